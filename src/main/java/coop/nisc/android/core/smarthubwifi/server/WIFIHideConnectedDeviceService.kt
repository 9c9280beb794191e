/*
 * Runs a background job that saves a changed list of connected devices for one CPE and reports the
 * outcome to WIFIUpdateConnectedDevicesManager on the main thread. The list goes first through
 * updateConnectedDevicesProvider and then to the connected-device table in the local database.
 * Callers start the job with enqueueWork and an intent carrying the cpeId and the device list.
 * doWork copies those extras into fields before hideConnectedDevices reads them. The member
 * injector must assign the injected fields before doWork runs.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.server.provider.WIFIUpdateConnectedDevicesProvider
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Handles background hide connected devices operation.
 * This will only update the list of devices to hide in the remote and local (cache) repositories.
 */
class WIFIHideConnectedDeviceService : CoroutineJobIntentService() {

    @Inject
    lateinit var updateConnectedDevicesProvider: WIFIUpdateConnectedDevicesProvider

    @Inject
    lateinit var updateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager

    @Inject
    lateinit var databaseProvider: NiscMobileRoomDatabaseProvider

    private lateinit var cpeId: String
    private lateinit var updateConnectedDevicesList: ArrayList<ConnectedDevice>

    override val jobCode: Int = JobCode.WIFI_HIDE

    override suspend fun doWork(intent: Intent) {
        // If an extra is missing, the job uses an empty id or an empty list instead of failing,
        // and the update still runs with those values.
        cpeId = intent.getStringExtra("cpeId") ?: ""
        updateConnectedDevicesList = intent.getParcelableArrayListExtra("updateConnectedDeviceList") ?: arrayListOf()

        hideConnectedDevices()
    }

    private suspend fun hideConnectedDevices() {
        try {
            val result = updateConnectedDevicesProvider.updateConnectedDevices(cpeId, updateConnectedDevicesList)
            val connectedDeviceDAO = databaseProvider.get().connectedDeviceDAO()
            // The local copy is written only after the remote call returns, so a remote failure
            // leaves the local table unchanged.
            connectedDeviceDAO.updateConnectedDevices(updateConnectedDevicesList)
            withContext(Dispatchers.Main) {
                updateConnectedDevicesManager.handleHideConnectedDeviceSuccess(cpeId, result)
            }
        } catch(ex: Exception) {
            withContext(Dispatchers.Main) {
                updateConnectedDevicesManager.handleHideConnectedDeviceError(cpeId, ex)
            }
            if (ex is CancellationException) {
                throw ex
            }
        }
    }

    /**
     * Enqueues and cancels work for the service
     */
    companion object {

        /**
         * Enqueues work for service
         */
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, WIFIHideConnectedDeviceService::class.java, JobCode.WIFI_HIDE, work)
        }

        /**
         * Cancels work for service
         */
        fun cancelWork() {
            CoroutineJobIntentService.Manager.cancel(JobCode.WIFI_HIDE)
        }
    }
}
