/*
 * Returns the customers linked to an email address. It reads the local CustomerRepository first
 * and falls back to WebServiceCustomerProvider, whose result then replaces the cached customers.
 * Nothing is read or fetched unless the configuration check passes, and in that case an empty list
 * comes back.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.database.repository.CustomerRepository
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.provider.WebServiceCustomerProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilNetwork
import coop.nisc.android.core.util.UtilVersion
import javax.inject.Inject

class CustomerRetrievalModel @Inject constructor(
    private val context: Context,
    private val customerRepository: CustomerRepository,
    private val webServiceCustomerProvider: WebServiceCustomerProvider,
    private val configuration: CoopConfiguration?
) {
    /**
     * With forceRefresh true, the cache read is skipped, so a passing configuration always leads
     * to a web call and a rewritten repository. Example: with forceRefresh false and two cached
     * customers, those two are returned and the network is never checked.
     */
    @Throws(DataProviderException::class)
    fun getCustomers(forceRefresh: Boolean, email: String): List<Customer> {
        var customers: List<Customer>? = null
        if (miscellaneousReceivablesAreAvailable(configuration)) {
            if (!forceRefresh) {
                customers = customerRepository.getCustomers()
            }
            // Fall back to the web service when nothing is cached locally
            if (customers.isNullOrEmpty()) {
                // Connectivity is checked only before a remote call, so cached customers still
                // come back offline. With no connection, it throws with ResultCode.NO_CONNECTION
                // and leaves the repository untouched.
                if (!UtilNetwork.networkConnectionAvailable(context)) {
                    throw DataProviderException(
                        "Unable to retrieve customers. You currently don't have an active internet connection.",
                        ResultCode.NO_CONNECTION
                    )
                }
                customers = webServiceCustomerProvider.getCustomerByEmail(email)
                // Clearing before adding leaves the repository holding only this fetch, not a mix
                // with customers cached earlier.
                customerRepository.clear()
                customerRepository.add(customers)
            }
        }
        // When the configuration check fails, or no list was ever assigned, callers get an empty
        // list instead of null.
        return customers ?: arrayListOf()
    }

    /**
     * Uses its parameter, not the configuration field. It is true only when the configuration is
     * non-null, availableSystems is non-null and contains "ABS", and UtilVersion.isAtLeast accepts
     * MINIMUM_SUPPORTED_WEB_VERSION with "CONSUMER" for that configuration.
     */
    fun miscellaneousReceivablesAreAvailable(configuration: CoopConfiguration?): Boolean =
        configuration != null && configuration.availableSystems != null
                && configuration.availableSystems.contains("ABS")
                && UtilVersion.isAtLeast(
            MINIMUM_SUPPORTED_WEB_VERSION,
            "CONSUMER",
            configuration
        )

    companion object {
        val MINIMUM_SUPPORTED_WEB_VERSION = "5.2.0"
    }
}
