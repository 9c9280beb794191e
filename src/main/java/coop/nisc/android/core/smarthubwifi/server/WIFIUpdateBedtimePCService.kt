/*
 * Runs a background job that sends one device's bedtime setting for a CPE to the server and
 * reports the outcome to WIFIUpdateConnectedDevicesManager. doWork copies the CPE id and the
 * BedtimePCListItem from the intent into fields that every later step reads, including callbacks
 * that fire after doWork returns. If the server replies with task info, the service observes the
 * poll manager's data for that CPE, waits the task's poll interval and polls, and the observer
 * then saves the result or reports an error. A slow-connection error from the update call, or a
 * result code of 408 from polling, falls back to comparing the request with the cached CPE feature
 * set. Every success path goes through handleBedtimeSuccess, which inserts or updates the database
 * row before notifying the manager on the main thread.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.TaskResultInfo
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/***
 *
 * Handles updating bedtime settings for connected devices.
 *
 * This service is responsible for asynchronously processing bedtime pc update requests.
 * It manages the lifecycle of the update, polling for the final status,
 * and communicating the result back to the WIFIUpdateConnectedDevicesManager.
 */
class WIFIUpdateBedtimePCService @Inject constructor() : CoroutineJobIntentService() {
    /**
     * Same job code that the companion's enqueueWork and cancelWork use, so queued and cancelled
     * work both target this service.
     */
    override val jobCode: Int = JobCode.WIFI_BEDTIME_PC

    /**
     * Set by doWork and read later by the observer callbacks and the cached check; it stays empty
     * when the intent has no "cpeId" extra.
     */
    var cpeId: String = ""
    /**
     * Null when the intent carries no request; in that case updateBedtimeSettings and
     * getBedtimePCFromCachedCpe do nothing.
     */
    var wifiBedtimeRequest: BedtimePCListItem? = null

    @Inject
    lateinit var wifiUpdateConnectedDevicesProvider: WIFIUpdateConnectedDevicesProvider

    @Inject
    lateinit var wifiUpdateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager

    @Inject
    lateinit var pollManager: WIFIPollManager

    @Inject
    lateinit var databaseProvider: NiscMobileRoomDatabaseProvider

    @Inject
    lateinit var wifiSetupProvider: WIFISetupProvider

    override suspend fun doWork(intent: Intent) {
        cpeId = intent.getStringExtra("cpeId") ?: ""
        wifiBedtimeRequest =
            intent.getParcelableExtra("updateBedtimePc")
        updateBedtimeSettings()
    }



    private suspend fun updateBedtimeSettings() {
        try {
            wifiBedtimeRequest?.let { request ->
                val response = wifiUpdateConnectedDevicesProvider.updateBedtimePC(
                    cpeId = cpeId,
                    bedtimePC = request
                )
                // Task info means the server is still applying the change, so the result has to be
                // polled; without it the update counts as done and is saved at once.
                response.taskResultInfo?.let { taskInfo ->
                    startBedtimePolling(taskInfo)
                } ?: handleBedtimeSuccess(request)
            }
        } catch (e: Exception) {
            // The observer may already be attached when the job is cancelled in the polling delay;
            // removing one that was never added is harmless.
            withContext(NonCancellable + Dispatchers.Main) {
                pollManager.getPollData(cpeId).removeObserver(bedtimeObserver)
            }
            // A slow connection is not treated as a failure: a separate coroutine checks the
            // cached CPE and reports success or error itself.
            if (e is DataProviderException && e.resultCode == ResultCode.SLOW_CONNECTION) {
                //Default to checking the latest cached version of the CPE.
                serviceScope.launch {
                    getBedtimePCFromCachedCpe()
                }
            } else {
                withContext(Dispatchers.Main) {
                    wifiUpdateConnectedDevicesManager.handleBedtimeError(
                        cpeId = cpeId,
                        macAddress = wifiBedtimeRequest?.macAddr ?: "",
                        error = e
                    )
                }
                // Rethrown after the error is reported so the coroutine's cancellation still
                // propagates instead of ending normally.
                if (e is CancellationException) {
                    throw e
                }
            }
        }
    }

    private suspend fun startBedtimePolling(bedtimeTask: TaskResultInfo) {
        // The observer is attached before the delay and the poll, so the poll's result cannot be
        // posted while nothing is listening.
        withContext(Dispatchers.Main) { // Observe on Main
            // Starting observation
            pollManager.getPollData(cpeId)
                .observeForever(bedtimeObserver)
        }

        // The first poll waits one full poll interval from the task info.
        delay(bedtimeTask.pollIntervalMs)

        pollManager.poll(
            cpeId = cpeId,
            action = PollAction.BEDTIME_PC_SETTINGS,
            taskId = bedtimeTask.taskId
        )
    }

