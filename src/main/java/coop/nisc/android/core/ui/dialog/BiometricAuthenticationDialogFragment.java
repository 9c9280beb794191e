/*
 * Shows the platform BiometricPrompt as a dialog fragment. Arguments from the two factory methods
 * set the title and description resource ids and whether to save a preference on success. onCreate
 * builds the prompt with a callback that is given the bus. onResume starts authentication and
 * onPause cancels it. Results come back as BiometricAuthenticationResult events and go to the
 * host's AuthenticationListener, after which the dialog is dismissed through the base class's host
 * listener.
 */
package coop.nisc.android.core.ui.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Bundle;
import android.os.CancellationSignal;

import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.authentication.BiometricAuthenticationResult;
import coop.nisc.android.core.listener.authentication.BiometricAuthenticationCallback;
import coop.nisc.android.core.pojo.authentication.BiometricAuthenticationStatus;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.util.FragmentTags;

import javax.inject.Inject;

public class BiometricAuthenticationDialogFragment extends BaseDialogFragment {
    /**
     * The title and description entries hold string resource ids, not text; onCreate resolves them
     * with getString.
     */
    private static final String TITLE_ARG_KEY = "titleArgKey";
    private static final String DESCRIPTION_ARG_KEY = "messageArgKey";
    private static final String SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY = "savePreferenceOnSuccessArgKey";

    private BiometricPrompt.AuthenticationCallback authenticationCallback;
    private BiometricPrompt biometricPrompt;
    private CancellationSignal cancellationSignal;
    AuthenticationListener authenticationListener;
    private boolean savePreferenceOnSuccess;
    /**
     * This class declares its own bus field, separate from the inherited one; this one is passed
     * to the authentication callback.
     */
    @Inject Bus bus;
    @Inject PreferenceManager preferenceManager;

    /**
     * Use this method for creating instances of {@link BiometricAuthenticationDialogFragment}
     * to be displayed as a result of the user trying to enroll or disenroll in the biometric service.
     * @return A new instance of {@link BiometricAuthenticationDialogFragment}
     */
    public static BiometricAuthenticationDialogFragment newEnrollmentInstance() {
        // The two factory methods differ only in the description resource.
        Bundle args = new Bundle();
        args.putInt(TITLE_ARG_KEY, R.string.biometric_dialog_title);
        args.putInt(DESCRIPTION_ARG_KEY, R.string.biometric_dialog_enrollment_description);
        args.putBoolean(SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY, true);
        BiometricAuthenticationDialogFragment fragment = new BiometricAuthenticationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Use this method for creating instances of {@link BiometricAuthenticationDialogFragment}
     * to be displayed as a result of the user trying to log in with biometrics.
     * @return A new instance of {@link BiometricAuthenticationDialogFragment}
     */
    public static BiometricAuthenticationDialogFragment newLogInInstance() {
        Bundle args = new Bundle();
        args.putInt(TITLE_ARG_KEY, R.string.biometric_dialog_title);
        args.putInt(DESCRIPTION_ARG_KEY, R.string.biometric_dialog_sign_in_description);
        args.putBoolean(SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY, true);
        BiometricAuthenticationDialogFragment fragment = new BiometricAuthenticationDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects arguments set by one of the factory methods; the resource ids are turned into
        // strings here.
        Bundle args = getArguments();
        String title = getString(args.getInt(TITLE_ARG_KEY));
        String description = getString(args.getInt(DESCRIPTION_ARG_KEY));
        savePreferenceOnSuccess = args.getBoolean(SAVE_PREFERENCE_ON_SUCCESS_ARG_KEY);

        // Created once per fragment and reused for every authenticate call made in onResume.
        authenticationCallback = new BiometricAuthenticationCallback(bus);
        biometricPrompt = new BiometricPrompt.Builder(getContext())
                .setTitle(title)
                .setDescription(description)
                .setNegativeButton("Cancel", getContext().getMainExecutor(),
                        new DialogInterface.OnClickListener() {
                            @Override public void onClick(DialogInterface dialog, int which) {
                                cancelBiometricAuthentication(false);
                            }
                        }).build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // A CancellationSignal stays canceled once cancel is called, so each resume needs a fresh
        // one after onPause has canceled the last.
        cancellationSignal = new CancellationSignal();
        // Authentication restarts on every resume, for example when the app returns from the
        // background.
        biometricPrompt.authenticate(cancellationSignal, getContext().getMainExecutor(), authenticationCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the field after cancel means a later pause does not cancel the same signal
        // again.
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    @Override public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The host must implement AuthenticationListener as well as DialogLoadingListener,
            // which the base class checks.
            authenticationListener = (AuthenticationListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement AuthenticationListener");
        }
    }

    @Override public void onDetach() {
        super.onDetach();
        // Cleared on detach, so results that arrive later are not sent to a stale host; the
        // callers check for null.
        authenticationListener = null;
    }

    /**
     * Delivered only while the base class keeps this fragment registered, that is between onResume
     * and onPause.
     */
    @Subscribe
    public void onBiometricAuthenticationResult(BiometricAuthenticationResult result) {
        // Statuses other than SUCCESS and ERROR are ignored and leave the prompt open.
        if (result.getStatus().equals(BiometricAuthenticationStatus.SUCCESS)) {
            if (savePreferenceOnSuccess) {
                // Stores the flag through apply, which writes in the background.
                preferenceManager.getGlobalPreferences().edit()
                        .putBoolean("biometric_login", true).apply();
            }
            if (authenticationListener != null)
                authenticationListener.onAuthenticationSuccess();
            // Dismissal finds the fragment by a fixed tag, so it must have been shown under that
            // tag.
            dismissDialogFragment(FragmentTags.Companion.getBIOMETRIC_AUTHENTICATION_DIALOG());
        } else if (result.getStatus().equals(BiometricAuthenticationStatus.ERROR)) {
            switch (result.getStatusCode()) {
                case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT:
                case BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT_PERMANENT:
                case BiometricPrompt.BIOMETRIC_ERROR_CANCELED:
                    // Lockout and system cancellation are reported to the listener as errors.
                    cancelBiometricAuthentication(true);
                    break;
                // Every other error code is reported to the listener as a plain cancel with
                // wasError false.
                default:
                    cancelBiometricAuthentication(false);
            }
        }
    }

    /**
     * The host is told about the cancel before the dismiss transaction is requested.
     */
    void cancelBiometricAuthentication(boolean wasError) {
        if (authenticationListener != null)
                authenticationListener.onAuthenticationCancel(wasError);
        dismissDialogFragment(FragmentTags.Companion.getBIOMETRIC_AUTHENTICATION_DIALOG());
    }

    @Override
    public String getPageName() {
        // No page name, so no page view is recorded and analytics events from this dialog carry no
        // page data.
        return null;
    }

    /**
     * Callbacks the host activity gets once authentication succeeds or ends without success.
     */
    public interface AuthenticationListener {
        void onAuthenticationSuccess();
        void onAuthenticationCancel(boolean wasError);
    }
}
