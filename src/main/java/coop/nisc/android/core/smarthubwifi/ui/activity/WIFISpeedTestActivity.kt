/*
 * Shows WIFISpeedTestFragment as its only pane, passes R.string.speed_test_title to the WIFI base
 * activity, and holds a Toothpick-injected WIFISpeedTestManager.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFISpeedTestFragment
import javax.inject.Inject

class WIFISpeedTestActivity: WIFIBaseSinglePaneActivity(R.string.speed_test_title) {

    @Inject
    lateinit var speedTestManager: WIFISpeedTestManager

    override fun onCreatePane(): Fragment {
        return WIFISpeedTestFragment()
    }

}
