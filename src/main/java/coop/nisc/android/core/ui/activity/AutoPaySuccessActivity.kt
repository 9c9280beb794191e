/*
 * Shows the outcome of an auto pay change under the manage auto pay title, passing the change type
 * and both account extras from the intent to AutoPaySuccessFragment. A COPY_AUTO_PAY_SUCCESS
 * result from a child screen is relayed back to this activity's caller, and the activity closes.
 * Back navigation instead reports ENABLE_AUTO_PAY_SUCCESS_DISMISSED.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.payment.AutoPayChangeType
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.ui.fragment.AutoPaySuccessFragment

/**
 * Shows the result of an auto pay change.
 */
class AutoPaySuccessActivity : BaseSinglePaneActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.bill_pay_title_manage_auto_pay)
    }

    override fun onCreatePane(): Fragment {
        // The change type extra must be an AutoPayChangeType and both parcelables must be present,
        // or the cast or the !! throws.
        val autoPayChangeType = intent.getSerializableExtra("coop.nisc.android.core.autoPayChangeType") as AutoPayChangeType
        val account = intent.getParcelableExtra<Account?>("coop.nisc.android.core.Account")
        val acctList = intent.getParcelableExtra<NiscEAcct?>("coop.nisc.android.core.NiscEAcct")
        return AutoPaySuccessFragment.newInstance(autoPayChangeType, account!!, acctList!!)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // forward the result up the chain
        if (resultCode == ResultCode.COPY_AUTO_PAY_SUCCESS) {
            setResult(ResultCode.COPY_AUTO_PAY_SUCCESS, data)
            finish()
            // Returning early skips the superclass handling for this code. Every other result code
            // goes to super unchanged.
            return
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Set before super.onBackPressed so the result is already in place when the activity
        // finishes.
        setResult(ResultCode.ENABLE_AUTO_PAY_SUCCESS_DISMISSED)
        super.onBackPressed()
    }

}
