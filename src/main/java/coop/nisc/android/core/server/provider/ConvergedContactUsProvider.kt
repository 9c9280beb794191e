package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ServiceRequest
import coop.nisc.android.core.pojo.outage.DispatchComment
import coop.nisc.android.core.pojo.outage.OutageContainer
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.server.response.DataProviderException

/**
 * Outage and service request lookups across several accounts at once.
 */
interface ConvergedContactUsProvider {
    /**
     * This call gets the outages for the given accounts.
     *
     * @param accounts The array of accounts to make the request with.
     */
    @Throws(DataProviderException::class)
    fun getAllOutages(accounts: ArrayList<Account>): OutageContainer

    /**
     * This call gets the current outages for the given accounts.
     *
     * @param accounts The array of accounts to make the request with.
     */
    @Throws(DataProviderException::class)
    fun getCurrentOutages(accounts: ArrayList<Account>): ArrayList<PowerOutage>

    /**
     * get Dispatch comments for given outage Id
     *
     * @param outageId the id for @PowerOutage class
     */
    @Throws(DataProviderException::class)
    fun getDispatchComments(outageId: String): ArrayList<DispatchComment>

    /**
     * This call gets an array of service requests
     *
     * @param userName the users login name
     * @param accounts An array of accounts to get the service requests with.
     */
    @Throws(DataProviderException::class)
    fun getServiceRequests(userName: String, accounts: ArrayList<Account>): ArrayList<ServiceRequest>
}
