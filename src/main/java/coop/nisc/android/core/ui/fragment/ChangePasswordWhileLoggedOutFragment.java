/*
 * Shows a password reset screen for a user who is not logged in: they enter and confirm a new
 * password, plus a two-factor code when the account needs one. The submission comes in through the
 * arguments set by newInstance, and the password rules come from the coop detail or a download;
 * both are kept in the saved state. When the view is built, a TwoFactorAuthViewModel checks
 * whether the email needs two-factor. If it does, a code is resent and the login message is then
 * fetched, and each step drives the loading overlay through the loading flag. The change button
 * validates the input locally, runs the reset in a background task, and reports each outcome to
 * the hosting activity through RetrievePasswordListener.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProviders;

import com.google.gson.Gson;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.concurrent.task.registration.GetRegistrationSettingsTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.registration.PasswordSubmission;
import coop.nisc.android.core.pojo.registration.RegistrationSubmission;
import coop.nisc.android.core.pojo.registration.SecurityFieldVerification;
import coop.nisc.android.core.pojo.registration.UserPasswordResetResponse;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.pojo.utility.RegistrationParameters;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.DefaultImageProvider;
import coop.nisc.android.core.server.provider.RegistrationProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilAuth;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.TwoFactorAuthViewModel;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class ChangePasswordWhileLoggedOutFragment extends BaseFragment {
    /**
     * Bundle keys for the saved state; REGISTRATION_SUBMISSION also keys the argument that
     * newInstance stores.
     */
    private static final String REGISTRATION_PARAMETERS = "registrationParameters";
    private static final String REGISTRATION_SUBMISSION = "registrationSubmission";
    private static final String LOADING = "loading";
    private FloatingEditText newPasswordConfirm;
    private FloatingEditText newPassword;
    private Button changePasswordBtn;
    private Button cancelButton;
    /**
     * Password rules: a length range and minimum counts of special, numeric and uppercase
     * characters. It stays null until it is loaded from the saved state, the coop detail or
     * getRegistrationParameters.
     */
    private RegistrationParameters registrationParameters;
    private TwoFactorAuthViewModel twoFactorAuthViewModel;
    private SharedPreferences prefs;
    private RegistrationProvider registrationProvider;
    /**
     * Set from the two-factor check result; it makes the code field required during validation and
     * is passed along to changePWFailed.
     */
    private boolean requiresTwoFactor = false;
    private ViewGroup twoFactorCont;
    private FloatingEditText twoFactorCodeView;
    private TextView twoFactorMessageView;
    /**
     * Account, last name, email, security field and system of record used to build the reset
     * request; its email also drives every two-factor call.
     */
    private RegistrationSubmission registrationSubmission;
    @Inject DefaultImageProvider imageProvider;
    @Inject ServiceProviderContext serviceProviderContext;
    @Inject PreferenceManager preferenceManager;
    /**
     * Whether the loading overlay should be up. It starts true because the two-factor check is
     * still pending, it is saved across recreation, and onResume uses it to show or remove the
     * overlay.
     */
    private boolean loading = true;

    /**
     * The hosting activity, set in onAttach; the reset outcome and any failed parameter download
     * are reported through it.
     */
    RetrievePasswordListener changePWListener;

    /**
     * Implemented by the hosting activity. changePWStarted runs before the request, saveResponse
     * runs in the background step after a SUCCESS status, changePWSuccessful receives the typed
     * password, and changePWFailed receives the error together with the two-factor flag.
     */
    public interface RetrievePasswordListener {
        void changePWStarted();
        void changePWSuccessful(String newPassword);
        void changePWFailed(Exception error, Boolean requiresTwoFactor);
        void saveResponse(UserPasswordResetResponse response);
    }

    /**
     * Rejects a null submission with IllegalStateException, then stores it in the arguments bundle
     * so it is available again when the fragment is recreated.
     */
    public static ChangePasswordWhileLoggedOutFragment newInstance(RegistrationSubmission registration) {
        if(registration == null) {
            throw new IllegalStateException("parameter registrationobject must not be null");
        }

        ChangePasswordWhileLoggedOutFragment fragment = new ChangePasswordWhileLoggedOutFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(REGISTRATION_SUBMISSION, registration);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared preferences and registration provider are fetched from the injector directly
        // here rather than through @Inject fields.
        Injector injector = SmartHubToothpick.getInjector();
        prefs = injector.getInstance(SharedPreferences.class);
        registrationProvider = injector.getInstance(RegistrationProvider.class);

        // On recreation every value, including the loading flag, comes from the saved bundle. On a
        // fresh start the parameters come from the current coop detail and the submission from the
        // arguments.
        if (savedInstanceState != null) {
            registrationParameters = savedInstanceState.getParcelable(REGISTRATION_PARAMETERS);
            registrationSubmission = savedInstanceState.getParcelable(REGISTRATION_SUBMISSION);
            loading = savedInstanceState.getBoolean(LOADING);
        } else {
            registrationParameters = getCoopDetail().getRegistrationParameters();

            if (getArguments() != null) {
                registrationSubmission = getArguments().getParcelable(REGISTRATION_SUBMISSION);
            }
        }
        // When neither the saved state nor the coop detail has parameters, they are fetched. Until
        // they arrive, validateNewPassword rejects every attempt.
        if (registrationParameters == null) {
            Gson gson = injector.getInstance(Gson.class);
            getRegistrationParameters(gson);
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host must implement RetrievePasswordListener; a failed cast is rethrown with a
            // message that names the activity.
            changePWListener = (RetrievePasswordListener) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement RetrievePasswordListener");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Brings the overlay in line with the loading flag, which the observer callbacks keep up
        // to date.
        if(loading) {
            showLoadingView();
        } else {
            removeLoadingView();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Keeping the parameters here means a recreated fragment skips the download in onCreate.
        outState.putParcelable(REGISTRATION_PARAMETERS, registrationParameters);
        outState.putParcelable(REGISTRATION_SUBMISSION, registrationSubmission);
        outState.putBoolean(LOADING, loading);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_change_password, container, false);
        newPassword = v.findViewById(R.id.change_new_password);
        newPasswordConfirm = v.findViewById(R.id.change_new_password_confirm);
        changePasswordBtn = v.findViewById(R.id.change_password_button);
        cancelButton = v.findViewById(R.id.cancel_button);
        twoFactorCodeView = v.findViewById(R.id.two_factor_code);
        twoFactorMessageView = v.findViewById(R.id.two_factor_message);
        twoFactorCont = v.findViewById(R.id.two_factor_container);

        // The flag is not saved in the bundle, so it is true here only when this same instance
        // already heard from the two-factor check and is rebuilding its view.
        if (requiresTwoFactor) {
            twoFactorCont.setVisibility(View.VISIBLE);
        }

        setupListeners();
        // setupObservers reads the submission's email at once, so registrationSubmission must
        // already have been set in onCreate.
        setupObservers();

        return v;
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView(
                "welcome",
                "retrievePassword"
        );
    }

    private void setupListeners(){
        changePasswordBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a passing validation disables the button and starts the request;
                // handleError enables the button again.
                if(validateNewPassword()) {
                    trackButtonClickWithPageData("Change Password");
                    changePasswordBtn.setEnabled(false);
                    doChangePWAction();
                }
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes the whole hosting activity, not just this fragment.
                getActivity().finish();
            }
        });
    }

    private void setupObservers() {
        // The view model is scoped to this fragment and holds the LiveData for all three steps:
        // the check, the resend and the message.
        twoFactorAuthViewModel = ViewModelProviders.of(this).get(TwoFactorAuthViewModel.class);
        // A true result triggers a code resend, whose observer carries the flow on, and shows the
        // code field. A false result hides the field and ends loading.
        Function1 requiresTwoFactorSuccess = new Function1<Boolean, Unit>() {
            @Override
            public Unit invoke(Boolean it) {
                requiresTwoFactor = it;
                if(it) {
                    loading = true;
                    // loading stays true here; the overlay is removed only when the login message
                    // arrives or fails.
                    twoFactorAuthViewModel.resendCode(registrationSubmission.getEmail());
                    twoFactorCont.setVisibility(View.VISIBLE);
                }
                if(!it) {
                    twoFactorCont.setVisibility(View.GONE);
                    loading = false;
                    removeLoadingView();
                }
                return null;
            }
        };

        Function1 requiresTwoFactorError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                removeLoadingView();
                // A failed check clears loading and shows an error dialog, and requiresTwoFactor
                // keeps its previous value.
                loading = false;
                showMessageView(getString(R.string.generic_dialog_title_error),
                        getString(R.string.two_factor_login_error_check_require),
                        true,
                        "ChangePasswordWhileLoggedOutFragment");
                return null;
            }
        };

        Function0 requiresTwoFactorLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showLoadingView();
                loading = true;
                return null;
            }
        };

        // Starts the chain with the check on the submission's email. Each LoadableResourceObserver
        // sends the success, error and loading states to the three callbacks above.
        twoFactorAuthViewModel.requiresTwoFactor(registrationSubmission.getEmail(), false, false).observe(this, new LoadableResourceObserver<>(requiresTwoFactorSuccess, requiresTwoFactorError, requiresTwoFactorLoading));

        Function1 resendCodeSuccess = new Function1<Unit, Unit>() {
            @Override
            public Unit invoke(Unit unit) {
                // After a successful resend the overlay stays up while the message for the code
                // entry is fetched; the message observer below removes it.
                loading = true;
                showLoadingView();
                twoFactorAuthViewModel.getTwoFactorLoginMessage(registrationSubmission.getEmail(), false);
                return null;
            }
        };

        Function1 resendCodeError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                removeLoadingView();
                // A failed resend ends loading and shows an error, so the code field stays visible
                // with no message fetched.
                loading = false;
                showMessageView(getString(R.string.generic_dialog_title_error),
                        getString(R.string.manage_contacts_error_resending_verification_code),
                        true,
                        "ChangePasswordWhileLoggedOutFragment");
                return null;
            }
        };

        Function0 resendCodeLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showLoadingView();
                loading = true;
                return null;
            }
        };

        twoFactorAuthViewModel.getLiveResendCode().observe(this, new LoadableResourceObserver<>(resendCodeSuccess, resendCodeError, resendCodeLoading));

        Function1 messageSuccess = new Function1<String, Unit>() {
            @Override
            public Unit invoke(String it) {
                // The fetched text replaces whatever the message view held and ends the loading
                // sequence.
                removeLoadingView();
                loading = false;
                twoFactorMessageView.setText(it);
                return null;
            }
        };

        Function1 messageError = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                removeLoadingView();
                loading = false;
                // A fixed fallback text is shown if the message cannot be fetched, and a code can
                // still be entered.
                twoFactorMessageView.setText(getString(R.string.two_factor_login_info));
                return null;
            }
        };

        Function0 messageLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showLoadingView();
                loading = true;
                return null;
            }
        };

        twoFactorAuthViewModel.getLiveGetTwoFactorLoginMessage().observe(this, new LoadableResourceObserver<>(messageSuccess, messageError, messageLoading));
    }

    /**
     * Checks every rule and sets an error on each failing field. It does not stop at the first
     * failure, so the last requestFocus wins. While registrationParameters is not set, it asks for
     * them again and returns false.
     */
    public boolean validateNewPassword() {
        if (registrationParameters == null) {
            getRegistrationParameters(SmartHubToothpick.getInjector().getInstance(Gson.class));
            return false;
        }
        final String newPassword = this.newPassword.getText();
        final String newPasswordConfirm = this.newPasswordConfirm.getText();
        final Resources resources = getResources();
        final int newPasswordLength = newPassword.length();
        // Compared case-sensitively. A mismatch is reported on the new password field, not on the
        // confirm field.
        final boolean equal = newPassword.equals(newPasswordConfirm);
        boolean valid = true;

        // The code is required only after the check has reported two-factor.
        if (requiresTwoFactor && UtilString.isNullOrEmpty(twoFactorCodeView.getText().toString())) {
            valid = false;
            twoFactorCodeView.setError(getString(R.string.two_factor_login_auth_required));
            twoFactorCodeView.requestFocus();
        }

        //Check empty
        if (UtilString.isNullOrEmpty(newPassword)) {
            valid = false;
            this.newPassword.setError(getString(R.string.password_validation_msg_empty_password));
            this.newPassword.requestFocus();
        }
        else if (newPasswordLength < registrationParameters.getMinimumPasswordLength()) {
            valid = false;
            this.newPassword.setError(getString(R.string.password_validation_msg_password_too_short));
            this.newPassword.requestFocus();
        }
        else if (newPasswordLength > registrationParameters.getMaximumPasswordLength()) {
            valid = false;
            this.newPassword.setError(getString(R.string.password_validation_msg_password_too_long));
            this.newPassword.requestFocus();
        }

        // The confirm field is checked on its own; the match check runs only when it is not empty.
        if (UtilString.isNullOrEmpty(newPasswordConfirm)) {
            valid = false;
            this.newPasswordConfirm.setError(getString(R.string.password_validation_msg_empty_password));
            this.newPasswordConfirm.requestFocus();
        }
        else if(!equal) { //Check equal
            valid = false;
            this.newPassword.setError(getString(R.string.password_validation_msg_passwords_do_not_match));
            this.newPassword.requestFocus();
        }

        // check characters
        int specialCharactersCount = 0;
        int digitsCount = 0;
        int upperCasingCount = 0;
        char tempChar;

        for (int i = 0; i < newPasswordLength; i++) {
            tempChar = newPassword.charAt(i);
            // One character can count in more than one class; which characters are special is
            // decided by UtilAuth.isSpecialCharacter.
            specialCharactersCount += UtilAuth.isSpecialCharacter(tempChar) ? 1 : 0;
            digitsCount += Character.isDigit(tempChar) ? 1 : 0;
            upperCasingCount += Character.isUpperCase(tempChar) ? 1 : 0;
        }

        if (specialCharactersCount < registrationParameters.getMinimumPasswordSpecialCharacters()) {
            valid = false;
            // diff is how many more characters are needed and picks the plural form. For example,
            // a minimum of 2 with 1 present gives diff 1 and the singular message.
            final int diff = registrationParameters.getMinimumPasswordSpecialCharacters() - specialCharactersCount;

            this.newPassword.setError(resources.getQuantityString(
                    R.plurals.password_validation_msg_passwords_more_special_chars,
                    diff,
                    diff
            ));
            this.newPassword.requestFocus();
        }

        if (digitsCount < registrationParameters.getMinimumPasswordNumericCharacters()) {
            valid = false;
            final int diff = registrationParameters.getMinimumPasswordNumericCharacters() - digitsCount;

            this.newPassword.setError(resources.getQuantityString(
                    R.plurals.password_validation_msg_passwords_more_numeric_chars,
                    diff,
                    diff
            ));
            this.newPassword.requestFocus();
        }

        if (upperCasingCount < registrationParameters.getMinimumPasswordUppercaseCharacters()) {
            valid = false;
            final int diff = registrationParameters.getMinimumPasswordUppercaseCharacters() - upperCasingCount;

            this.newPassword.setError(resources.getQuantityString(
                    R.plurals.password_validation_msg_passwords_more_upper_case_chars,
                    diff,
                    diff
            ));
            this.newPassword.requestFocus();
        }

        return valid;
    }

    protected void doChangePWAction() {
        // Runs the reset as a fragment-bound task, and the fragment is passed to each step as
        // validityContext.
        new NiscFragmentAsyncTask<Void, Void, Void, ChangePasswordWhileLoggedOutFragment>(getActivity(), this, false) {

            @Override
            protected void doBeforeOnUiThread(ChangePasswordWhileLoggedOutFragment validityContext) {
                // Lets the activity show that a change is in progress before the request is sent.
                validityContext.changePWListener.changePWStarted();
            }

            @Override
            protected Void doCheckedInBackgroundThread(
                    ChangePasswordWhileLoggedOutFragment validityContext, Void... params)
                    throws Exception {
                String password = validityContext.newPassword.getText().toString();
                String account = registrationSubmission.getAccount();
                String lastName = registrationSubmission.getLastName();
                String email = registrationSubmission.getEmail();
                SecurityFieldVerification securityFieldVerification = registrationSubmission.getSecurityFieldVerification();
                SystemOfRecord systemOfRecord = registrationSubmission.getSystemOfRecord();
                // The request combines the stored submission with the typed password and the
                // current text of the code field.
                PasswordSubmission passwordSub = new PasswordSubmission(account, lastName, email, password, twoFactorCodeView.getText().toString(), securityFieldVerification);
                UserPasswordResetResponse response = validityContext.registrationProvider.resetPassword(passwordSub, systemOfRecord);

                // Any status other than SUCCESS becomes a DataProviderException whose ResultCode
                // matches the status, and unlisted statuses map to MESSAGE; handleError then
                // reports it.
                switch(response.getStatus()) {
                    case SUCCESS:
                        if (changePWListener != null) {
                            // saveResponse is called from the background step, before
                            // changePWSuccessful.
                            changePWListener.saveResponse(response);
                        }
                        return null;
                    case SERVER_ERROR:
                        throw new DataProviderException(response.getStatus().toString(), ResultCode.SERVER_ERROR);
                    case INVALID_PARAMS:
                        throw new DataProviderException(response.getStatus().toString(), ResultCode.INVALID);
                    case VALIDATION_ERROR:
                        throw new DataProviderException(response.getStatus().toString(), ResultCode.VALIDATION_ERROR);
                    default:
                        throw new DataProviderException(response.getStatus().toString(), ResultCode.MESSAGE);
                }
            }

            @Override
            protected void doAfterOnUiThread(ChangePasswordWhileLoggedOutFragment validityContext, final Void voi) {
                // The activity receives the password as typed, read again from the field.
                validityContext.changePWListener.changePWSuccessful(
                        // Pass the new password along
                        newPassword.getText().toString()
                );
            }

            @Override
            protected void handleError(ChangePasswordWhileLoggedOutFragment validityContext, Exception error) {
                // Logs the error, records a failure event, reports it with the two-factor flag,
                // and re-enables the button that was disabled on click so the user can retry.
                Logger.e(ChangePasswordWhileLoggedOutFragment.class, error.getMessage(), error);
                trackEventWithPageData("changePasswordFailed");

                validityContext.changePWListener.changePWFailed(error, requiresTwoFactor);
                changePasswordBtn.setEnabled(true);
            }
        }.execute(new Void[]{null});
    }

    /**
     * Download the newest version of the registration parameters.
     */
    private void getRegistrationParameters(Gson gson) {
        // Without a current domain nothing is fetched, so the parameters stay null and each click
        // of the change button asks for them again.
        final String url = serviceProviderContext.getCurrentDomain();

        if (!UtilString.isNullOrEmpty(url)) {
            new GetRegistrationSettingsTask<ChangePasswordWhileLoggedOutFragment>(getActivity(), this, prefs,
            gson, serviceProviderContext) {
                @Override
                protected void doAfterOnUiThread(final ChangePasswordWhileLoggedOutFragment fragment,
                                                 final CoopDetail coopDetail)
                {
                    // The parent handling runs first, and the result is applied only while the
                    // fragment is active and visible.
                    super.doAfterOnUiThread(fragment, coopDetail);

                    if (isActiveAndVisible()) {
                        // A result without parameters leaves them null and is reported to the
                        // activity as a configuration error with CHANGE_PW_MESSAGE.
                        if (coopDetail != null && coopDetail.getRegistrationParameters() != null) {
                            registrationParameters = coopDetail.getRegistrationParameters();
                        } else if (getActivity() != null && changePWListener != null) {
                            Logger.e(getClass(), "Unable to download the registration parameters.");
                            changePWListener.changePWFailed(new DataProviderException(
                                    getString(R.string.generic_toast_msg_config_error),
                                    ResultCode.CHANGE_PW_MESSAGE
                            ), requiresTwoFactor);
                        }
                    }
                }
            }.execute(url);
        }
    }
}
