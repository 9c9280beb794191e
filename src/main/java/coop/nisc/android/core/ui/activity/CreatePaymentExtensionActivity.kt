package coop.nisc.android.core.ui.activity

import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.ui.fragment.CreatePaymentExtensionFragment

/**
 * Creates a payment extension for the account number and amount passed in the intent. The
 * fragment sets RESULT_OK once the extension is created.
 */
class CreatePaymentExtensionActivity : BaseSinglePaneActivity(R.string.payment_extension_create_title) {
    override fun onCreatePane(): Fragment {
        // Missing extras become empty strings, as the fragment expects.
        return CreatePaymentExtensionFragment.newInstance(
            intent.getStringExtra("coop.nisc.android.core.AccountNumber") ?: "",
            intent.getStringExtra("coop.nisc.android.core.PaymentAmount") ?: ""
        )
    }
}