    /**
     * Lazy so that one instance is both added and removed; removeObserver only detaches the same
     * reference that was passed to observeForever.
     */
    private val bedtimeObserver by lazy { getLazyBedtimeObserver() }

    private fun getLazyBedtimeObserver(): LoadableResourceObserver<Any> {
        return LoadableResourceObserver(
            onSuccess = {
                pollManager.getPollData(cpeId).apply {
                    removeObserver(bedtimeObserver)
                    // Clearing the value keeps a later observer of this CPE's poll data from
                    // receiving this finished result again, because LiveData hands its current
                    // value to new observers.
                    value = null
                }
                wifiBedtimeRequest?.let { bedtimeRequest ->
                    applicationScope.launch(Dispatchers.IO) {
                        handleBedtimeSuccess(bedtimeRequest)
                    }
                }
            },
            onError = { error ->
                pollManager.getPollData(cpeId).apply {
                    removeObserver(bedtimeObserver)
                    value = null
                }
                error?.let {
                    // A 408 result code takes the same cached-CPE fallback as a slow connection on
                    // the first call; any other error goes straight to the manager from the main
                    // thread.
                    if (it is DataProviderException && it.resultCode == 408) {
                        applicationScope.launch(Dispatchers.IO) {
                            getBedtimePCFromCachedCpe()
                        }
                    } else {
                        wifiUpdateConnectedDevicesManager.handleBedtimeError(
                            cpeId = cpeId,
                            macAddress = wifiBedtimeRequest?.macAddr ?: "",
                            error = it
                        )
                    }
                }
            },
            onLoading = {}
        )
    }

    internal suspend fun getBedtimePCFromCachedCpe() {
        Logger.d(
            WIFIUpdateBedtimePCService::class.java,
            "Bedtime PC request polling response not found, retrieving bedtime PC status from cached CPE."
        )
        wifiBedtimeRequest?.let { originalRequest ->
            try {
                val httpResponse = wifiSetupProvider.getCachedDeviceFeatureSet(cpeId)
                val featuredCPE = httpResponse.data.featureSets.bedtimePC
                // Null when the cache has no bedtime feature set or no entry with the request's
                // MAC address.
                val cachedBedtimePCListItem = featuredCPE?.uxData?.find { device ->
                    device.macAddr == originalRequest.macAddr
                }

                // The request was successful if the cached CPE entry for this device matches the original request,
                // OR the original request was to disable bedtime PC AND the cached CPE does not have bedtime PC settings for this device.
                if (originalRequest == cachedBedtimePCListItem ||
                    (cachedBedtimePCListItem == null && !originalRequest.enabled)
                ) {
                    handleBedtimeSuccess(originalRequest)
                } else {
                    // Thrown so that a mismatch reaches the same catch, and the same error report,
                    // as a failed cache fetch.
                    throw DataProviderException(
                        "Failed to update device bedtime PC",
                        ResultCode.SERVER_ERROR
                    )
                }
            } catch (error: Exception) {
                withContext(Dispatchers.Main) {
                    wifiUpdateConnectedDevicesManager.handleBedtimeError(
                        cpeId = cpeId,
                        macAddress = originalRequest.macAddr,
                        error = error
                    )
                }
            }
        }
    }



    internal suspend fun handleBedtimeSuccess(bedtimeRequest: BedtimePCListItem) {
        // An id of 0 marks a row not yet stored; a request with id 0 is inserted and, if the DAO
        // returns 12, it reaches the manager with id 12.
        if (bedtimeRequest.id != 0L) {
            databaseProvider.get().bedTimePcDAO().updateBedtimePc(bedtimeRequest)
        } else {
            bedtimeRequest.id = databaseProvider.get().bedTimePcDAO().insertBedtimePc(bedtimeRequest)
        }

        // The manager is always called on the main thread, whichever dispatcher the caller used.
        withContext(Dispatchers.Main) {
            wifiUpdateConnectedDevicesManager.handleBedtimeSuccess(
                cpeId = cpeId,
                bedtimePc = bedtimeRequest
            )
        }
    }

    companion object {
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, WIFIUpdateBedtimePCService::class.java, JobCode.WIFI_BEDTIME_PC, work)
        }

        /**
         * Cancels by job code alone, so it is not tied to any one cpeId or device.
         */
        fun cancelWork() {
            CoroutineJobIntentService.Manager.cancel(JobCode.WIFI_BEDTIME_PC)
        }
    }
}
