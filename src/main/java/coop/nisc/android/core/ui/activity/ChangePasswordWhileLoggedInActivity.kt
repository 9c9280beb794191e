/*
 * Hosts ChangePasswordWhileLoggedInFragment and turns its callbacks into UI. changePWStarted shows
 * the loading view. changePWFailed hides it and shows an error dialog whose text getErrorMessage
 * picks. changePWSuccessful hides it, sets RESULT_OK and shows a success dialog. The two dialogs
 * are told apart by tag. Only dismissing the success dialog finishes the screen, so after an error
 * the form stays open for another try.
 */
package coop.nisc.android.core.ui.activity

import android.app.Activity
import android.os.Bundle
import androidx.fragment.app.Fragment
import coop.nisc.android.core.R
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.response.LoginResponse
import coop.nisc.android.core.ui.fragment.ChangePasswordWhileLoggedInFragment
import coop.nisc.android.core.ui.fragment.MessageDialogFragment

/**
 * Changing the password with the current one known: from the security settings while signed in,
 * or from the sign-in screen when the server says the password has expired or is temporary (the
 * intent then carries that login response). In the second case the sign-in screen below this one
 * signs in with the new password once this screen closes.
 */
class ChangePasswordWhileLoggedInActivity : BaseSinglePaneActivity(R.string.change_password_title),
    ChangePasswordWhileLoggedInFragment.ChangePasswordListener,
    MessageDialogFragment.MessageDialogListener {

    /**
     * The response of the sign-in that asked for the change; null when signed in already.
     * ChangePasswordWhileLoggedInFragment reads the same extra.
     */
    private var loginResponse: LoginResponse? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // This is read and applied before super.onCreate, so the base class's setup already sees
        // the signed-out state.
        loginResponse = intent.getParcelableExtra("coop.nisc.android.core.loginResponse")
        // Coming from the sign-in screen nobody is signed in yet.
        if (loginResponse != null) {
            setLoggedIn(false)
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreatePane(): Fragment {
        return ChangePasswordWhileLoggedInFragment()
    }

    override fun changePWStarted() {
        showLoading()
    }

    override fun changePWFailed(dataException: Exception) {
        removeLoading()
        showMessageDialog(getString(R.string.generic_dialog_title_error), getErrorMessage(dataException),
            false, ERROR_DIALOG_TAG)
    }

    override fun changePWSuccessful() {
        removeLoading()
        // The result is set before the dialog appears, so it is already in place when
        // messageDialogDismissed calls finish.
        setResult(Activity.RESULT_OK)
        showMessageDialog(getString(R.string.change_password_dialog_title_success),
            getString(R.string.change_password_dialog_msg_success), false, SUCCESS_DIALOG_TAG)
    }

    /**
     * Closing the success message closes this screen; the new password is already stored, so the
     * sign-in screen, when it is the one below, signs in with it.
     */
    override fun messageDialogDismissed(tag: String?) {
        if (SUCCESS_DIALOG_TAG == tag) {
            finish()
        }
    }

    /**
     * Maps the result codes of ChangePasswordUseCase: 44 is a reused password, 45 and 48 a password
     * the server rejects; 47 (settings not loaded), 404 (the server's two-factor answer) and 999
     * carry their own text.
     */
    private fun getErrorMessage(exception: Exception): String {
        // An exception with no result code always gets the generic error text.
        if (exception !is DataProviderException) {
            return getString(R.string.change_password_dialog_msg_error)
        }
        // Example: code 45 gives the invalid-password text. Code 47 with the message "x" shows
        // "x", but with an empty message it falls back to the generic error. Any unlisted code
        // uses the exception's own string lookup, with the generic error as the default.
        return when (exception.resultCode) {
            44 -> getString(R.string.login_exception_msg_recover_password_already_same)
            45, 48 -> getString(R.string.change_password_dialog_msg_invalid)
            47, 404, 999 -> exception.message.takeUnless { it.isNullOrEmpty() }
                ?: getString(R.string.change_password_dialog_msg_error)
            else -> getString(exception.getErrorStringRes(R.string.change_password_dialog_msg_error))
        }
    }

    companion object {
        /**
         * These tags let messageDialogDismissed tell the error dialog apart from the success
         * dialog.
         */
        private const val ERROR_DIALOG_TAG = "changePasswordErrorDialog"
        private const val SUCCESS_DIALOG_TAG = "changePasswordSuccessDialog"
    }
}
