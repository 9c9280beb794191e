/*
 * Single-pane screen titled with the acknowledgements string, whose pane is a new
 * AcknowledgementsFragment hosted by the WIFI non-member-aware base activity.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.AcknowledgementsFragment

class NonMemberAcknowledgementsActivity: WIFIBaseSinglePaneActivity(R.string.settings_title_acknowledgements) {

    override fun onCreatePane(): Fragment {
        return AcknowledgementsFragment.newInstance()
    }

}
