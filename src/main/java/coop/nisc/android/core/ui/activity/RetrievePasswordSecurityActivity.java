/*
 * Hosts the password-recovery security step for a user who is not logged in. It takes a
 * Registration from the launching intent, or from the saved state after recreation, and passes it
 * into a RetrievePasswordSecurityFragment. It then hears that fragment's outcome through the
 * ButtonListener and RegistrationListener callbacks. A successful submission moves on to
 * ChangePasswordWhileLoggedOutActivity and closes this screen; a failure shows an error dialog
 * whose message depends on the result code.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.listener.registration.ButtonListener;
import coop.nisc.android.core.listener.registration.RegistrationListener;
import coop.nisc.android.core.pojo.registration.Registration;
import coop.nisc.android.core.pojo.registration.RegistrationSubmission;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;
import coop.nisc.android.core.ui.fragment.RetrievePasswordSecurityFragment;

import javax.inject.Inject;

public class RetrievePasswordSecurityActivity extends BaseSinglePaneWithToolbarActivity implements ButtonListener,
    RegistrationListener
{
    private static final String REGISTRATION = "registration";
    private static final String TAG_ERROR_DIALOG = "errorDialog";

    @Inject SharedPreferences preferences;

    private Registration registration;

    @Override protected void onCreate(Bundle savedInstanceState)
    {
        // The bundle is read after recreation so the Registration survives configuration changes;
        // the intent extra is read only on a fresh start.
        if (savedInstanceState == null)
            registration = getIntent().getParcelableExtra("coop.nisc.android.core.Registration");
        else
            registration = savedInstanceState.getParcelable(REGISTRATION);

        // Called before super.onCreate so the logged-out flag is already in place when the base
        // class's own setup runs.
        setLoggedIn(false);
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra("coop.nisc.android.core.Title"));
    }

    @Override protected void onSaveInstanceState(Bundle outState)
    {
        outState.putParcelable(REGISTRATION, registration);
        super.onSaveInstanceState(outState);
    }

    @Override protected Fragment onCreatePane()
    {
        return RetrievePasswordSecurityFragment.newInstance(registration);
    }

    @Override public void doCancelAction()
    {
        finish();
    }

    /**
     * Back is routed through doCancelAction, so both Back and cancel simply finish this activity.
     */
    @Override public void onBackPressed()
    {
        doCancelAction();
    }

    /**
     * The submission goes on to the change-password screen and this activity finishes, so Back
     * from that screen does not return to this step.
     */
    @Override public void registerSuccessful(RegistrationSubmission submission)
    {
        Intent intent = new Intent(this, ChangePasswordWhileLoggedOutActivity.class);
        intent.putExtra("coop.nisc.android.core.Title", "Change Password")
              .putExtra("coop.nisc.android.core.RegistrationSubmission", submission);
        startActivity(intent);
        finish();
    }

    @Override public void registerFailed(Exception e)
    {
        // Starts from the generic recovery error. Only a DataProviderException carrying
        // VALIDATION_ERROR gets the account-not-found text; any other result code, or a
        // non-provider exception such as an IOException, ends up with the generic message.
        String errorMessage = "";
        if (e instanceof DataProviderException)
        {
            int error = ((DataProviderException) e).getResultCode();
            // result code 48: no account matches the entered data
            if (error == ResultCode.VALIDATION_ERROR)
                errorMessage = this.getString(R.string.registration_dialog_msg_registration_account_not_found);
            else
                errorMessage = this.getString(R.string.password_dialog_msg_recover_password_error);
        }
        else
        {
            errorMessage = this.getString(R.string.password_dialog_msg_recover_password_error);
        }
        MessageDialogFragment dialog =
            new MessageDialogFragment.Builder(getString(R.string.generic_dialog_title_error), errorMessage).build();
        // The dialog is shown under a fixed tag in the support fragment manager.
        dialog.show(getSupportFragmentManager().beginTransaction(), TAG_ERROR_DIALOG);
    }
}
