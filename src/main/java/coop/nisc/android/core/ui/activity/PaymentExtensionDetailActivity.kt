/*
 * Shows payment extension details for one account by passing the Account and payment extension
 * list intent extras to PaymentExtensionDetailFragment.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.ui.fragment.PaymentExtensionDetailFragment

class PaymentExtensionDetailActivity : BaseSinglePaneActivity(R.string.payment_extension_detail_title) {
    override fun onCreatePane(): Fragment {
        // Missing extras fall back to an empty Account and an empty list.
        val account = intent.getParcelableExtra<Account>("coop.nisc.android.core.Account") ?: Account()
        return PaymentExtensionDetailFragment.newInstance(
            account,
            intent.getParcelableArrayListExtra("coop.nisc.android.core.paymentExtensions") ?: ArrayList())
    }
}
