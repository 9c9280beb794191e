/*
 * Runs a background job that pauses or unpauses one connected device on a CPE and reports the
 * outcome to WIFIUpdateConnectedDevicesManager. doWork copies the CPE id, MAC address and pause
 * flag from the intent into fields that every later step reads. The update request returns either
 * an immediate result or a task to poll. Polling results arrive through WIFIPollManager's poll
 * data, which pauseObserver watches on the main thread. Some failure codes fall back to comparing
 * the device's pause state in the cached CPE feature set with the requested state.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevicePauseResult
import coop.nisc.android.core.smarthubwifi.pojo.PausePollResponse
import coop.nisc.android.core.smarthubwifi.pojo.PauseStatus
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

class WIFIPauseConnectedDeviceService : CoroutineJobIntentService() {

    @Inject
    lateinit var updateConnectedDevicesProvider: WIFIUpdateConnectedDevicesProvider

    @Inject
    lateinit var updateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager

    @Inject
    lateinit var pollManager: WIFIPollManager

    @Inject
    lateinit var cpeConfigurationRetrievalModel: CpeConfigurationRetrievalModel

    @Inject
    lateinit var wifiSetupProvider: WIFISetupProvider

    /**
     * Set in doWork and read later by the observer callbacks and the cache fallback, so they must
     * be filled before any request is made.
     */
    lateinit var cpeId: String
    lateinit var macAddress: String
    var pauseDevice: Boolean = false

    override val jobCode: Int = JobCode.WIFI_PAUSE

    override suspend fun doWork(intent: Intent) {
        // Missing extras become empty strings and false, so a malformed intent still sends an
        // unpause request instead of failing here.
        cpeId = intent.getStringExtra("cpeId") ?: ""
        macAddress = intent.getStringExtra("connectedDeviceMacAddress") ?: ""
        pauseDevice = intent.getBooleanExtra("pauseDevice", false)

        pauseConnectedDevice()
    }

    private suspend fun pauseConnectedDevice() {
        try {
            val response = updateConnectedDevicesProvider.updateDevicePauseStatus(cpeId, macAddress, pauseDevice)

            if (response.taskResultInfo != null) {
                // Start polling for task status
                startPausePolling(response.taskResultInfo)
            } else {
                // No task to poll, handle the result right away
                updateConnectedDevicesManager.handleDevicePausedSuccess(response.responseObject, pauseDevice, macAddress)
            }
        } catch (e: Exception) {
            // Detaches the observer in case polling had already attached it. NonCancellable lets
            // this cleanup run even while the job is being cancelled, and Main matches the thread
            // the observer was added on.
            withContext(NonCancellable + Dispatchers.Main) {
                pollManager.getPollData(cpeId).removeObserver(pauseObserver)
            }

            // Rethrown after cleanup so the coroutine still ends as cancelled instead of being
            // reported as a pause error.
            if (e is CancellationException) {
                throw e
            }

            if (e is DataProviderException && e.resultCode == ResultCode.SLOW_CONNECTION) {
                // Fall back to the pause status in the cached CPE
                checkPauseStatusFromCachedCpe()
            } else {
                withContext(Dispatchers.Main) {
                    updateConnectedDevicesManager.handleDevicePausedError(macAddress, e)
                }
            }
        }
    }

    private suspend fun startPausePolling(pauseTask: TaskResultInfo) {
        withContext(Dispatchers.Main) {
            // observeForever has no lifecycle owner, so the observer stays attached until a
            // removeObserver call runs. LiveData requires it to be added on the main thread.
            pollManager.getPollData(cpeId).observeForever(pauseObserver)
        }

        // Waits the interval the server gave before polling; for example, a pollIntervalMs of 2000
        // waits two seconds.
        delay(pauseTask.pollIntervalMs)

        pollManager.poll(cpeId, PollAction.PAUSE, pauseTask.taskId)
    }

    /**
     * Lazy, so the registration and every removal use the same instance; a new instance would not
     * match the registered observer.
     */
    private val pauseObserver: LoadableResourceObserver<Any> by lazy {
        LoadableResourceObserver(
            onSuccess = { result ->
                pollManager.getPollData(cpeId).apply {
                    // Detaching and clearing the value means each poll outcome is handled once,
                    // and the next observer does not receive this stale result.
                    removeObserver(pauseObserver)
                    value = null
                }

                applicationScope.launch(Dispatchers.IO) {
                    // A result that is not a PausePollResponse is passed on as a null response
                    // object.
                    updateConnectedDevicesManager.handleDevicePausedSuccess(
                        (result as? PausePollResponse)?.responseObject, pauseDevice, macAddress
                    )
                }
            },
            onError = { throwable ->
                pollManager.getPollData(cpeId).apply {
                    removeObserver(pauseObserver)
                    value = null
                }

                throwable?.let {
                    // Only this result code falls back to the cache. A null throwable skips
                    // reporting entirely.
                    if (it is DataProviderException && it.resultCode == 408) {
                        // Fall back to the pause status in the cached CPE
                        applicationScope.launch(Dispatchers.IO) {
                            checkPauseStatusFromCachedCpe()
                        }
                    } else {
                        updateConnectedDevicesManager.handleDevicePausedError(macAddress, it)
                    }
                }
            },
            onLoading = {}
        )
    }

    private suspend fun checkPauseStatusFromCachedCpe() {
        Logger.d(WIFIPauseConnectedDeviceService::class.java, "Pause request polling response not found, retrieving pause status from cached CPE")

        try {
            val serverResult = wifiSetupProvider.getCachedDeviceFeatureSet(cpeId)
            val cpeResponse = serverResult.data

            // A null connected-device list or no matching MAC leaves currentDevice null.
            val currentDevice = cpeResponse.featureSets.connectedDevices?.uxData?.find {
                it.macAddr == macAddress
            }

            // A missing device yields null, which never equals pauseDevice, so it counts as a
            // failure. Example: a pause request (true) with a cached isPaused of true reports
            // success.
            if (currentDevice?.isPaused == pauseDevice) {
                // When pausing, the MAC goes in the first list; when unpausing, it goes in the
                // second.
                val result = if (pauseDevice) {
                    ConnectedDevicePauseResult(listOf(PauseStatus(macAddress, true)), emptyList())
                } else {
                    ConnectedDevicePauseResult(emptyList(), listOf(PauseStatus(macAddress, true)))
                }
                updateConnectedDevicesManager.handleDevicePausedSuccess(result, pauseDevice, macAddress)
            } else {
                // Thrown so the catch below reports a state mismatch through the same error path
                // as a failed cache read.
                throw DataProviderException("Failed to update device pause status", ResultCode.SERVER_ERROR)
            }
        } catch (e: Exception) {
            withContext(Dispatchers.Main) {
                updateConnectedDevicesManager.handleDevicePausedError(macAddress, e)
            }
        }
    }

    companion object {
        /**
         * Uses the same job code as jobCode; JobIntentService expects one consistent job ID for
         * all work enqueued for a service class.
         */
        fun enqueueWork(context: Context, work: Intent) =
            JobIntentService.enqueueWork(context, WIFIPauseConnectedDeviceService::class.java, JobCode.WIFI_PAUSE, work)

        fun cancelWork() {
            // Cancels by the same WIFI_PAUSE code used when enqueueing.
            Manager.cancel(JobCode.WIFI_PAUSE)
        }
    }
}
