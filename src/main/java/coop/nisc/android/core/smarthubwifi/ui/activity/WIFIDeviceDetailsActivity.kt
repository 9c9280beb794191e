/*
 * Shows WIFIDeviceDetailsFragment in a single pane, passing no title resource to the base class.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIDeviceDetailsFragment

class WIFIDeviceDetailsActivity: WIFIBaseSinglePaneActivity() {
    override fun onCreatePane(): Fragment {
        return WIFIDeviceDetailsFragment()
    }
}
