/*
 * Tracks the progress of connected-device changes on a Wi-Fi device identified by cpeId: updating
 * the device list, hiding devices, pausing or unpausing one device by MAC address, and saving a
 * bedtime schedule. Each request method first sets a loading value on a keyed observable, then
 * enqueues a background service with the request in Intent extras. The matching success or error
 * handler later publishes the outcome on the same observable, which it finds by the same key.
 * Observables are created lazily and cached in four maps, so callers must fetch them with the key
 * used to start the request. A bedtime save starts only when the operation manager accepts a
 * BEDTIME_SCHEDULE operation for that cpeId, and both bedtime handlers remove it again.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent

import androidx.lifecycle.MutableLiveData

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevicePauseResult
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDeviceResponse
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.SingleLiveEvent

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class WIFIUpdateConnectedDevicesManager @Inject constructor(
    private val context: Context,
    private val wifiOperationManager: WIFIOperationManager,
    private val databaseProvider: NiscMobileRoomDatabaseProvider
) {
    /**
     * Keyed by cpeId; holds the status of device-list updates.
     */
    private val liveUpdateConnectedDeviceMap: HashMap<String, SingleLiveEvent<LoadableResource<ConnectedDeviceResponse>>> = hashMapOf()
    /**
     * Keyed by cpeId; holds the status of hide requests.
     */
    private val liveHideDeviceStatusMap: HashMap<String, SingleLiveEvent<LoadableResource<ConnectedDeviceResponse>>> = hashMapOf()
    /**
     * Keyed by MAC address rather than cpeId.
     */
    private val liveDevicePausedStatusMap: HashMap<String, SingleLiveEvent<LoadableResource<Boolean>>> = hashMapOf()
    /**
     * Keyed by MAC address; its current value is what bedtimeSaving inspects.
     */
    private val liveBedtimeSaveDataMap: HashMap<String, MutableLiveData<LoadableResource<BedtimePCListItem>>> = hashMapOf()

    fun updateConnectedDevices(cpeId: String, updateConnectedDevicesList: ArrayList<ConnectedDevice>) {
        // Loading is published before the work is enqueued, so observers see the pending state
        // before any handler can overwrite it.
        getUpdateConnectedDevice(cpeId).setValue(LoadableResource.loading())
        // The extra names must match the keys the service reads back.
        WIFIUpdateConnectedDevicesService.enqueueWork(
            context,
            Intent(context, WIFIUpdateConnectedDevicesService::class.java)
                .putExtra("cpeId", cpeId)
                .putParcelableArrayListExtra("updateConnectedDeviceList", updateConnectedDevicesList)
        )
    }

    /**
     * Creates and stores an event on first access, so the request method and the later handler
     * share one instance per cpeId.
     */
    fun getUpdateConnectedDevice(cpeId: String): SingleLiveEvent<LoadableResource<ConnectedDeviceResponse>> =
        liveUpdateConnectedDeviceMap[cpeId] ?: SingleLiveEvent<LoadableResource<ConnectedDeviceResponse>>().also {
            liveUpdateConnectedDeviceMap[cpeId] = it
        }

    fun handleUpdateConnectedDeviceSuccess(cpeId: String, response: ConnectedDeviceResponse) {
        getUpdateConnectedDevice(cpeId).setValue(LoadableResource.success(response))
    }

    fun handleUpdateConnectedDeviceError(cpeId: String, error: Throwable) {
        // The error is logged and then published, so observers receive the Throwable itself.
        Logger.d(WIFIUpdateConnectedDevicesManager::class.java, "The following error occurred while updating connected devices: ${error.message}")
        getUpdateConnectedDevice(cpeId).setValue(LoadableResource.error(error))
    }

    fun updateHideConnectedDevices(cpeId: String, updateConnectedDevicesList: ArrayList<ConnectedDevice>) {
        getHideConnectedDevice(cpeId).setValue(LoadableResource.loading())

        // Uses the same extra names as the update request, but a different service handles it.
        WIFIHideConnectedDeviceService.enqueueWork(
            context,
            Intent(context, WIFIHideConnectedDeviceService::class.java)
                .putExtra("cpeId", cpeId)
                .putParcelableArrayListExtra("updateConnectedDeviceList", updateConnectedDevicesList)
        )
    }

    fun getHideConnectedDevice(cpeId: String): SingleLiveEvent<LoadableResource<ConnectedDeviceResponse>> =
        liveHideDeviceStatusMap[cpeId] ?: SingleLiveEvent<LoadableResource<ConnectedDeviceResponse>>().also {
            liveHideDeviceStatusMap[cpeId] = it
        }

    fun handleHideConnectedDeviceSuccess(cpeId: String, response: ConnectedDeviceResponse) {
        getHideConnectedDevice(cpeId).setValue(LoadableResource.success(response))
    }

    fun handleHideConnectedDeviceError(cpeId: String, error: Throwable) {
        Logger.d(WIFIUpdateConnectedDevicesManager::class.java, "The following error occurred while hiding a device: ${error.message}")
        getHideConnectedDevice(cpeId).setValue(LoadableResource.error(error))
    }

    /**
     * The cpeId goes only to the service; the status is tracked per MAC.
     */
    fun updateDevicePaused(cpeId: String, macAddress: String, isPaused: Boolean) {
        getLiveDevicePausedStatus(macAddress).setValue(LoadableResource.loading())

        WIFIPauseConnectedDeviceService.enqueueWork(
            context,
            Intent(context, WIFIPauseConnectedDeviceService::class.java)
                .putExtra("cpeId", cpeId)
                .putExtra("connectedDeviceMacAddress", macAddress)
                .putExtra("pauseDevice", isPaused)
        )
    }

    fun getLiveDevicePausedStatus(macAddress: String): SingleLiveEvent<LoadableResource<Boolean>> =
        liveDevicePausedStatusMap[macAddress] ?: SingleLiveEvent<LoadableResource<Boolean>>().also {
            liveDevicePausedStatusMap[macAddress] = it
        }

    /**
     * False when no value has been set yet, because a null value's status compares unequal to
     * LOADING.
     */
    fun isDevicePausedStatusLoading(macAddress: String) =
        getLiveDevicePausedStatus(macAddress).value?.status == LoadableResource.Status.LOADING

    // Stores the pause/unpause outcome in the local database and publishes it on the device's live status.
    suspend fun handleDevicePausedSuccess(connectedDevicePauseResult: ConnectedDevicePauseResult?, pauseDevice: Boolean, macAddress: String) {
        val response = getLiveDevicePausedStatus(macAddress)
        // A null result publishes nothing, so the status stays at loading.
        connectedDevicePauseResult?.let {
            if (!pauseDevice) {
                // Unpausing does not match entries to the MAC: each successful entry writes false
                // and publishes success, and the first failed entry publishes an error and stops.
                // Example: entries [ok, fail] publish success, then error.
                for (statusItem in it.unpauseStatusList) {
                    if (statusItem.successful) {
                        // The database write runs in the caller's coroutine context; only
                        // publishing switches to Main.
                        databaseProvider.get().connectedDeviceDAO().pauseConnectedDevice(false, macAddress)
                        withContext(Dispatchers.Main) {
                            response.setValue(LoadableResource.success(false))
                        }
                    } else {
                        // Like the other setValue calls here, this switches to Dispatchers.Main
                        // first.
                        withContext(Dispatchers.Main) {
                            response.setValue(LoadableResource.error(Exception()))
                        }
                        return
                    }
                }
            } else {
                // Only entries whose macAddr equals macAddress count; if none matches, nothing is
                // published and loading remains.
                for (statusItem in it.pauseStatusList) {
                    if (statusItem.macAddr == macAddress) {
                        if (statusItem.successful) {
                            databaseProvider.get().connectedDeviceDAO().pauseConnectedDevice(true, macAddress)
                            withContext(Dispatchers.Main) {
                                response.setValue(LoadableResource.success(true))
                            }
                        } else {
                            withContext(Dispatchers.Main) {
                                response.setValue(LoadableResource.error(Exception()))
                            }
                            // Returning skips any later entries for the same MAC.
                            return
                        }
                    }
                }
            }
        }
    }

    fun handleDevicePausedError(macAddress: String, error: Throwable) {
        Logger.d(WIFIUpdateConnectedDevicesManager::class.java, "The following error occurred while pausing or unpausing a device: ${error.message}")
        // Unlike handleDevicePausedSuccess, this sets the value on the calling thread, so it must
        // be called on the main thread.
        getLiveDevicePausedStatus(macAddress).setValue(LoadableResource.error(error))
    }

    fun updateBedtimePC(cpeId: String, macAddress: String, bedtimePCRequest: BedtimePCListItem): Boolean {
        // When the operation manager rejects the operation, nothing is published or enqueued and
        // false is returned.
        if (wifiOperationManager.addOperationType(cpeId, WIFIOperationType.BEDTIME_SCHEDULE)) {
            bedtimeSaveStatus(macAddress).setValue(LoadableResource.loading())

            WIFIUpdateBedtimePCService.enqueueWork(
                context,
                Intent(context, WIFIUpdateBedtimePCService::class.java)
                    .putExtra("cpeId", cpeId)
                    .putExtra("connectedDeviceMacAddress", macAddress)
                    .putExtra("updateBedtimePc", bedtimePCRequest)
            )

            return true
        }
        return false
    }

    /**
     * Uses the same create-on-first-access caching as the other getters, keyed by MAC.
     */
    fun bedtimeSaveStatus(macAddress: String) =
        liveBedtimeSaveDataMap[macAddress] ?: MutableLiveData<LoadableResource<BedtimePCListItem>>().also {
            liveBedtimeSaveDataMap[macAddress] = it
        }

    fun bedtimeSaving(macAddress: String) =
        bedtimeSaveStatus(macAddress).value?.status == LoadableResource.Status.LOADING

    /**
     * Publishes under the MAC carried by the returned item, not the MAC passed to updateBedtimePC.
     */
    fun handleBedtimeSuccess(cpeId: String, bedtimePc: BedtimePCListItem) {
        // The operation is removed before publishing, so an observer reacting to the result can
        // start another save.
        wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.BEDTIME_SCHEDULE)
        bedtimeSaveStatus(bedtimePc.macAddr).setValue(LoadableResource.success(bedtimePc))
    }

    fun handleBedtimeError(cpeId: String, macAddress: String, error: Throwable) {
        Logger.d(WIFIUpdateConnectedDevicesManager::class.java, "The following error occurred while updating bedtime controls: ${error.message}")
        // Removal happens on failure too; otherwise every later bedtime save for this cpeId could
        // be refused.
        wifiOperationManager.removeOperationType(cpeId, WIFIOperationType.BEDTIME_SCHEDULE)
        bedtimeSaveStatus(macAddress).setValue(LoadableResource.error(error))
    }

    /**
     * Observers still attached to the dropped instances receive no further values, because later
     * calls create fresh ones.
     */
    fun clear() {
        liveUpdateConnectedDeviceMap.clear()
        liveHideDeviceStatusMap.clear()
        liveDevicePausedStatusMap.clear()
        liveBedtimeSaveDataMap.clear()
    }
}
