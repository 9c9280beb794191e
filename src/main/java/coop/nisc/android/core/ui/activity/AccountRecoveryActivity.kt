/*
 * Hosts the account recovery screen for a logged-out user and receives the verify callbacks from
 * the recovery fragments. A failed verification becomes a titled message dialog. A successful one
 * hands the Registration to either the email or the password retrieval screen and closes this
 * activity. The recoveringPassword argument picks between the password and email variants in both
 * paths.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.fragment.AccountRecoveryFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.ui.fragment.RecoveryTabFragment

class AccountRecoveryActivity : BaseSinglePaneWithToolbarActivity(R.string.account_recovery_title), RecoveryTabFragment.RecoveryListener {

    private val TAG_ERROR_DIALOG = "errorDialog"

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate runs, so the base class setup sees the logged-out state.
        setLoggedIn(false)
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment {
        return AccountRecoveryFragment()
    }

    override fun verifyFailed(exception: Exception, recoveringPassword: Boolean) {
        val message: String
        // Server text is shown only for a DataProviderException whose result code is neither
        // SERVER_ERROR nor NOT_FOUND, and a null message becomes an empty string. For example, a
        // NOT_FOUND failure while recovering a password shows the local password error string
        // instead.
        if (exception is DataProviderException && exception.resultCode != ResultCode.SERVER_ERROR
                && exception.resultCode != ResultCode.NOT_FOUND) {
            val dataProviderException = exception
            message = dataProviderException.message ?: ""
        } else if (recoveringPassword) {
            message = getString(R.string.password_dialog_msg_recover_password_error)
        } else {
            message = getString(R.string.login_dialog_msg_retrieve_email_error)
        }
        // The title defaults to account-not-found and changes only for REGISTERED_DIFFERENT_EMAIL.
        // It is chosen independently of the message above.
        var title = getString(R.string.registration_dialog_msg_registration_account_not_found_title)
        if (exception is DataProviderException && exception.resultCode == ResultCode.REGISTERED_DIFFERENT_EMAIL) {
            title = getString(R.string.registration_dialog_msg_account_already_registered_title)
        }
        val dialog = MessageDialogFragment.Builder(title, message).build()
        val fm = supportFragmentManager
        val ad = fm.beginTransaction()
        dialog.show(ad, TAG_ERROR_DIALOG)
    }

    override fun verifySuccessful(registration: Registration, recoveringPassword: Boolean) {
        // Defaults to email retrieval, and recoveringPassword swaps in the password security
        // screen.
        var intent = Intent(this, RetrieveEmailActivity::class.java)
        if (recoveringPassword) {
            intent = Intent(this, RetrievePasswordSecurityActivity::class.java)
        }
        val title = getString(R.string.account_recovery_title)
        intent.putExtra("coop.nisc.android.core.Title", title)
                .putExtra("coop.nisc.android.core.Registration", registration as Parcelable)
        startActivity(intent)
        // Finishing takes the recovery screen off the back stack once the next step has started.
        finish()
    }
}
