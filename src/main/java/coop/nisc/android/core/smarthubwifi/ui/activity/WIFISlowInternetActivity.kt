/*
 * Hosts WIFISlowInternetFragment as its only pane, passing R.string.speed_test_device_speed to the
 * WIFI base activity's constructor.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFISlowInternetFragment

class WIFISlowInternetActivity: WIFIBaseSinglePaneActivity(R.string.speed_test_device_speed) {

    override fun onCreatePane(): Fragment {
        return WIFISlowInternetFragment()
    }

}
