/*
 * Opens the parental control pane for one connected device, titled with the parental control
 * string.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.WIFIParentalControlFragment

/**
 * Bedtime settings of one connected device; the fragment reads the "connectedDevice" and
 * "cpeConfig" extras and sets this screen's result.
 */
class WIFIParentalControlActivity : WIFIBaseSinglePaneActivity(R.string.device_details_parental_control) {
    /**
     * No arguments are set here; the fragment takes its inputs from this activity.
     */
    override fun onCreatePane(): Fragment {
        return WIFIParentalControlFragment()
    }
}
