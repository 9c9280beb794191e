/*
 * Filters accounts to the service types a coop wants to show for usage, and builds a combined
 * account and service-location key. When the coop settings name no types, electric is the default.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation
import coop.nisc.android.core.pojo.utility.CoopConfiguration

import java.util.ArrayList

class UtilServiceLocation {
    companion object {
        fun getServiceTypeToDisplay(coopConfiguration: CoopConfiguration): List<String> {
            val displayServiceType =
                coopConfiguration
                    .settings
                    ?.servicesToDisplayForUsage
            return displayServiceType ?: listOf(Account.SERVICE_TYPE_ELECTRIC)
        }

        fun getValidAccounts(
            accounts: List<Account>,
            coopConfiguration: CoopConfiguration,
        ): ArrayList<Account> {
            val validAccounts = ArrayList<Account>()
            for (account in accounts) {
                // Only the first parsed type is compared. For example, "Water | Electric" gives
                // ["WATER", "ELECTRIC"], so this account is left out when only electric is
                // displayed.
                val type = account.summary.service.parseServiceTypes()
                for (displayType in getServiceTypeToDisplay(coopConfiguration)) {
                    if (!UtilCollection.isNullOrEmpty(type) &&
                        displayType.uppercase() == type[0]
                    ) {
                        validAccounts.add(account)
                    }
                }
            }
            return validAccounts
        }

        /**
         * The key joins the account number and the location with "|", for example 1234 and "7"
         * give "1234|7".
         */
        fun getAccountServiceLocationKey(serviceLocation: ServiceLocation) =
            serviceLocation.accountNumber.toString() + "|" + serviceLocation.serviceLocationId.serviceLocation
    }
}
