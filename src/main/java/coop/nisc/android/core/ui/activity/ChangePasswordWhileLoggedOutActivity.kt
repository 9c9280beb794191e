/*
 * Hosts ChangePasswordWhileLoggedOutFragment for a RegistrationSubmission taken from the intent,
 * or from saved state after recreation. The fragment calls changePWStarted first. It then either
 * passes the server response to saveResponse and calls changePWSuccessful, or calls
 * changePWFailed. On success, the email and encrypted password are written into the provider
 * preferences, and a dialog shows the server's message. Dismissing that dialog restarts the
 * sign-in screen. resetResponse is the only state shared between the fragment's thread and the UI
 * thread.
 */
package coop.nisc.android.core.ui.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.registration.RegistrationSubmission
import coop.nisc.android.core.pojo.registration.UserPasswordResetResponse
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.fragment.ChangePasswordWhileLoggedOutFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment
import coop.nisc.android.core.util.UtilAuth
import coop.nisc.android.core.util.UtilCrypto

/**
 * Last step of recovering a password: the member picks a new password for the account that
 * RetrievePasswordSecurityActivity verified. Once the server has reset it, the new password is
 * stored like a sign-in's, so the sign-in screen opened next signs the member in with it.
 */
class ChangePasswordWhileLoggedOutActivity : BaseSinglePaneWithToolbarActivity(),
    ChangePasswordWhileLoggedOutFragment.RetrievePasswordListener,
    MessageDialogFragment.MessageDialogListener {

    /**
     * The account being reset. The fragment and changePWSuccessful both read it, and it is null if
     * neither the intent nor the saved bundle held it.
     */
    private var submission: RegistrationSubmission? = null

    /**
     * Written on the fragment's background thread just before changePWSuccessful.
     */
    @Volatile
    private var resetResponse: UserPasswordResetResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // The submission is needed by onCreatePane, which runs inside super.onCreate.
        submission = if (savedInstanceState == null) {
            intent.getParcelableExtra("coop.nisc.android.core.RegistrationSubmission")
        } else {
            // After recreation the saved copy is used and the intent extra is ignored.
            savedInstanceState.getParcelable(REGISTRATION_SUBMISSION)
        }

        // Set before super.onCreate so the base class sets this screen up as signed out.
        setLoggedIn(false)
        super.onCreate(savedInstanceState)
        // If the title extra is missing, the title is set to null.
        title = intent.getStringExtra("coop.nisc.android.core.Title")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saved so the submission survives recreation, since the intent is only read on first
        // creation.
        outState.putParcelable(REGISTRATION_SUBMISSION, submission)
        super.onSaveInstanceState(outState)
    }

    override fun onCreatePane(): Fragment {
        return ChangePasswordWhileLoggedOutFragment.newInstance(submission)
    }

    override fun changePWStarted() {
        showLoading()
    }

    override fun saveResponse(response: UserPasswordResetResponse) {
        resetResponse = response
    }

    /**
     * Stores the account's user name and the new password, encrypted as LoginModel stores them, and
     * clears the signed-out mark, so the sign-in screen signs in on its own.
     */
    override fun changePWSuccessful(newPassword: String) {
        removeLoading()

        // The email is lowercased before it is stored and before it feeds the key password. When
        // it is null or empty, nothing is stored and globallyLoggedOut is left unchanged, so only
        // the dialog follows.
        val email = submission?.email?.lowercase()
        if (!email.isNullOrEmpty()) {
            val providerPreferences = preferenceManager.providerPreferences
            // An existing salt is reused. A fresh one is made only when none is stored, and it is
            // saved next to the password.
            val salt = providerPreferences.getString("passwordSalt", null) ?: UtilCrypto.getSalt()
            // The encryption key password is built from the email together with the current
            // domain.
            val keyPassword = UtilAuth.generateKeyPassword(email, serviceProviderContext.currentDomain)
            // The same lowercased email is written under the email, user and last_used_email keys.
            providerPreferences.edit()
                .putString("email", email)
                .putString("user", email)
                .putString("last_used_email", email)
                .putString("password", UtilCrypto.secureEncrypt(newPassword, keyPassword, salt))
                .putString("passwordSalt", salt)
                .apply()
            // This flag lives in the global preferences, not the provider ones.
            preferenceManager.globalPreferences.edit().putBoolean("globallyLoggedOut", false).apply()
        }

        // The server's own message, when it sent one, is shown in place of the default text.
        val message = resetResponse?.message.takeUnless { it.isNullOrEmpty() }
            ?: getString(R.string.change_password_dialog_msg_success)
        showMessageDialog(getString(R.string.change_password_dialog_title_success), message, false,
            SUCCESS_DIALOG_TAG)
    }

    /**
     * 47 means the password rules could not be loaded and carries its own text; other failures
     * point at the two-factor code when one was asked for.
     */
    override fun changePWFailed(error: Exception, requiresTwoFactor: Boolean) {
        removeLoading()
        // Example: CHANGE_PW_MESSAGE with the message "x" shows "x". The same code with an empty
        // message falls through to the two-factor text or the recovery text, depending on
        // requiresTwoFactor.
        val message = when {
            error is DataProviderException && error.resultCode == ResultCode.CHANGE_PW_MESSAGE && !error.message.isNullOrEmpty() -> error.message!!
            requiresTwoFactor -> getString(R.string.change_password_dialog_msg_error_two_factor)
            else -> getString(R.string.password_dialog_msg_recover_password_error)
        }
        showMessageDialog(getString(R.string.generic_dialog_title_error), message, false, ERROR_DIALOG_TAG)
    }

    /**
     * The sign-in screen starts over in a new task, so Back does not return to the recovery steps.
     */
    override fun messageDialogDismissed(tag: String?) {
        if (SUCCESS_DIALOG_TAG == tag) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            finish()
        }
    }

    companion object {
        /**
         * The key for the saved-state bundle, separate from the intent extra key.
         */
        private const val REGISTRATION_SUBMISSION = "registrationSubmission"
        private const val ERROR_DIALOG_TAG = "errorDialog"
        private const val SUCCESS_DIALOG_TAG = "passwordChangedDialog"
    }
}
