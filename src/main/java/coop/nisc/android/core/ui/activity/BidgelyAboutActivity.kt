/*
 * Single-pane screen showing BidgelyAboutFragment, titled with the widget header string.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.BidgelyAboutFragment

class BidgelyAboutActivity : BaseSinglePaneActivity(R.string.widget_header_text_title) {
    override fun onCreatePane(): Fragment {
        return BidgelyAboutFragment()
    }
}
