/*
 * Shows the auto pay explanation in a single pane under the auto pay title.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.AutoPayAboutFragment

class AutoPayAboutActivity : BaseSinglePaneActivity(R.string.bill_pay_dialog_title_auto_pay) {

    override fun onCreatePane(): Fragment {
        return AutoPayAboutFragment()
    }
}
