/*
 * Asks the WiFi service to reboot a device. reboot builds the deviceTask URL for the given cpeID,
 * optionally adds an interval, and POSTs through the secured client, parsing the reply as a
 * PollableRebootActionResponse.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.pojo.PollableRebootActionResponse
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import javax.inject.Inject
import javax.inject.Provider

class WIFIWebServiceRebootProvider @Inject constructor(
    @Secured val securedRestClientProvider: Provider<WIFIRestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider
) : WIFIRebootProvider {

    /**
     * Fixed at construction from urlProvider.wifiService and joined without adding a separator.
     */
    private val REBOOT_URL = "${urlProvider.wifiService}deviceTask/"

    override fun reboot(cpeID: String, interval: Long?): PollableRebootActionResponse {
        var url = "$REBOOT_URL$cpeID/reboot"

        // With cpeID abc and interval 30 the URL becomes
        // <wifiService>deviceTask/abc/reboot?interval=30; a null interval leaves the query off.
        if (interval != null) {
            // The interval is passed as a query parameter
            url += "?interval=$interval"
        }

        val handler = SimpleResponseHandler(
            object : TypeToken<PollableRebootActionResponse>() {},
            parser,
            null
        )

        // Posts an empty body
        return securedRestClientProvider.get().post(url, "", handler)
    }
}
