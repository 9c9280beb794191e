/*
 * Shows PayByCashBarcodeFragment as the only pane, with the barcode title passed to the base
 * activity's constructor.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.PayByCashBarcodeFragment

class PayByCashBarcodeActivity: BaseSinglePaneActivity(R.string.pay_by_cash_barcode_title) {
    override fun onCreatePane(): Fragment {
        return PayByCashBarcodeFragment()
    }
}
