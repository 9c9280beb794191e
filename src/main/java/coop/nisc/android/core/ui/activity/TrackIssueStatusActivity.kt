/*
 * Single-pane screen that builds TrackIssueStatusFragment from the coop contact-us preferences,
 * passing whether outage, communication-issue and service-request tracking should show.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.preference.ContactUsPreferences
import coop.nisc.android.core.ui.fragment.TrackIssueStatusFragment

class TrackIssueStatusActivity : BaseSinglePaneActivity(R.string.contact_title_track_issue) {

    override fun onCreatePane(): Fragment {
        val contactPrefs =
            ContactUsPreferences.getCoopContactUsOptions(this, preferenceManager)

        // When no contact-us options are stored, all three flags default to false.
        val showOutage = contactPrefs?.showTrackOutage ?: false
        val showCommunications = contactPrefs?.showTrackCommunicationsIssue ?: false
        val showCOServices = contactPrefs?.showServiceRequests ?: false

        return TrackIssueStatusFragment.create(
            showOutage,
            showCommunications,
            showCOServices
        )
    }

}
