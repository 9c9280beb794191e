/*
 * Shows the billing-address update screen as a single pane. It passes a string resource to the
 * base class and supplies a new UpdateBillingAddressFragment as the pane.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment

import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.UpdateBillingAddressFragment

class UpdateBillingAddressActivity : BaseSinglePaneActivity(R.string.update_billing_address_string) {

    override fun onCreatePane(): Fragment {
        return UpdateBillingAddressFragment()
    }
}
