/*
 * Runs the signed-out e-mail recovery around RetrieveEmailFragment. The Registration is read from
 * the launch intent, or from saved state after recreation, and handed to the fragment. The
 * fragment reports through registerSuccessful or registerFailed, and each shows a message dialog
 * under its own tag. Only dismissing the success dialog moves on, by reopening LoginActivity; back
 * and cancel simply finish.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.listener.registration.ButtonListener
import coop.nisc.android.core.listener.registration.RegistrationListener
import coop.nisc.android.core.pojo.registration.Registration
import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.ui.fragment.RetrieveEmailFragment

/**
 * Recovers the e-mail address (user name) of an account once AccountRecoveryActivity has found it:
 * the member answers the account's security questions, the server returns the address, and it is
 * shown and left filled in for the sign-in screen.
 */
class RetrieveEmailActivity : BaseSinglePaneWithToolbarActivity(), ButtonListener, RegistrationListener,
    MessageDialogFragment.MessageDialogListener {

    /**
     * Survives recreation through onSaveInstanceState under the REGISTRATION key. It is null when
     * neither the intent nor the bundle holds it.
     */
    private var registration: Registration? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The registration is needed by onCreatePane, which runs inside super.onCreate.
        registration = if (savedInstanceState == null) {
            intent.getParcelableExtra("coop.nisc.android.core.Registration")
        } else {
            savedInstanceState.getParcelable(REGISTRATION)
        }

        // Set before super.onCreate so the base class sets this screen up as signed out.
        setLoggedIn(false)
        super.onCreate(savedInstanceState)
        // This runs after super.onCreate, so the launcher's title extra replaces any title set
        // during the base setup.
        title = intent.getStringExtra("coop.nisc.android.core.Title")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(REGISTRATION, registration)
        super.onSaveInstanceState(outState)
    }

    override fun onCreatePane(): Fragment {
        return RetrieveEmailFragment.newInstance(registration)
    }

    override fun doCancelAction() {
        finish()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back goes through doCancelAction, so both paths finish this screen without setting a
        // result.
        doCancelAction()
    }

    /**
     * RetrieveEmailFragment has stored the recovered address as the last used e-mail before this
     * is called.
     */
    override fun registerSuccessful(registrationSubmission: RegistrationSubmission) {
        // The address is read from the provider preferences. A missing or null value shows as an
        // empty string in the message.
        val email = preferenceManager.providerPreferences.getString("last_used_email", "") ?: ""
        showMessageDialog(getString(R.string.login_dialog_title_retrieve_email_success),
            getString(R.string.login_dialog_msg_retrieve_email_success, email),
            false, EMAIL_RETRIEVED_DIALOG_TAG)
    }

    /**
     * The server's message is shown, except for results 403 and 46 and for other failures, which
     * get the generic retrieval error.
     */
    override fun registerFailed(exception: Exception) {
        // Example: a DataProviderException with resultCode NOT_FOUND and the message "No match"
        // gets the generic text. With any other code and that message, "No match" is shown. Any
        // exception of another type always gets the generic text.
        val message = if (exception is DataProviderException && exception.resultCode != ResultCode.SERVER_ERROR
            && exception.resultCode != ResultCode.NOT_FOUND && !exception.message.isNullOrEmpty()) {
            exception.message!!
        } else {
            getString(R.string.login_dialog_msg_retrieve_email_error)
        }
        showMessageDialog(getString(R.string.generic_dialog_title_error), message, false, ERROR_DIALOG_TAG)
    }

    /**
     * Once the address is seen, the sign-in screen opens again, dropping the recovery screens.
     */
    override fun messageDialogDismissed(tag: String?) {
        // Dismissing the error dialog is ignored, so after an error the member stays here and can
        // try again.
        if (EMAIL_RETRIEVED_DIALOG_TAG == tag) {
            val intent = Intent(this, LoginActivity::class.java)
            // CLEAR_TOP removes the activities above an existing LoginActivity in the task, so the
            // recovery screens do not stay behind the sign-in screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        private const val REGISTRATION = "registration"
        private const val ERROR_DIALOG_TAG = "errorDialog"
        private const val EMAIL_RETRIEVED_DIALOG_TAG = "emailRetrievedDialog"
    }
}
