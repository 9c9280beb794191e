/*
 * Single-pane screen titled with the manage-payment-method string whose pane is a new
 * StoredPaymentMethodsAboutFragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.StoredPaymentMethodsAboutFragment

class StoredPaymentMethodsAboutActivity :
    BaseSinglePaneActivity(R.string.bill_pay_title_manage_payment_method) {

    override fun onCreatePane(): Fragment = StoredPaymentMethodsAboutFragment()

}
