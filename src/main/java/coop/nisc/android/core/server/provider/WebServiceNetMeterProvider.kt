/*
 * Fetches the net meters tied to an email address from the secured readings service and returns
 * only their ids.
 */
package coop.nisc.android.core.server.provider

import com.google.gson.reflect.TypeToken
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import java.util.Collections
import javax.inject.Inject
import javax.inject.Provider

class WebServiceNetMeterProvider @Inject constructor(
    val urlProvider: UrlProvider,
    @Secured private val restClientProvider: Provider<RestClient>,
    private val parser: Parser
) : NetMeterProvider {

    @Throws(DataProviderException::class)
    override fun getNetMeters(email: String): Collection<String> {
        // Semicolon matrix parameters carry the email and the netMeter=true filter on the same
        // meters path that the summary lookup uses.
        val url = urlProvider.get() + "/secured/readings/meters" + ";emailAddress=" + email + ";netMeter=true"
        val responseHandler = SimpleResponseHandler(object : TypeToken<Collection<NetMeter>>() {}, parser, Collections.emptyList())
        // Each parsed NetMeter is reduced to its id string, so the result keeps the parsed order
        // and any repeated ids.
        return restClientProvider.get().get(url, responseHandler)!!.map { it.id }
    }

    /**
     * Holds only the id of each meter in the response, and getNetMeters uses it just to map meters
     * to strings.
     */
    data class NetMeter(val id: String)
}
