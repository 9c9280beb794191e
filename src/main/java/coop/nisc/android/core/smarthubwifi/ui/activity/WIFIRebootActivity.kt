/*
 * Hosts WIFIRebootFragment as its single pane, passing R.string.reboot_title to the WIFI base
 * activity's constructor.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIRebootFragment

class WIFIRebootActivity: WIFIBaseSinglePaneActivity(R.string.reboot_title) {

    override fun onCreatePane(): Fragment {
        return WIFIRebootFragment()
    }

}
