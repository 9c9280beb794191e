package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.meter.MeterSummary
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import javax.inject.Inject
import javax.inject.Provider

/**
 * Reads meter summaries for one email address over the secured REST client.
 */
class WebServiceMeterSummaryProvider @Inject constructor(
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : MeterSummaryProvider {

    @Throws(DataProviderException::class)
    override fun getMeterSummaries(emailAddress: String): ArrayList<MeterSummary> {
        // The email address is appended as a matrix parameter after a semicolon, not as a query
        // string, so the server sees it as part of the path segment.
        val url = urlProvider.get() + "/secured/readings/meters" +
                ";emailAddress=" + emailAddress
        // An empty list is the default for both a missing and an empty body, so such a response
        // comes back as an empty list, matching the declared non-null return type.
        val responseHandler = SimpleResponseHandler(object : TypeToken<ArrayList<MeterSummary>>() {}, parser, ArrayList<MeterSummary>(), ArrayList<MeterSummary>())
        return restClientProvider.get().get(url, responseHandler)
    }
}
