/*
 * Presents the auto pay account list for either copying or cancelling an EFT setup, chosen by the
 * isCopyingEft extra, which defaults to true when absent. The same flag is read in onCreate to set
 * the title and in onCreatePane to configure the fragment. Both account extras are required by the
 * !! checks. Going back reports COPY_AUTO_PAY_SUCCESS with the launch intent, and dismissing a
 * message dialog closes the screen.
 */
package coop.nisc.android.core.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.ui.fragment.AutoPayCopyAccountListFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment

class AutoPayCopyAccountListActivity : BaseSinglePaneActivity(), MessageDialogFragment.MessageDialogListener {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read after super.onCreate. A missing extra gives true and therefore the copy EFT title.
        val isCopyingEft = intent.getBooleanExtra("coop.nisc.android.core.isCopyingEft", true)
        title = getTitle(isCopyingEft)
    }

    override fun onCreatePane(): Fragment {
        val isCopyingEft = intent.getBooleanExtra("coop.nisc.android.core.isCopyingEft", true)
        val chosenAccount = intent.getParcelableExtra<NiscEAcct?>("coop.nisc.android.core.NiscEAcct")
        val selectedAccount = intent.getParcelableExtra<Account?>("coop.nisc.android.core.Account")
        return AutoPayCopyAccountListFragment.newInstance(isCopyingEft, chosenAccount!!, selectedAccount!!)
    }

    private fun getTitle(isCopyingEft: Boolean): String {
        if (isCopyingEft)
            return getString(R.string.bill_pay_title_copy_eft)
        else
            return getString(R.string.bill_pay_title_cancel_eft)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        setResult(ResultCode.COPY_AUTO_PAY_SUCCESS, intent)
        finish()
        super.onBackPressed()
    }

    /**
     * Any dialog dismissal finishes the activity, whatever its tag.
     */
    override fun messageDialogDismissed(tag: String?) {
        finish()
    }
}
