/*
 * Polls the status of a previously started WiFi task. poll builds a URL from the task id and the
 * action, then routes to one private method per response type. Each of those methods issues a GET
 * through the secured REST client and parses the body with Gson type information. The base URL and
 * timeout are fixed when the object is built, and the client is fetched from the injected provider
 * on every request. Callers receive Any and must cast it to the response class that matches the
 * action they passed.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.pojo.AlertPollResponse
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCPollResponse
import coop.nisc.android.core.smarthubwifi.pojo.LiveUpdatePollResponse
import coop.nisc.android.core.smarthubwifi.pojo.PausePollResponse
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.RebootPollResponse
import coop.nisc.android.core.smarthubwifi.pojo.SpeedPollResponse
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import javax.inject.Inject
import javax.inject.Provider

class WIFIWebServicePollProvider @Inject constructor(
    @Secured val securedRestClientProvider: Provider<WIFIRestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider
) : WIFIPollProvider {

    /**
     * Read from urlProvider once at construction, so a later change to wifiService is not seen; no
     * separator is added before tasks/, so wifiService is used exactly as given.
     */
    private val BASE_POLL_URL = "${urlProvider.wifiService}tasks/"
    /**
     * Passed unchanged as the timeout argument of every GET below.
     */
    private val POLL_TIMEOUT = 25
    override fun poll(action: PollAction, taskId: String): Any {
        // For task id abc this yields <wifiService>tasks/abc/ followed by action.action.
        val url = "$BASE_POLL_URL$taskId/${action.action}"

        // The when is an expression with no else branch, so adding a PollAction constant stops
        // compilation until it is routed here.
        return when(action){
            PollAction.ALERT -> pollAlert(url)
            // Both speed directions share one response shape.
            PollAction.DOWNLOAD, PollAction.UPLOAD -> pollSpeed(url)
            PollAction.REBOOT_GATEWAY -> pollReboot(url)
            PollAction.PAUSE -> pollPause(url)
            PollAction.LIVE_UPDATE -> pollLiveUpdate(url)
            PollAction.BEDTIME_PC_SETTINGS -> pollBedtimePC(url)
        }
    }

    private fun pollAlert(url: String): AlertPollResponse {
        // The anonymous TypeToken subclass keeps the generic type so the handler can parse into
        // AlertPollResponse; the other poll methods repeat this with their own response class.
        val handler = SimpleResponseHandler(
            object : TypeToken<AlertPollResponse>() {},
            parser,
            null
        )
        return securedRestClientProvider.get().get(
            url,
            POLL_TIMEOUT,
            handler
        )
    }

    private fun pollSpeed(url: String): SpeedPollResponse {

        val handler = SimpleResponseHandler(
            object : TypeToken<SpeedPollResponse>() {},
            parser,
            null
        )

        return securedRestClientProvider.get().get(
            url,
            POLL_TIMEOUT,
            handler
        )
    }

    private fun pollReboot(url: String): RebootPollResponse {
        val handler = SimpleResponseHandler(
            object : TypeToken<RebootPollResponse>() {},
            parser,
            null
        )

        return securedRestClientProvider.get().get(
            url,
            POLL_TIMEOUT,
            handler
        )
    }

    private fun pollPause(url: String): PausePollResponse {
        val handler = SimpleResponseHandler(
            object : TypeToken<PausePollResponse>() {},
            parser,
            null
        )

        return securedRestClientProvider.get().get(
            url,
            POLL_TIMEOUT,
            handler
        )
    }

    private fun pollLiveUpdate(url: String): LiveUpdatePollResponse {
        val handler = SimpleResponseHandler(
            object : TypeToken<LiveUpdatePollResponse>() {},
            parser,
            null
        )

        return securedRestClientProvider.get().get(
            url,
            POLL_TIMEOUT,
            handler
        )
    }

    private fun pollBedtimePC(url: String): BedtimePCPollResponse {
        val handler = SimpleResponseHandler(
            object : TypeToken<BedtimePCPollResponse>() {},
            parser,
            null
        )

        return securedRestClientProvider.get().get(
            url,
            POLL_TIMEOUT,
            handler
        )
    }
}
