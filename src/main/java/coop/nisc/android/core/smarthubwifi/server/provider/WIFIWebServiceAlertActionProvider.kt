/*
 * Runs an alert action script on a device through the web service, then either reports the alert
 * handled or hands the returned task to polling. Each call gets a secured rest client and parses
 * the reply into a pollable response. If the reply has task info, the code waits one poll interval
 * and passes the task id to WIFIPollManager with the ALERT action. Otherwise it tells
 * WIFIAlertManager at once that the alert succeeded.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.pojo.AlertActionRequest
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.PollableAlertActionResponse
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import javax.inject.Inject
import javax.inject.Provider

import kotlinx.coroutines.delay

class WIFIWebServiceAlertActionProvider @Inject constructor(
    @Secured private val wifiRestClientProvider: Provider<WIFIRestClient>,
    private val parser: Parser,
    private val urlProvider: UrlProvider,
    private val alertManager: WIFIAlertManager,
    private val pollManager: WIFIPollManager
) : WIFIAlertActionProvider {
    /**
     * Returns true only when polling was started. It returns false when the reply had no task info
     * and the alert was marked successful directly.
     */
    override suspend fun startAlertActionScriptPolling(
        alertActionScript: String,
        cpeId: String,
        alertId: String
    ): Boolean {
        // Example: cpeId abc gives the base URL followed by
        // deviceTask/abc/executeAlarmActionScript.
        val url = urlProvider.wifiService + "deviceTask/$cpeId/executeAlarmActionScript"

        val restClient = wifiRestClientProvider.get()

        val parameters = AlertActionRequest(alertActionScript)

        val alertActionResponseType = object : TypeToken<PollableAlertActionResponse>() {}
        val responseHandler =
            SimpleResponseHandler<PollableAlertActionResponse>(alertActionResponseType, parser, null)

        val pollableAlertActionResponse =
            restClient.post(url, parameters, responseHandler) as PollableAlertActionResponse

        // Null task info means there is no follow-up task to watch, so success is reported to the
        // alert manager right away.
        if (pollableAlertActionResponse.taskResultInfo == null) {
            alertManager.handleSuccess(cpeId, alertId)
        } else {
            // Wait one poll interval before polling the task result
            pollableAlertActionResponse.taskResultInfo.pollIntervalMs.let { delay(it) }

            // Polling starts only after the delay above, so the first check comes one interval
            // after the POST returns. The delay suspends the coroutine rather than blocking the
            // thread.
            pollManager.poll(
                cpeId,
                PollAction.ALERT,
                pollableAlertActionResponse.taskResultInfo.taskId
            )
            return true
        }
        return false
    }
}
