/*
 * Tracks the progress of alert actions on CPEs, keeping one observable status event per alert id
 * in a map. startAlertAction registers an ALERT_ACTION operation for the CPE, marks the alert as
 * loading and enqueues work on WIFIAlertActionService. handleSuccess and handleError publish the
 * final status on the main dispatcher and release the ALERT_ACTION operation, so another action on
 * that CPE can start. The query methods read the same map, and reading it creates missing entries.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Mockable
open class WIFIAlertManager @Inject constructor(
    val context: Context,
    val wifiOperationManager: WIFIOperationManager
) {
    /**
     * Keyed by alert id. Entries are added lazily by getAlertStatus and are removed only by clear.
     */
    private val liveAlertStatusMap: MutableMap<String, SingleLiveEvent<LoadableResource<Unit>>> =
        hashMapOf()

    fun startAlertAction(alertActionScript: String, cpeId: String, alertId: String): Boolean {
        // If the operation manager rejects the ALERT_ACTION registration for this CPE, nothing is
        // enqueued and false is returned.
        if (wifiOperationManager.addOperationType(cpeId, WIFIOperationType.ALERT_ACTION)) {
            // Loading is set before the work is enqueued, so observers see it before any result
            // can arrive.
            getAlertStatus(alertId).value = LoadableResource.loading()
            Intent(context, WIFIAlertActionService::class.java)
                .putExtra("alertActionScript", alertActionScript)
                .putExtra("cpeId", cpeId)
                .putExtra("alertId", alertId)
                .run {
                    WIFIAlertActionService.enqueueWork(context, this)
                }
            return true
        }
        return false
    }

    // Creates and stores an empty event for the alert if none exists yet
    fun getAlertStatus(alertId: String): SingleLiveEvent<LoadableResource<Unit>> {
        return (liveAlertStatusMap[alertId] ?: SingleLiveEvent<LoadableResource<Unit>>())
            .also { liveAlertStatusMap[alertId] = it }
    }

    fun isAlertInManager(alertId: String): Boolean {
        // Calling this creates an empty entry as a side effect. The result is false until an
        // action starts, and again after clearCpe.
        return getAlertStatus(alertId).value != null
    }

    fun isAlertSuccessful(alertId: String): Boolean {
        return getAlertStatus(alertId).value?.status == LoadableResource.Status.SUCCESS
    }

    suspend fun handleError(
        cpeId: String,
        alertId: String,
        error: Throwable
    ) {
        // All status writes and the operation removal run on the main dispatcher, whatever thread
        // the caller is on.
        withContext(Dispatchers.Main) {
            getAlertStatus(alertId).value = LoadableResource.error(error)
            wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.ALERT_ACTION)
            Logger.d(
                WIFIAlertManager::class.java,
                "The following error occurred while running an alert action: ${error.message}"
            )
        }
    }

    suspend fun handleSuccess(cpeId: String, alertId: String) {
        withContext(Dispatchers.Main) {
            // On success the CPE is marked as not offline before the success status is published.
            wifiOperationManager.setCpeOffline(cpeId, false)
            getAlertStatus(alertId).value = LoadableResource.success(Unit)
            wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.ALERT_ACTION)
        }
    }

    fun clear() {
        liveAlertStatusMap.clear()
    }

    fun clearCpe(alertId: String) {
        // Only the value is reset, so existing observers stay attached to the same event object.
        getAlertStatus(alertId).value = null
    }
}
