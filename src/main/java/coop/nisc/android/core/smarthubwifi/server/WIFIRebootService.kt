/*
 * Runs a gateway reboot as a background job for the cpeId in the intent and reports how it ends.
 * doWork stores the id and calls reboot, which asks the provider to reboot. If the response
 * carries task info, poll waits the given interval, attaches rebootObserver to the poll manager's
 * LiveData and starts polling; otherwise the immediate response is reported as success. The
 * observer reports the final success or error to the reboot manager and detaches itself, while a
 * connection failure triggers another poll. The result and cpeId fields are shared state that
 * reboot sets before poll and the observer read them.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.PollableRebootActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.RebootPollResponse
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIRebootProvider
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import java.net.ConnectException
import java.util.concurrent.CancellationException

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WIFIRebootService : CoroutineJobIntentService() {

    /**
     * Last provider response; poll returns without doing anything unless reboot has set this with
     * task info.
     */
    private var result: PollableRebootActionResponse? = null
    var cpeId: String = ""
    override val jobCode: Int = JobCode.WIFI_REBOOT


    @Inject
    lateinit var wifiRebootProvider: WIFIRebootProvider

    @Inject
    lateinit var wifiRebootManager: WIFIRebootManager

    @Inject
    lateinit var wifiPollManager: WIFIPollManager

    override suspend fun doWork(intent: Intent) {
        // A missing extra becomes an empty id instead of failing the job.
        cpeId = intent.getStringExtra("cpeId") ?: ""
        reboot()
    }

    private suspend fun reboot() {
        try {
            result = wifiRebootProvider.reboot(cpeId, 0L)
            if (result?.taskResultInfo != null) {
                poll()
            } else {
                wifiRebootManager.setSuccess(cpeId, RebootPollResponse(null, result?.responseObject))
            }
        } catch (throwable: Exception) {
            wifiRebootManager.setError(cpeId, throwable)
            // The error is reported first, then cancellation is rethrown so the coroutine ends as
            // cancelled instead of completing normally.
            if (throwable is CancellationException) {
                throw throwable
            }
        }
    }

    suspend fun poll() {
        val taskResultInfo = result?.taskResultInfo ?: return

        delay(taskResultInfo.pollIntervalMs)

        // LiveData observers must be added on the main thread, and attaching before poll starts
        // means the observer is in place before any poll result is posted.
        withContext(Dispatchers.Main) {
            wifiPollManager.getPollData(cpeId).observeForever(rebootObserver)
        }
        wifiPollManager.poll(cpeId, PollAction.REBOOT_GATEWAY, taskResultInfo.taskId)
    }

    /**
     * Lazy, so its own lambdas can refer to rebootObserver when detaching it.
     */
    private val rebootObserver: LoadableResourceObserver<Any> by lazy {
        LoadableResourceObserver<Any>(
            onSuccess = { success ->
                val pollData = wifiPollManager.getPollData(cpeId)
                pollData.removeObserver(rebootObserver)
                pollData.value = null

                applicationScope.launch {
                    wifiRebootManager.setSuccess(cpeId, success as RebootPollResponse)
                }
            },
            onError = { throwable ->
                throwable?.let {
                    // When the cause is a ConnectException, the observer waits the interval and
                    // polls again instead of failing. Any other error stops tracking and is
                    // reported.
                    if (it.cause is ConnectException) {
                        // Let poll handle item
                        applicationScope.launch {
                            poll()
                        }
                    } else {
                        // Detaching and nulling the value stops a later observer from receiving
                        // this stale result, because LiveData hands its current value to new
                        // observers.
                        wifiPollManager.getPollData(cpeId).removeObserver(rebootObserver)
                        wifiPollManager.getPollData(cpeId).value = null

                        applicationScope.launch {
                            wifiRebootManager.setError(cpeId, throwable)
                        }
                    }
                }
            },
            onLoading = {})
    }

    companion object {
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context,
                WIFIRebootService::class.java,
                JobCode.WIFI_REBOOT,
                work
            )
        }

        fun cancelWork() {
            CoroutineJobIntentService.Manager.cancel(JobCode.WIFI_REBOOT)
        }
    }
}
