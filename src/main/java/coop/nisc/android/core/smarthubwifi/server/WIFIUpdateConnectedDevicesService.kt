/*
 * Runs a queued background job that takes a device identifier and a list of connected devices from
 * the intent, sends the list to the server through the injected provider, and then writes the same
 * list to the local Room database. The result is reported to the manager on the main thread,
 * either as success with the server response or as an error. Callers schedule the job with
 * enqueueWork and stop it with cancelWork, which both use the same job code.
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
 * Intent service that sends updated connected devices to the server and stores them locally.
 */
class WIFIUpdateConnectedDevicesService : CoroutineJobIntentService() {

    lateinit var cpeId: String

    @Inject
    lateinit var updateConnectedDevicesProvider: WIFIUpdateConnectedDevicesProvider

    @Inject
    lateinit var updateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager

    @Inject
    lateinit var databaseProvider: NiscMobileRoomDatabaseProvider

    private lateinit var updateConnectedDevicesList: ArrayList<ConnectedDevice>

    override val jobCode: Int = JobCode.WIFI_UPDATE_CONNECTED_DEVICES

    override suspend fun doWork(intent: Intent) {
        // If the extra is missing, the value becomes an empty string and the update still goes
        // ahead with it.
        cpeId = intent.getStringExtra("cpeId") ?: ""
        // If the extra is missing, an empty list is sent and stored instead of failing.
        updateConnectedDevicesList =
            intent.getParcelableArrayListExtra<ConnectedDevice>("updateConnectedDeviceList")
                ?: arrayListOf()
        updateConnectedDevices()
    }

    private suspend fun updateConnectedDevices() {
        try {
            val response = updateConnectedDevicesProvider.updateConnectedDevices(
                cpeId = cpeId,
                updateConnectedDevices = updateConnectedDevicesList
            )

            // The local write runs only after the server call returns without throwing, so a
            // failed upload leaves the stored devices unchanged.
            databaseProvider.get().connectedDeviceDAO()
                .updateConnectedDevices(updateConnectedDevicesList)

            // The manager callbacks are switched to the main dispatcher, while the network and
            // database work stay on the calling context.
            withContext(Dispatchers.Main) {
                updateConnectedDevicesManager.handleUpdateConnectedDeviceSuccess(
                    cpeId = cpeId,
                    response = response
                )
            }
        } catch (throwable: Exception) {
            withContext(Dispatchers.Main) {
                updateConnectedDevicesManager.handleUpdateConnectedDeviceError(
                    cpeId = cpeId,
                    error = throwable
                )
            }
            // Cancellation is first reported to the manager as an error and then rethrown, so the
            // coroutine still ends as cancelled instead of being swallowed here.
            if (throwable is CancellationException) throw throwable
        }
    }

    companion object {
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(
                context, WIFIUpdateConnectedDevicesService::class.java, JobCode.WIFI_UPDATE_CONNECTED_DEVICES, work
            )
        }

        fun cancelWork() {
            // This uses the same job code that enqueueWork registers the service under.
            CoroutineJobIntentService.Manager.cancel(JobCode.WIFI_UPDATE_CONNECTED_DEVICES)
        }
    }
}
