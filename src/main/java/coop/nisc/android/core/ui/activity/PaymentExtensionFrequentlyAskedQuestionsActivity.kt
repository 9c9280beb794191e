/*
 * Shows the payment extension FAQ fragment as the only pane, titled through the base activity's
 * constructor.
 */
package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.PaymentExtensionFrequentlyAskedQuestionsFragment

class PaymentExtensionFrequentlyAskedQuestionsActivity: BaseSinglePaneActivity(R.string.payment_extension_faq_title) {
    override fun onCreatePane(): Fragment {
        return PaymentExtensionFrequentlyAskedQuestionsFragment.newInstance()
    }
}
