/*
 * Single-pane settings screen whose pane is a fresh NonMemberSettingsFragment, shown through the
 * WIFI base activity's member and non-member handling.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.smarthubwifi.ui.fragment.NonMemberSettingsFragment

class NonMemberSettingsActivity: WIFIBaseSinglePaneActivity(R.string.settings_title) {

    override fun onCreatePane(): Fragment {
        return NonMemberSettingsFragment()
    }

}
