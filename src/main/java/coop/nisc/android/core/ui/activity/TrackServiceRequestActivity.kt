/*
 * Single-pane screen titled with the service-request string whose pane is a new
 * TrackServiceRequestFragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.TrackServiceRequestFragment

class TrackServiceRequestActivity : BaseSinglePaneActivity(R.string.contact_title_service_request) {

    override fun onCreatePane(): Fragment = TrackServiceRequestFragment()

}
