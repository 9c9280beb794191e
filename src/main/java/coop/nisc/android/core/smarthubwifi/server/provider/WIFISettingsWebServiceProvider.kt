/*
 * Sends a device's Wi-Fi settings update to the web service as a JSON POST and parses the reply
 * into a pollable live-update response. The base URL is taken from UrlProvider once, when the
 * object is built. Each call builds the URL, serializes the request with Gson, and gets a secured
 * rest client from the injected provider.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.UpdateWifiSettingsRequest
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import javax.inject.Inject
import javax.inject.Provider

class WIFISettingsWebServiceProvider @Inject constructor(
    @Secured val securedRestClientProvider: Provider<WIFIRestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider
): WIFISettingsProvider {


    /**
     * Read once at construction, so later changes to UrlProvider's value are not picked up.
     */
    private val BASE_URL = urlProvider.wifiService

    override fun updateSettings(cpeID: String, request: UpdateWifiSettingsRequest, interval: Long?): PollableLiveUpdateActionResponse {

        var url = "${BASE_URL}deviceFeatureSet/deviceOptions/${cpeID}"

        // Example: interval 5000 turns .../deviceOptions/abc into
        // .../deviceOptions/abc?interval=5000. A null interval adds no query string.
        interval?.let { interval -> url+= "?interval=$interval" }

        val payload = Gson().toJson(request)

        // The anonymous subclass keeps the generic response type available at runtime for the
        // parser.
        val liveUpdateResponseType = object : TypeToken<PollableLiveUpdateActionResponse>() {}

        val responseHandler = SimpleResponseHandler<PollableLiveUpdateActionResponse>(liveUpdateResponseType, parser, null)

        val restClient = securedRestClientProvider.get()


        return restClient.postUpdateDeviceOptions(url, payload, responseHandler)


    }
}
