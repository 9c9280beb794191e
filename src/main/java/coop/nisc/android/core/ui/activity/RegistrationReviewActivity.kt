/*
 * Reviews a registration and reports its outcome in dialogs. The Registration and previous
 * username come from intent extras on a first start or from saved state afterward, and are handed
 * to RegistrationReviewFragment. Button and registration listener callbacks land here: success
 * shows a confirmation dialog chosen by whether the registration has a password, failure shows an
 * error dialog, and dismissing a confirmation dialog sets RESULT_OK and starts LoginActivity. Back
 * and cancel both just finish.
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
import coop.nisc.android.core.ui.fragment.RegistrationReviewFragment
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilString
import java.net.HttpURLConnection

class RegistrationReviewActivity : BaseSinglePaneWithToolbarActivity(), ButtonListener, RegistrationListener,
    MessageDialogFragment.MessageDialogListener {
    private var oldUsername = ""
    /**
     * Both fields are assigned before super.onCreate runs; a missing Registration extra or saved
     * value falls back to a default-constructed Registration.
     */
    private lateinit var registration: Registration


    override fun onCreate(savedInstanceState: Bundle?) {
        if (savedInstanceState == null) { //grab args from intent extras
            registration = intent.getParcelableExtra("coop.nisc.android.core.Registration") ?: Registration()
            oldUsername = UtilString.emptyIfNull(intent.getStringExtra("coop.nisc.android.core.oldUsername"))
        } else { //restore fields from bundle
            registration = savedInstanceState.getParcelable(REGISTRATION) ?: Registration()
            oldUsername = savedInstanceState.getString(OLD_USERNAME, "")
        }

        // Clears the logged-in state before base creation on every create, including recreation.
        setLoggedIn(false); //force a logout
        super.onCreate(savedInstanceState)

        // A missing Title extra yields a null title.
        title = intent.getStringExtra("coop.nisc.android.core.Title")
    }

    override fun onCreatePane(): Fragment {
        return RegistrationReviewFragment.newInstance(registration, oldUsername)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        //save the fields into outState
        outState.putParcelable(REGISTRATION, registration)
        outState.putString(OLD_USERNAME, oldUsername)
        super.onSaveInstanceState(outState)
    }

    /**
     * Back goes through doCancelAction, so it finishes without the base class back handling.
     */
    @Deprecated("Deprecated in Java")
    public override fun onBackPressed() {
        //handle back like cancel
        doCancelAction()
    }

    override fun doCancelAction() {
        finish()
    }

    override fun registerSuccessful(registrationSubmission: RegistrationSubmission) {
        // The branch reads the password on the Registration held here, not on the submission
        // argument; null or empty selects the new-registration dialog.
        if (UtilString.isNullOrEmpty(registration.password)) {
            showNewRegistrationDialog()
        } else {
            showExistingRegistrationDialog()
        }
    }

    override fun registerFailed(exception: java.lang.Exception) {
        // Only a DataProviderException whose result code is neither HTTP 403 nor
        // ResultCode.NOT_FOUND shows its own message; a 403, for example, falls back to the
        // generic login error string. A null message becomes an empty string.
        val errorDisplayMessage = if (exception is DataProviderException &&
            exception.resultCode != HttpURLConnection.HTTP_FORBIDDEN &&
            exception.resultCode != ResultCode.NOT_FOUND)
        {
            exception.message ?: ""
        } else {
            getString(R.string.login_dialog_msg_login_error)
        }
        showGenericErrorMessageDialog(errorDisplayMessage)
    }

    override fun messageDialogDismissed(tag: String?) {
        // Both confirmation dialogs use this tag, so dismissing either one leads to login; other
        // tags are ignored.
        if (tag == "RegistrationReviewActivity") {
            setResult(RESULT_OK)
            val loginIntent = Intent(this, LoginActivity::class.java).apply {
                // If a LoginActivity is already in the task, CLEAR_TOP finishes the activities
                // above it, including this one.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            startActivity(loginIntent)
        }
    }

    private fun showNewRegistrationDialog() {
        val title: String = coopDetail.registrationParameters.registrationConfirmationScreenTitle
        // The configured HTML message is rendered to text and trimmed; an empty title or message
        // falls back to the default registration-complete strings.
        val registrationMessage: String = UtilString.thoroughTrim(
            UtilHtml.spanHtmlComfy(coopDetail.registrationParameters.registrationConfirmationMessage).toString())
        showMessageDialog(
            if (title.isEmpty()) getString(R.string.registration_dialog_title_registration_complete) else title,
            if (registrationMessage.isEmpty()) getString(R.string.registration_dialog_msg_registration_complete) else registrationMessage,
            false, "RegistrationReviewActivity")
    }

    private fun showExistingRegistrationDialog() {
        // The wording depends on the isAuthenticated extra, which defaults to false when absent.
        val message = getString(
            if (intent.getBooleanExtra("coop.nisc.android.core.isAuthenticated", false)) R.string.registration_dialog_msg_registration_successful_while_authenticated
            else R.string.registration_dialog_msg_registration_successful_while_unathenticated)
        showMessageDialog(getString(R.string.registration_dialog_title_registration_complete),
            message, false, "RegistrationReviewActivity")
    }

    companion object {
        private const val REGISTRATION = "registration"
        private const val OLD_USERNAME = "oldUsername"
    }
}
