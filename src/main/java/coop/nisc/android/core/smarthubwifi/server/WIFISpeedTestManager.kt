/*
 * Tracks speed tests per CPE id. startSpeedTest registers a SPEED_TEST operation with
 * WIFIOperationManager, stores a fresh LiveSpeedTestEvents wrapper with its status set to loading,
 * and enqueues WIFISpeedTestService with the id and tasks. Observers reach the wrapper's live
 * events through the getters, which return null for ids that have no entry. markSpeedTestComplete
 * and handleError end a test by setting a success or error status and removing the operation type
 * that was registered at start.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.smarthubwifi.pojo.LiveSpeedTestEvents
import coop.nisc.android.core.smarthubwifi.pojo.SpeedTestTask
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent

import javax.inject.Inject

@Mockable
class WIFISpeedTestManager @Inject constructor(
    val context: Context,
    val wifiOperationManager: WIFIOperationManager
) {
    /**
     * Keyed by CPE id. An accepted start and removeCpe both replace the entry, and only clear
     * drops entries.
     */
    private val liveSpeedTestEventMap = HashMap<String, LiveSpeedTestEvents>()

    fun startSpeedTest(cpeId: String, speedTestTasks: HashSet<SpeedTestTask>): Boolean {
        // When addOperationType returns false, nothing changes and the method returns false, so an
        // existing wrapper and its observers stay in place.
        if (wifiOperationManager.addOperationType(cpeId, WIFIOperationType.SPEED_TEST)) {
            // Add a new wrapper speed test object to the map for observation
            LiveSpeedTestEvents().also {
                // The status is set to loading before the wrapper is stored and the service is
                // queued, so an observer that fetches it afterwards sees loading first.
                it.liveSpeedTestStatus.value = LoadableResource.loading()
                liveSpeedTestEventMap[cpeId] = it
            }
            context.run {
                val serviceIntent =
                    Intent(this, WIFISpeedTestService::class.java)
                        .putExtra("cpeId", cpeId)
                        .putExtra("speedTestTasks", speedTestTasks)
                // The service gets the id under the "cpeId" extra and the task set under
                // "speedTestTasks".
                WIFISpeedTestService.enqueueWork(this, serviceIntent)
            }
            return true
        }
        return false
    }

    @Mockable
    fun getDeviceDownloadSpeed(cpeId: String): SingleLiveEvent<LoadableResource<Double>>? {
        return liveSpeedTestEventMap[cpeId]?.liveDeviceDownloadSpeed
    }

    @Mockable
    fun getDeviceUploadSpeed(cpeId: String): SingleLiveEvent<LoadableResource<Double>>? {
        return liveSpeedTestEventMap[cpeId]?.liveDeviceUploadSpeed
    }

    @Mockable
    fun getHomeDownloadSpeed(cpeId: String): SingleLiveEvent<LoadableResource<Double>>? {
        return liveSpeedTestEventMap[cpeId]?.liveHomeDownloadSpeed
    }

    @Mockable
    fun getHomeUploadSpeed(cpeId: String): SingleLiveEvent<LoadableResource<Double>>? {
        return liveSpeedTestEventMap[cpeId]?.liveHomeUploadSpeed
    }

    fun getSpeedTestStatus(cpeId: String): SingleLiveEvent<LoadableResource<Unit>>? {
        return liveSpeedTestEventMap[cpeId]?.liveSpeedTestStatus
    }

    fun removeCpe(cpeId: String) {
        // The key is kept and given an empty wrapper, so the getters still return non-null events,
        // but observers of the old wrapper get no further values.
        liveSpeedTestEventMap[cpeId] = LiveSpeedTestEvents()
    }

    fun clear() {
        liveSpeedTestEventMap.clear()
    }

    fun markSpeedTestComplete(cpeId: String) {
        // For an unknown id, no status is set, but the operation type is still removed.
        liveSpeedTestEventMap[cpeId]?.liveSpeedTestStatus?.value =
            LoadableResource.success(Unit)
        wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.SPEED_TEST)
    }

    fun handleError(cpeId: String, error: Throwable) {
        Logger.d(
            WIFISpeedTestManager::class.java,
            "The following error occurred during a speed test: ${error.message}"
        )
        liveSpeedTestEventMap[cpeId]?.liveSpeedTestStatus?.value =
            LoadableResource.error(error)
        wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.SPEED_TEST)
        // The error is posted to the current wrapper before removeCpe replaces it, so only
        // observers already holding the old events see it.
        removeCpe(cpeId)
    }
}
