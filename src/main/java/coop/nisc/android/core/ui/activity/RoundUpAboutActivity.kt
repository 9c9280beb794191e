/*
 * Shows RoundUpAboutFragment as the only pane, with the round-up about title passed to the base
 * activity.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.RoundUpAboutFragment

class RoundUpAboutActivity : BaseSinglePaneActivity(R.string.round_up_about_title) {
    override fun onCreatePane(): Fragment {
        return RoundUpAboutFragment()
    }
}
