/*
 * Declares writes to the connected-device settings of one device, each keyed by cpeId. They cover
 * a bedtime item, a batch of connected devices, and the pause state of a single device identified
 * by MAC address.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDeviceResponse
import coop.nisc.android.core.smarthubwifi.pojo.PollableBedtimePCResponse
import coop.nisc.android.core.smarthubwifi.pojo.PollablePauseResponse

import java.util.ArrayList

interface WIFIUpdateConnectedDevicesProvider
{

    fun updateBedtimePC (cpeId: String, bedtimePC: BedtimePCListItem): PollableBedtimePCResponse

    // Takes java.util.ArrayList, so callers must pass that concrete type rather than any Kotlin
    // List.
    fun updateConnectedDevices(cpeId: String, updateConnectedDevices: ArrayList<ConnectedDevice>): ConnectedDeviceResponse

    fun updateDevicePauseStatus(cpeId: String, macAddress: String, pauseDevice: Boolean): PollablePauseResponse

}
