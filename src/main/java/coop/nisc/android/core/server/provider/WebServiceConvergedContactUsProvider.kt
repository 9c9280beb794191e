/*
 * Builds URLs for the outage and contact-us service-request endpoints, issues GET requests and
 * returns the parsed results. Each public method joins the current base URL from UrlProvider with
 * a fixed path. It adds account or customer numbers as repeated query parameters through the two
 * private helpers and UtilUri.appendQueryParams. It then passes the URL and a
 * SimpleResponseHandler to a RestClient taken from the provider for that call. Beyond the path
 * constants, no state is shared between calls.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.contactus.ServiceRequest
import coop.nisc.android.core.pojo.outage.DispatchComment
import coop.nisc.android.core.pojo.outage.OutageContainer
import coop.nisc.android.core.pojo.outage.PowerOutage
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilUri

import javax.inject.Inject
import javax.inject.Provider

class WebServiceConvergedContactUsProvider @Inject constructor(
    @Secured val restClientProvider: Provider<RestClient>,
    val urlProvider: UrlProvider,
    val parser: Parser
) : ConvergedContactUsProvider {

    private val BASE_All_OUTAGES_PATH = "/exposed/secured/oms/v2/outages"
    private val BASE_CURRENT_OUTAGES_PATH = "/exposed/secured/oms/v2/outages/current"
    /**
     * This path already ends with a username query parameter, and the caller's value is
     * concatenated onto it as given. Further parameters are appended after it.
     */
    private val BASE_SERVICE_REQUESTS_PATH = "/secured/mobile/contact-us/service-requests?username="

    @Throws(DataProviderException::class)
    override fun getDispatchComments(outageId: String): ArrayList<DispatchComment>{
        // This yields base plus /exposed/secured/oms/v2/outages/ plus the id; for outageId "7" the
        // tail is .../outages/7.
        var path = BASE_All_OUTAGES_PATH
        path += "/${outageId}"

        val url = StringBuilder(urlProvider.get()).append(path).toString()

        val getDispatchCommentsHandler = SimpleResponseHandler(object :
            TypeToken<ArrayList<DispatchComment>>() {}, parser, null)

        return restClientProvider.get().get(url, getDispatchCommentsHandler)
    }

    @Throws(DataProviderException::class)
    override fun getAllOutages(accounts: ArrayList<Account>): OutageContainer {
        var url = StringBuilder(urlProvider.get())
            .append(BASE_All_OUTAGES_PATH)
            .toString()

        // One accountNumbers entry is added per non-null account.
        url = UtilUri.appendQueryParams(
            url,
            getAccountNumbersQueryParameters(
                accounts,
            "accountNumbers")
        )

        val getAllOutagesHandler = SimpleResponseHandler(object :
            TypeToken<OutageContainer>() {}, parser, null)

        return restClientProvider.get().get(url, getAllOutagesHandler)
    }

    @Throws(DataProviderException::class)
    override fun getCurrentOutages(accounts: ArrayList<Account>): ArrayList<PowerOutage> {
        var url = StringBuilder(urlProvider.get())
            .append(BASE_CURRENT_OUTAGES_PATH)
            .toString()

        url = UtilUri.appendQueryParams(
            url,
            getAccountNumbersQueryParameters(
                accounts,
                "accountNumbers")
        )

        val getCurrentOutagesHandler = SimpleResponseHandler(object :
            TypeToken<ArrayList<PowerOutage>>() {}, parser, null)

        return restClientProvider.get().get(url, getCurrentOutagesHandler)
    }

    @Throws(DataProviderException::class)
    override fun getServiceRequests(userName: String, accounts: ArrayList<Account>): ArrayList<ServiceRequest> {
        // Customer ids are added first and account numbers second, each as one repeated parameter
        // per non-null account. For two accounts, both lists carry two values in the same account
        // order.
        val path = BASE_SERVICE_REQUESTS_PATH + userName
        var url = StringBuilder(urlProvider.get())
            .append(path)
            .toString()

        // customer ids
        url = UtilUri.appendQueryParams(
            url,
            getCustomerNumbersQueryParameters(
                accounts,
                "customerIds")
        )

        // account numbers
        url = UtilUri.appendQueryParams(
            url,
            getAccountNumbersQueryParameters(
                accounts,
                "accounts")
        )

        val getServiceRequestsHandler = SimpleResponseHandler(object :
            TypeToken<ArrayList<ServiceRequest>>() {}, parser, null)

        return restClientProvider.get().get(url, getServiceRequestsHandler)
    }

    /**
     * Collects one parameter called name for each non-null account, valued with that account's
     * summary account number as a string. Null entries are skipped, so an empty or all-null
     * collection yields no parameters. For accounts numbered 10 and 20 with name "accounts", the
     * result holds accounts=10 and accounts=20 in that order. The builder is sized from the full
     * collection count, nulls included.
     */
    @Throws(DataProviderException::class)
    private fun getAccountNumbersQueryParameters(accounts: Collection<Account?>, name: String?): QueryParameters {
        val queryParamBuilder = QueryParameters.Builder(accounts.size)
        for (acct in accounts) {
            if(acct != null) {
                queryParamBuilder.add(name, acct.summary.id.acctNbr.toString())
            }
        }
        return queryParamBuilder.build()
    }

    /**
     * This follows the same pattern as the account helper but reads the customer number; equal
     * customer numbers from several accounts are all kept, not merged.
     */
    @Throws(DataProviderException::class)
    private fun getCustomerNumbersQueryParameters(accounts: Collection<Account?>, name: String?): QueryParameters {
        val queryParamBuilder = QueryParameters.Builder(accounts.size)
        for (acct in accounts) {
            if(acct != null) {
                queryParamBuilder.add(name, acct.summary.id.custNbr.toString())
            }
        }
        return queryParamBuilder.build()
    }
}
