/*
 * Shows PrepaidPreferencesFragment as the only pane, with the prepaid preferences title passed to
 * the base activity.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.PrepaidPreferencesFragment

class PrepaidPreferencesActivity : BaseSinglePaneActivity(R.string.bill_pay_title_prepaid_preferences) {
    override fun onCreatePane(): Fragment {
        return PrepaidPreferencesFragment()
    }
}
