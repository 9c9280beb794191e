/*
 * Shows a non-cancelable dialog that runs a fingerprint scan and reports the outcome to its host
 * activity. Each onResume starts authentication with a fresh CancellationSignal and a callback
 * built on the injected Bus, and onPause cancels it. Each FingerprintAuthenticationResult received
 * by the subscriber method updates the icon and status text. A success waits SUCCESS_DELAY_MILLIS,
 * then dismisses the dialog and calls onAuthenticationSuccess. Lockout and cancel errors wait
 * ERROR_TIMEOUT_MILLIS, then cancel with isForError true. Other errors restore the hint after the
 * same timeout. The host activity must implement AuthenticationListener.
 */
package coop.nisc.android.core.ui.dialog;

import android.app.Activity;
import android.content.res.Resources;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.authentication.FingerprintAuthenticationResult;
import coop.nisc.android.core.listener.authentication.FingerprintAuthenticationCallback;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.util.FragmentTags;

import javax.inject.Inject;

/**
 * A dialog which uses fingerprint APIs to authenticate the user.
 */
public class FingerprintAuthenticationDialogFragment extends BaseDialogFragment {

    /**
     * Argument keys read back in onCreateView, so an instance must come from one of the two
     * factory methods or getArguments() has no values to read.
     */
    private static final String TITLE_ARG_KEY = "titleArgKey";
    private static final String DESCRIPTION_ARG_KEY = "messageArgKey";
    private static final String SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY = "savePreferenceOnSuccessArgKey";

    /**
     * Delays for the posted runnables, in milliseconds: an error stays visible for 1.6 s before
     * the hint returns or the dialog cancels, and a success stays visible for 1.3 s before
     * dismissal.
     */
    private static final long ERROR_TIMEOUT_MILLIS = 1600;
    private static final long SUCCESS_DELAY_MILLIS = 1300;

    ImageView icon;
    TextView errorTextView;
    private Button cancelButton;
    /**
     * Recreated on every onResume and nulled in onPause; a signal cannot be reused once it has
     * been cancelled.
     */
    private CancellationSignal cancellationSignal;
    AuthenticationListener authenticationListener;
    private FingerprintManagerCompat fingerprintManager;
    private boolean savePreferenceOnSuccess;

    /**
     * Returns the status line and icon to their idle hint state after a recoverable error has been
     * shown.
     */
    private final Runnable resetErrorTextRunnable = new Runnable() {
        @Override
        public void run() {
            errorTextView.setTextColor(
                    errorTextView.getResources().getColor(R.color.hint_color,null));
            errorTextView.setText(
                    errorTextView.getResources().getString(R.string.fingerprint_dialog_hint));
            icon.setImageResource(R.drawable.ic_fp_40px);
        }
    };

    /**
     * Posted only for lockout or cancel error codes, and passes true so the listener can tell an
     * error exit from a button press.
     */
    private final Runnable cancelFingerprintAuthenticationRunnable = new Runnable() {
        @Override
        public void run() {
            cancelFingerprintAuthentication(true);
        }
    };

    @Inject Bus bus;
    @Inject PreferenceManager preferenceManager;

    /**
     * Creates a fingerprint dialog fragment configured for enrolling a fingerprint user.
     *
     * @return Configured instance of the dialog.
     */
    public static FingerprintAuthenticationDialogFragment newEnrollmentInstance() {
        Bundle args = new Bundle();
        args.putInt(TITLE_ARG_KEY, R.string.fingerprint_dialog_title);
        args.putInt(DESCRIPTION_ARG_KEY, R.string.fingerprint_dialog_enrollment_description);
        // The enrollment and log-in instances differ only in their description string; both set
        // the flag that stores biometric_login on success.
        args.putBoolean(SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY, true);
        FingerprintAuthenticationDialogFragment result =
                new FingerprintAuthenticationDialogFragment();
        result.setArguments(args);
        return result;
    }

