/*
 * Shows WIFIDeviceAlertListFragment in a single pane, under the same device_alert_title as the
 * single-alert screen.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIDeviceAlertListFragment

class WIFIDeviceAlertListActivity : WIFIBaseSinglePaneActivity(R.string.device_alert_title)  {
    override fun onCreatePane(): Fragment {
        return WIFIDeviceAlertListFragment()
    }
}
