/*
 * Removes registrations for the user stored under the "user" preference, calling
 * RegistrationProvider once per group of accounts. remove groups accounts by customer number and
 * personal account number, then picks a customer-level or account-level removal for each group.
 * removeAll drops the user's whole registration for one system of record in a single call.
 */
package coop.nisc.android.core.model

import android.content.SharedPreferences
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.server.provider.RegistrationProvider
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject

class RemoveAccountsModel @Inject constructor(
    val provider: RegistrationProvider,
    val preferences: SharedPreferences
) {

    @Throws(DataProviderException::class)
    fun remove(accounts: List<Account>) {
        val username = getUsername()
        // Example: accounts keyed (12, 0), (12, 0) and (12, 7) form two groups, giving one
        // customer removal for 12 and one account removal for 7. An empty list makes no calls.
        val groupings = accounts.groupBy { it.summary.id.custNbr to it.summary.persAcctNbr }
        for (grouping in groupings) {
            // The system of record comes from the first account in the group being removed.
            val systemOfRecord = grouping.value.first().summary.id.systemID.systemOfRecord
            val registrationNumber = grouping.key.second
            // A personal account number of 0 means the whole customer registration is removed
            when (registrationNumber) {
                // A provider call that throws ends the loop, so groups after it are not removed.
                0L -> removeCustomerRegistration(username, grouping.key.first, systemOfRecord)
                else -> removeAccountRegistration(username, registrationNumber, systemOfRecord)
            }
        }
    }

    @Throws(DataProviderException::class)
    fun removeAll(systemOfRecord: SystemOfRecord) {
        provider.removeUserRegistration(getUsername(), systemOfRecord)
    }

    @Throws(DataProviderException::class)
    private fun removeAccountRegistration(username: String, registrationNumber: Long, systemOfRecord: SystemOfRecord) {
        provider.removeAccountRegistration(username, registrationNumber, systemOfRecord)
    }

    @Throws(DataProviderException::class)
    private fun removeCustomerRegistration(username: String, registrationNumber: Long, systemOfRecord: SystemOfRecord) {
        provider.removeCustomerRegistration(username, registrationNumber, systemOfRecord)
    }

    private fun getUsername(): String {
        // A missing entry yields an empty username, and that empty name is still sent to the
        // provider.
        return preferences.getString("user", "") ?: ""
    }
}
