/*
 * Shows PrepaidHistoryFragment as the only pane, with the prepaid history title passed to the base
 * activity.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.PrepaidHistoryFragment

class PrepaidHistoryActivity : BaseSinglePaneActivity(R.string.bill_pay_title_prepaid_history) {
    override fun onCreatePane(): Fragment {
        return PrepaidHistoryFragment()
    }
}
