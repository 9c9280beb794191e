package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIAlertActionProvider
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WIFIAlertActionService : CoroutineJobIntentService() {
    @Inject
    lateinit var alertManager: WIFIAlertManager

    @Inject
    lateinit var pollManager: WIFIPollManager

    @Inject
    lateinit var alertProvider: WIFIAlertActionProvider

    override val jobCode: Int = WORKER_CODE

    private lateinit var alertActionScript: String

    private var cpeId: String = ""
    private var alertId: String = ""

    /**
     * Lazy so the observer can refer to itself when removing itself from the poll data.
     */
    private val alertActionObserver by lazy { getLazyAlertActionObserver() }

    override suspend fun doWork(intent: Intent) {
        // Missing extras become empty strings rather than failing; the provider receives them as
        // they are.
        alertActionScript = intent.getStringExtra("alertActionScript") ?: ""
        cpeId = intent.getStringExtra("cpeId") ?: ""
        alertId = intent.getStringExtra("alertId") ?: ""

        runAlertActionScript()
    }

    /**
     * Runs the alert action script and handles the initial response.
     *
     * If starting the polling returns false, the observer is removed again.
     *
     * Errors are passed to [WIFIAlertManager.handleError] and are not rethrown unless the caught
     * exception is a [CancellationException]
     */
    private suspend fun runAlertActionScript() {
        // The observer is attached before polling starts so a completion posted during the
        // provider call is not missed; LiveData observers must be added on the main thread.
        withContext(Dispatchers.Main) { pollManager.getPollData(cpeId).observeForever(alertActionObserver) }

        try {
            val scriptCompleteInitially = alertProvider.startAlertActionScriptPolling(
                alertActionScript,
                cpeId,
                alertId,
            )

            // A false result means no polling follows, so the observer is detached here; otherwise
            // onFinishedLoading or onDataChange detaches it later.
            if (!scriptCompleteInitially) {
                withContext(Dispatchers.Main) { pollManager.getPollData(cpeId).removeObserver(alertActionObserver) }
            }
        } catch (e: Exception) {
            withContext(NonCancellable + Dispatchers.Main) { pollManager.getPollData(cpeId).removeObserver(alertActionObserver) }
            alertManager.handleError(cpeId, alertId, e)
            // Cancellation is reported as an error too, then rethrown so the coroutine still
            // cancels.
            if (e is CancellationException) throw e
        }
    }

    /**
     * Lazy initialized observer used to monitor and respond to completion of alert action scripts that
     * require polling.
     *
     * onFinishedLoading - Removes the observer, clears the poll data and calls handleSuccess in [WIFIAlertManager]
     *
     * onNewData - not implemented
     *
     * onDataChange - On an error, removes the observer, clears the poll data and calls handleError in [WIFIAlertManager]
     *
     */
    private fun getLazyAlertActionObserver(): LoadableResourceObserver<Any> = LoadableResourceObserver<Any>(
        onSuccess = {
            val pollData = pollManager.getPollData(cpeId)
            pollData.removeObserver(alertActionObserver)
            pollData.value = null
            applicationScope.launch { alertManager.handleSuccess(cpeId, alertId) }
        },
        onLoading = {
        },
        onError = fun(throwable) {
            // Only a non-null throwable ends polling; other data changes leave the observer
            // attached.
            if (throwable != null) {
                val pollData = pollManager.getPollData(cpeId)
                pollData.removeObserver(alertActionObserver)
                // Clearing the value keeps a later observer of the same cpeId from seeing this
                // finished result.
                pollData.value = null
                // Runs on applicationScope because the service's own work may already have
                // returned.
                applicationScope.launch { alertManager.handleError(cpeId, alertId, throwable) }
            }
        },
    )

    companion object {
        private const val WORKER_CODE = 18

        // The same WORKER_CODE is used for enqueueing and cancelling, so both address this job.
        fun enqueueWork(context: Context, work: Intent) = JobIntentService.enqueueWork(context, WIFIAlertActionService::class.java, WORKER_CODE, work)

        fun cancelWork() = CoroutineJobIntentService.Manager.cancel(WORKER_CODE)
    }
}
