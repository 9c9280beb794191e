/*
 * Runs as a background job that repeatedly asks WIFIPollProvider for a Wi-Fi task's result and
 * publishes loading, success or error to WIFIPollManager on the main thread. doWork reads the
 * action, task id and CPE id from the intent and starts the clock. poll then calls itself after
 * each wait until a helper with no task result arrives, an error that is not retried occurs, or
 * 240 seconds pass.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.TaskResultInfo
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIPollProvider
import coop.nisc.android.core.viewmodel.LoadableResource
import java.net.HttpURLConnection
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class WIFIPollService : CoroutineJobIntentService() {

    @Inject
    lateinit var wifiPollProvider: WIFIPollProvider

    @Inject
    lateinit var wifiPollManager: WIFIPollManager

    private lateinit var cpeId: String

    private var action: PollAction? = null
    private lateinit var taskId: String
    private var pollStartTimeMs = 0L
    override val jobCode: Int = JobCode.WIFI_POLL
    private var pollDelay = POLL_DELAY_DEFAULT

    override suspend fun doWork(intent: Intent) {
        action = intent.getSerializableExtra("pollAction") as PollAction
        // Missing task and CPE ids become empty strings.
        taskId = intent.getStringExtra("taskId") ?: ""
        cpeId = intent.getStringExtra("cpeId") ?: ""
        // Set once per job, so the time limit spans every retry.
        pollStartTimeMs = System.currentTimeMillis()
        poll()
    }

    private suspend fun poll() {
        try {
            // Checked on each attempt, including error retries; the thrown exception falls into
            // the generic catch and is reported through handleError.
            if (isPollLimitReached()) {
                throw PollLimitException("Poll Limit Reached")
            }
            withContext(Dispatchers.Main) {
                wifiPollManager.getPollData(cpeId).value = LoadableResource.loading()
            }
            val helper = wifiPollProvider.poll(action!!, taskId) as TaskResultHelper
            // A null task result means polling is done; a non-null one means the task is still
            // pending.
            if (helper.getTaskResult() == null) {
                withContext(Dispatchers.Main) {
                    wifiPollManager.handleSuccess(cpeId, helper)
                }
            } else {
                // When the server sends pollIntervalMs it replaces the delay for this and later
                // waits, for example turning the default 5000 ms into 3000 ms.
                pollDelay = helper.getTaskResult()?.pollIntervalMs ?: pollDelay
                delay(pollDelay)
                poll()
            }
        } catch (e: DataProviderException) {
            when (e.resultCode) {
                // These result codes are retried after the current poll delay
                HttpURLConnection.HTTP_PAYMENT_REQUIRED,
                HttpURLConnection.HTTP_BAD_REQUEST,
                HttpURLConnection.HTTP_UNAUTHORIZED -> {
                    delay(pollDelay)
                    poll()
                }
                else -> {
                    withContext(Dispatchers.Main) {
                        wifiPollManager.handleError(cpeId, e)
                    }
                }
            }
        } catch (t: Exception) {
            withContext(Dispatchers.Main) {
                wifiPollManager.handleError(cpeId, t)
            }
            // Cancellation is reported first and then rethrown so the coroutine still stops.
            if (t is CancellationException) {
                throw t
            }
        }
    }

    private fun isPollLimitReached(): Boolean {
        // For example, a start at 1000 and a current time of 241000 give 240000, which reaches the
        // limit.
        val pollingTime = System.currentTimeMillis() - pollStartTimeMs
        return pollingTime >= POLL_TIMEOUT_LIMIT_MS
    }

    companion object {
        private const val POLL_DELAY_DEFAULT = 5000L
        private const val POLL_TIMEOUT_LIMIT_MS = 240000L

        /**
         * Uses the same WIFI_POLL job code as enqueueWork, so it targets the jobs queued there.
         */
        fun cancelWork() {
            CoroutineJobIntentService.Manager.cancel(JobCode.WIFI_POLL)
        }

        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, WIFIPollService::class.java, JobCode.WIFI_POLL, work)
        }
    }

    /**
     * The provider's poll result is cast to this type.
     */
    interface TaskResultHelper {
        fun getTaskResult(): TaskResultInfo?
    }
}
