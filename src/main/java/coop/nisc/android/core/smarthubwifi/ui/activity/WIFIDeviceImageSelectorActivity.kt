/*
 * Shows WIFIDeviceImageSelectorFragment in a single pane titled with device_settings_title rather
 * than a title of its own.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIDeviceImageSelectorFragment

class WIFIDeviceImageSelectorActivity: WIFIBaseSinglePaneActivity(R.string.device_settings_title) {
    override fun onCreatePane(): Fragment {
        return WIFIDeviceImageSelectorFragment()
    }

}
