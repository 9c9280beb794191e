/*
 * Applies a Wi-Fi settings update for one device as a background job and reports the outcome to
 * WIFISettingsManager. doWork reads the device id and request from the intent, then sends the
 * update; if the response carries task info, the service waits the poll interval, attaches
 * settingsObserver to that device's poll data and starts a live-update poll. The observer detaches
 * itself and clears the poll data on every result, and a 408 error falls back to comparing the
 * cached device feature set with the request. Manager callbacks are switched onto the main
 * dispatcher.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.pojo.CachedDeviceFeatureSetInfo
import coop.nisc.android.core.smarthubwifi.pojo.LiveUpdatePollResponse
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.UpdateWifiSettingsRequest
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsData
import coop.nisc.android.core.smarthubwifi.pojo.WifiSettingsParameters
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISettingsProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WIFISettingsService : CoroutineJobIntentService() {
    override val jobCode: Int = JobCode.UPDATE_WIFI_SETTINGS

    @Inject lateinit var wifiSettingsProvider: WIFISettingsProvider

    @Inject lateinit var wifiSetupProvider: WIFISetupProvider

    @Inject lateinit var wifiSettingsManager: WIFISettingsManager

    @Inject lateinit var wifiPollManager: WIFIPollManager

    /**
     * Shared with the observer callbacks. It is empty when the intent has no "cpeId" extra.
     */
    var cpeId: String = ""
    private var wifiSettingsRequest: UpdateWifiSettingsRequest? = null
    /**
     * Kept in a field so poll can read the task info after saveSettings returns.
     */
    private var result: PollableLiveUpdateActionResponse? = null

    override suspend fun doWork(intent: Intent) {
        cpeId = intent.getStringExtra("cpeId") ?: ""
        wifiSettingsRequest = intent.getParcelableExtra("wifiSettingsRequest")
        saveSettings()
    }

    private suspend fun saveSettings() {
        try {
            // A missing "wifiSettingsRequest" extra makes the !! throw here, and the catch below
            // reports that through handleError.
            result = wifiSettingsProvider.updateSettings(
                cpeId,
                wifiSettingsRequest!!, 0L
            )

            // With task info, the outcome is only learned by polling. Without it, the update
            // counts as done at once.
            if (result?.taskResultInfo != null) {
                poll()
            } else {
                withContext(Dispatchers.Main) {
                    wifiSettingsManager.handleSuccess(cpeId)
                }
            }
        } catch (exception: Exception) {
            withContext(Dispatchers.Main) {
                wifiSettingsManager.handleError(cpeId, exception)
            }

            // Cancellation is still reported to the manager, then rethrown so the coroutine is
            // still cancelled.
            if (exception is CancellationException) throw exception
        }
    }

    private suspend fun poll() {
        // Returns quietly without notifying the manager if the response or its task info is
        // missing.
        val result = result ?: return
        val taskResult = result.taskResultInfo ?: return
        // For example, a pollIntervalMs of 5000 waits five seconds before the observer is attached
        // and the poll starts.
        delay(taskResult.pollIntervalMs)
        // LiveData only allows observeForever on the main thread. The observer is attached before
        // the poll begins.
        withContext(Dispatchers.Main) {
            wifiPollManager.getPollData(cpeId).observeForever(settingsObserver)
        }
        wifiPollManager.poll(cpeId, PollAction.LIVE_UPDATE, taskResult.taskId)
    }

    /**
     * Does nothing if no request was stored. A mismatch is thrown as a DataProviderException with
     * SERVER_ERROR, so it reaches the manager through the same handleError path as a real failure.
     */
    internal suspend fun checkLiveUpdateStatusFromCache() {
        wifiSettingsRequest?.let { request ->

            try {
                val cachedData = wifiSetupProvider.getCachedDeviceFeatureSet(cpeId)
                if (isCacheDataUpdated(cachedData, request)) {
                    withContext(Dispatchers.Main) {
                        wifiSettingsManager.handleSuccess(cpeId)
                    }
                } else {
                    throw DataProviderException("Failed to update wifi settings", ResultCode.SERVER_ERROR)
                }
            } catch (e: Exception) {
                withContext(Dispatchers.Main) {
                    wifiSettingsManager.handleError(cpeId, e)
                }
            }
        }
    }

    /**
     * Returns true only if all four networks match. A network missing from both the cache and the
     * request compares as equal, because null == null.
     */
    private fun isCacheDataUpdated(
        cachedData: CachedDeviceFeatureSetInfo,
        originalRequest: UpdateWifiSettingsRequest
    ): Boolean {
        val primary2DotFourMatches =
            cachedData.data.featureSets.wifi24g?.uxData
                .doesCacheAndRequestMatch(originalRequest.setActions.wifi_24G?.uxData)
        val primary5Matches =
            cachedData.data.featureSets.wifi50g?.uxData
                .doesCacheAndRequestMatch(originalRequest.setActions.wifi_50G?.uxData)
        val guest2DotFourMatches =
            cachedData.data.featureSets.wifi24gGuest?.uxData
                .doesCacheAndRequestMatch(originalRequest.setActions.wifi_24G_guest?.uxData)
        val guest5Matches =
            cachedData.data.featureSets.wifi50gGuest?.uxData
                .doesCacheAndRequestMatch(originalRequest.setActions.wifi_50G_guest?.uxData)

        return primary2DotFourMatches
            .and(primary5Matches)
            .and(guest2DotFourMatches)
            .and(guest5Matches)
    }

    /**
     * When either side is null, each of its fields compares as null. A null cache entry therefore
     * matches only a request whose four fields are all null, or no request at all.
     */
    private fun WifiSettingsData?.doesCacheAndRequestMatch(
        wifiSettingsParameters: WifiSettingsParameters?
    ): Boolean = this?.ssidEnabled == wifiSettingsParameters?.ssidEnabled
            && this?.ssid == wifiSettingsParameters?.ssid
            && this?.passphrase == wifiSettingsParameters?.passphrase
            && this?.securityType == wifiSettingsParameters?.securityType

    /**
     * This is lazy so that observeForever and removeObserver receive the same instance. A freshly
     * built observer could not be removed.
     */
    internal val settingsObserver: LoadableResourceObserver<Any> by lazy {
        getLazySettingsObserver()
    }

    /**
     * Both callbacks detach the observer and set the poll data to null first, so a later job for
     * the same device does not receive this result again.
     */
    private fun getLazySettingsObserver(): LoadableResourceObserver<Any> =
        LoadableResourceObserver(
            onSuccess = {
                val pollData = wifiPollManager.getPollData(cpeId)
                pollData.removeObserver(settingsObserver)
                pollData.value = null

                val pollResponse = it as? LiveUpdatePollResponse
                if (pollResponse?.responseObject != null) {
                    wifiSettingsManager.handleSuccess(cpeId)
                } else {
                    wifiSettingsManager.handleError(cpeId, Exception("Wifi settings poll response came back null"))
                }
            },
            onError = {
                wifiPollManager
                    .getPollData(cpeId)
                    .removeObserver(settingsObserver)
                wifiPollManager
                    .getPollData(cpeId)
                    .value = null

                if (it != null) {
                    // The cache check is a suspend call, so this main-thread callback launches it
                    // on IO. A null error reports nothing.
                    if (it is DataProviderException && it.resultCode == 408) {
                        // on a timeout, check the cached device data instead
                        applicationScope.launch(Dispatchers.IO) {
                            checkLiveUpdateStatusFromCache()
                        }
                    } else {
                        wifiSettingsManager.handleError(cpeId, it)
                    }
                }
            },
            onLoading = {
            }
        )

    companion object {
        // Uses the same job code as jobCode, so cancelWork can stop the queued work.
        fun enqueueWork(context: Context, work: Intent) {
            enqueueWork(
                context,
                WIFISettingsService::class.java,
                JobCode.UPDATE_WIFI_SETTINGS,
                work
            )
        }

        fun cancelWork() {
            CoroutineJobIntentService.Manager.cancel(JobCode.UPDATE_WIFI_SETTINGS)
        }
    }
}
