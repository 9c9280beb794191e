/*
 * Shows PayByCashAboutFragment as the only pane, with the pay-by-cash title passed to the base
 * activity's constructor.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.PayByCashAboutFragment

class PayByCashAboutActivity : BaseSinglePaneActivity(R.string.pay_by_cash_title) {
    override fun onCreatePane(): Fragment {
        return PayByCashAboutFragment()
    }
}
