/*
 * Tracks gateway reboots per cpeId. reboot claims a REBOOT_GATEWAY operation, publishes loading
 * and enqueues WIFIRebootService. setSuccess or setError later release the operation and publish
 * the outcome. Each cpeId has one shared SingleLiveEvent in the map, created on first use.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.smarthubwifi.pojo.RebootPollResponse
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WIFIRebootManager @Inject constructor(val context: Context, val wifiOperationManager: WIFIOperationManager) {

    private val liveRebootMap: HashMap<String, SingleLiveEvent<LoadableResource<RebootPollResponse>>> = HashMap()

    fun reboot(cpeId: String): Boolean {
        // If this returns false, no event is published, no work is enqueued and the caller gets
        // false.
        val canReboot = wifiOperationManager.addOperationType(cpeId, WIFIOperationType.REBOOT_GATEWAY)

        // Check if we are actively updating the WIFI
        if (canReboot) {
            // Loading is published before the service is enqueued, so it comes before any success
            // or error.
            getLiveRebootData(cpeId).value = LoadableResource.loading()
            val rebootIntent = Intent(context, WIFIRebootService::class.java)
                    .apply {
                        putExtra("cpeId", cpeId)
                    }

            WIFIRebootService.enqueueWork(context, rebootIntent)
            return true
        }

        return false
    }

    fun getStatus(cpeId: String): LoadableResource.Status? {
        // Null if this cpeId has no entry or clearCpe emptied it.
        return liveRebootMap[cpeId]?.value?.status
    }

    fun getLiveRebootData(cpeId: String): SingleLiveEvent<LoadableResource<RebootPollResponse>> {
        // Get-or-create, so observers and the result setters share one event for each cpeId.
        val rebootData = liveRebootMap[cpeId] ?: SingleLiveEvent()
        liveRebootMap[cpeId] = rebootData
        return rebootData
    }

    fun clearCpe(cpeId: String) {
        // Keeps the entry, so existing observers stay attached; clear drops every entry instead.
        liveRebootMap[cpeId]?.value = null
    }

    fun clear() {
        liveRebootMap.clear()
    }

    suspend fun setError(cpeId: String, error: Throwable) {
        // Runs on the main dispatcher because the live event's value is set here.
        withContext(Dispatchers.Main) {
            Logger.d(WIFIRebootManager::class.java, "The following error occurred during router reboot: ${error.message}")
            // The operation is released before the error is published, so a retry triggered by
            // that update can claim it again.
            wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.REBOOT_GATEWAY)
            getLiveRebootData(cpeId).value = LoadableResource.error(error)
        }
    }

    suspend fun setSuccess(cpeId: String, value: RebootPollResponse) {
        withContext(Dispatchers.Main) {
            wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.REBOOT_GATEWAY)
            getLiveRebootData(cpeId).value = LoadableResource.success(value)
        }
    }
}
