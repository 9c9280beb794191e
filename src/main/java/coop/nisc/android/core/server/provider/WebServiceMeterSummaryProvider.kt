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
        // A null default means an empty or unparsable body can come back as null, even though the
        // declared return type is non-null.
        val responseHandler = SimpleResponseHandler(object : TypeToken<ArrayList<MeterSummary>>() {}, parser, null)
        return restClientProvider.get().get(url, responseHandler)
    }
}
