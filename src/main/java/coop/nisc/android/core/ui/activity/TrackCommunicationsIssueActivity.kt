/*
 * Single-pane screen for communication issues that picks its pane from the coop settings: the TMS
 * fragment when tmsAvailable is true, otherwise TrackCommunicationsIssuesFragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.TmsTrackCommunicationsIssuesFragment
import coop.nisc.android.core.ui.fragment.TrackCommunicationsIssuesFragment

class TrackCommunicationsIssueActivity : BaseSinglePaneActivity(R.string.contact_title_communication_issues) {

    override fun onCreatePane(): Fragment {
        return if (coopSettings.tmsAvailable)
            TmsTrackCommunicationsIssuesFragment() // do on TMS service
        else
            TrackCommunicationsIssuesFragment()
    }

}
