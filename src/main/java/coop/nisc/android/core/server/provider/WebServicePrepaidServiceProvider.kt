/*
 * Retrieves prepaid history for one account and service type through the secured REST client. The
 * URL is the urlProvider base plus a fixed path. The two arguments go out as query parameters
 * named by companion constants, and a SimpleResponseHandler parses the reply as a PrepaidHistory.
 * Unlike the payment extension provider, there is no permission gate before the request.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.server.QueryParameters
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

class WebServicePrepaidServiceProvider @Inject constructor(
        @Suppress("MemberVisibilityCanBePrivate") val urlProvider: UrlProvider,
        @Secured private val restClientProvider: Provider<RestClient>,
        private val parser: Parser
) : PrepaidHistoryProvider {

    @Throws(DataProviderException::class)
    override fun getPrepaidHistory(accountId: String, typeService: String): PrepaidHistory {
        val url = "${urlProvider.get()}/secured/prepaid/history"
        val builder = QueryParameters.Builder().add(ACCOUNT_PARAM, accountId).add(TYPE_SERVICE_PARAM, typeService)
        val responseHandler = SimpleResponseHandler(object : TypeToken<PrepaidHistory>() {}, parser, null)

        // A RestClient is taken from the provider on every call, and nothing is caught here, so
        // anything the client throws reaches the caller.
        return restClientProvider.get().get(url, builder.build(), responseHandler)
    }

    companion object {
        private const val ACCOUNT_PARAM = "acctNbr"
        private const val TYPE_SERVICE_PARAM = "typeSrv"
        private const val ALERT_DATE_PARAM = "alertDt"
        private const val EARLIEST_BILL_DATE = "earliestBillDate"
        private const val LATEST_BILL_DATE = "latestBillDate"
        private const val PREPAID_NOTICE_BALANCE_PATH = "noticeBalance"
    }
}
