/*
 * Keeps the connected devices whose order the hosted fragment reports as changed, and sends them
 * to the update manager when the activity is finishing. The configuration arrives as the
 * "cpeConfig" intent extra, or from saved state after recreation. The changed-device map is saved
 * and restored along with it. The fragment replaces the whole map through
 * connectedDevicesReordered. Sending happens in onDestroy only when isFinishing is true, so a
 * rotation keeps the map without sending it.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.smarthubwifi.ui.WIFIConnectedDevicesFragment
import javax.inject.Inject

class WIFIConnectedDevicesActivity: WIFIBaseSinglePaneActivity(R.string.wifi_connected_devices_title),
    WIFIConnectedDevicesFragment.WIFIConnectedDevicesReorderListener {
    private lateinit var cpeConfiguration : CpeConfiguration
    @Inject
    lateinit var wifiUpdateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager

    private val CHANGED_DEVICES = "changedDevices"
    /**
     * Keyed by an Int the fragment supplies; each reorder callback replaces this map rather than
     * merging into it.
     */
    private var changedDevices = HashMap<Int,ConnectedDevice>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(savedInstanceState != null) {
            changedDevices =
                savedInstanceState.getSerializable(CHANGED_DEVICES) as HashMap<Int, ConnectedDevice>
            // A missing value falls back to an empty CpeConfiguration, so the lateinit field is
            // set on every path through onCreate.
            cpeConfiguration = savedInstanceState.getParcelable("cpeConfig") ?: CpeConfiguration()
        } else {
            cpeConfiguration = intent.getParcelableExtra("cpeConfig") ?: CpeConfiguration()
        }
    }

    override fun onCreatePane(): Fragment {
        return WIFIConnectedDevicesFragment()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putSerializable(CHANGED_DEVICES, changedDevices)
        outState.putParcelable("cpeConfig", cpeConfiguration)
    }

    override fun onDestroy() {
        super.onDestroy()
        // A configuration change also destroys the activity, but isFinishing is false then;
        // without this check each rotation would send the same updates again.
        if (isFinishing) {
            saveDeviceOrder()
        }
    }

    // Creates a list of connected devices that have had their order changed and calls into
    // the wifiUpdateConnectedDevicesManager to update the order of those devices.
    private fun saveDeviceOrder() {
        val ar = java.util.ArrayList<ConnectedDevice>()
        for ((_, value) in changedDevices) {
            ar.add(value)
        }
        // If the map is empty, no update call is made, so leaving without reordering sends
        // nothing.
        if(ar.isNotEmpty()) {
            // Save the connected device data
            wifiUpdateConnectedDevicesManager.updateConnectedDevices(
                cpeConfiguration.cpeId, ar)
        }
    }

    override fun connectedDevicesReordered(changedDevices:HashMap<Int,ConnectedDevice>) {
        this.changedDevices = changedDevices
    }
}