    /**
     * Creates a fingerprint dialog fragment configured for logging in a fingerprint user.
     *
     * @return Configured instance of the dialog.
     */
    public static FingerprintAuthenticationDialogFragment newLogInInstance() {
        Bundle args = new Bundle();
        args.putInt(TITLE_ARG_KEY, R.string.fingerprint_dialog_title);
        args.putInt(DESCRIPTION_ARG_KEY, R.string.fingerprint_dialog_sign_in_description);
        args.putBoolean(SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY, true);
        FingerprintAuthenticationDialogFragment result =
                new FingerprintAuthenticationDialogFragment();
        result.setArguments(args);
        return result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Create the dialog style
        setStyle(STYLE_NORMAL,
                android.R.style.Theme_Material_Light_Dialog);

        // The compat manager is created here rather than in onResume, which uses it on every
        // resume.
        fingerprintManager = FingerprintManagerCompat.from(getContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle args = getArguments();

        String title = getString(args.getInt(TITLE_ARG_KEY));
        String description = getString(args.getInt(DESCRIPTION_ARG_KEY));
        // Stored in a field because the result handler reads it long after the arguments were
        // parsed.
        savePreferenceOnSuccess = args.getBoolean(SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY);

        getDialog().setTitle(title);
        getDialog().setCanceledOnTouchOutside(false);
        // Together with the outside-touch setting, this leaves the Cancel button and the timed
        // error paths as the only ways out of the dialog.
        setCancelable(false);

        View v = inflater.inflate(R.layout.fingerprint_dialog_container, container, false);

        icon = (ImageView) v.findViewById(R.id.fingerprint_icon);

        TextView descriptionTextView = (TextView) v.findViewById(R.id.fingerprint_description);
        descriptionTextView.setText(description);

        errorTextView = (TextView) v.findViewById(R.id.fingerprint_status);

        cancelButton = (Button) v.findViewById(R.id.cancel_button);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelFingerprintAuthentication(false);
            }
        });

        return v;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A new signal for each resume, because the one from the previous onPause has already been
        // cancelled.
        cancellationSignal = new CancellationSignal();
        // No crypto object, zero flags and no handler; the callback receives the bus, and the
        // result handler below reacts to FingerprintAuthenticationResult events.
        fingerprintManager.authenticate(null, 0, cancellationSignal,
                new FingerprintAuthenticationCallback(bus), null);
        // Resets the icon in case a success or error icon was left from before a pause.
        icon.setImageResource(R.drawable.ic_fp_40px);
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
        // Drops pending success, reset and cancel posts, so none of them fires while paused. A
        // pause during the 1.3 s success delay therefore skips the dismissal and the success call,
        // and the next onResume starts a fresh scan.
        removeCallbacks();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The cast is made here so that a host that does not implement the listener fails at
            // attach time, not later at the first result.
            authenticationListener = (AuthenticationListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement AuthenticationListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that the detached activity is not held by the fragment.
        authenticationListener = null;
    }

    @Subscribe
    public void onFingerprintAuthenticationResult(FingerprintAuthenticationResult event) {
        switch (event.getStatus()) {
            case SUCCESS:
                // Writes biometric_login to the global preferences before the success UI is shown,
                // so the flag is already saved by the time the listener hears about the success.
                if (savePreferenceOnSuccess) {
                    preferenceManager.getGlobalPreferences().edit().
                            putBoolean("biometric_login", true).apply();
                }
                showSuccess();
                break;
            case FAILURE:
                // A FAILURE event shows a fixed localized message; HELP and ERROR events show the
                // message carried by the event instead.
                Resources resources = icon.getResources();
                showError(resources.getString(
                        R.string.fingerprint_dialog_authentication_failure_msg),
                        event.getStatusCode());
                break;
            case HELP:
                showError(event.getMessage(), event.getStatusCode());
                break;
            case ERROR:
                showError(event.getMessage(), event.getStatusCode());
                break;
        }
    }

    private void showSuccess() {
        // Hiding Cancel stops the user from cancelling during the 1.3 s success delay.
        cancelButton.setVisibility(View.INVISIBLE);
        // Removes a pending hint reset left by an earlier error, which would otherwise overwrite
        // the success text.
        errorTextView.removeCallbacks(resetErrorTextRunnable);
        icon.setImageResource(R.drawable.ic_fingerprint_success);
        errorTextView.setTextColor(
                errorTextView.getResources().getColor(R.color.success_color, null));
        errorTextView.setText(errorTextView.getResources().getString(
                R.string.fingerprint_dialog_authentication_success_msg));
        icon.postDelayed(iconSuccessRunnable, SUCCESS_DELAY_MILLIS);
    }

    private void showError(CharSequence error, int statusCode) {
        icon.setImageResource(R.drawable.ic_fingerprint_error);
        errorTextView.setText(error);
        errorTextView.setTextColor(
                errorTextView.getResources().getColor(R.color.warning_color, null));
        // Each new error replaces any pending reset, so the 1.6 s timeout counts from the latest
        // error.
        errorTextView.removeCallbacks(resetErrorTextRunnable);
        // Lockout, permanent lockout and cancel codes end the session. For example,
        // FINGERPRINT_ERROR_LOCKOUT hides Cancel and calls cancelFingerprintAuthentication(true)
        // after 1.6 s, while any other code returns to the hint.
        if(FingerprintManager.FINGERPRINT_ERROR_LOCKOUT == statusCode ||
                FingerprintManager.FINGERPRINT_ERROR_LOCKOUT_PERMANENT == statusCode ||
                FingerprintManager.FINGERPRINT_ERROR_CANCELED == statusCode){
            cancelButton.setVisibility(View.INVISIBLE);
            errorTextView.postDelayed(cancelFingerprintAuthenticationRunnable, ERROR_TIMEOUT_MILLIS);
        }else {
            errorTextView.postDelayed(resetErrorTextRunnable, ERROR_TIMEOUT_MILLIS);
        }
    }

    void cancelFingerprintAuthentication(boolean isForError) {
        // The listener is notified before the dialog is dismissed; this requires the fragment to
        // still be attached, since onDetach nulls the listener.
        authenticationListener.onAuthenticationCancel(isForError);
        dismissDialogFragment(FragmentTags.Companion.getFINGER_PRINT_AUTHENTICATION_DIALOG());
    }

    /**
     * In case the views have pending callbacks in the handler, we remove them. This is
     * called when the fragment goes into pause state.
     */
    private void removeCallbacks() {
        icon.removeCallbacks(iconSuccessRunnable);
        errorTextView.removeCallbacks(resetErrorTextRunnable);
        errorTextView.removeCallbacks(cancelFingerprintAuthenticationRunnable);
    }

    /**
     * Runs SUCCESS_DELAY_MILLIS after a success, dismissing the dialog first and then notifying
     * the host activity.
     */
    private final Runnable iconSuccessRunnable = new Runnable() {
        @Override
        public void run() {
            dismissDialogFragment(FragmentTags.Companion.getFINGER_PRINT_AUTHENTICATION_DIALOG());
            authenticationListener.onAuthenticationSuccess();
        }
    };

    public interface AuthenticationListener {
        void onAuthenticationSuccess();
        void onAuthenticationCancel(boolean error);
    }
}
