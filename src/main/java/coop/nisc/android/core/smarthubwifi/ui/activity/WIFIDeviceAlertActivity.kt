/*
 * Shows WIFIDeviceAlertFragment in a single pane titled with device_alert_title.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIDeviceAlertFragment

class WIFIDeviceAlertActivity : WIFIBaseSinglePaneActivity(R.string.device_alert_title) {
    override fun onCreatePane(): Fragment {
        return WIFIDeviceAlertFragment()
    }
}
