/*
 * Runs a screen that checks a new password against downloaded rules and submits it through a view
 * model, which can require a two-factor code first. onCreate restores state from the saved bundle.
 * On a first start it takes the rules from the coop detail and a login response from the activity
 * intent, and downloads the rules if they are still missing. onCreateView binds the views, wires
 * the listeners and subscribes to ChangePasswordViewModel. Only when a login response is present
 * does it also subscribe to TwoFactorAuthViewModel, whose check, resend and message steps chain
 * through their observers. Outcomes go back to the hosting activity through
 * ChangePasswordListener.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.concurrent.task.registration.GetRegistrationSettingsTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.extensions.preferences.PreferencesExtensionKt;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.userprofile.UserDetails;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.pojo.utility.RegistrationParameters;
import coop.nisc.android.core.server.provider.DefaultImageProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilAuth;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.TwoFactorAuthViewModel;
import coop.nisc.android.core.viewmodel.fragment.ChangePasswordViewModel;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Fragment for handling password change while logged in to the app.
 * @see BaseFragment
 */
public class ChangePasswordWhileLoggedInFragment extends BaseFragment {

    /**
     * Keys shared by onSaveInstanceState and onCreate. A key must match on both sides, or the read
     * returns null (or false for booleans).
     */
    private final static String REGISTRATION_PARAMETERS = "registrationParameters";
    private final static String PASSWORD_ERROR_MESSAGE = "passwordErrorMessage";
    private final static String USER_DETAILS = "userDetails";
    private final static String CONFIRM_PASSWORD_ERROR_MESSAGE = "confirmPasswordErrorMessage";
    private final static String AUTHENTICATION_ERROR_MESSAGE = "authenticationErrorMessage";
    private final static String LOADING= "loading";
    private final static String REQUIRES_TWO_FACTOR = "requiresTwoFactor";
    private final static String TWO_FACTOR_MESSAGE = "twoFactorMessage";

    private SharedPreferences prefs;
    private Button changePasswordBtn;
    private Button cancelButton;
    private FloatingEditText newPassword;
    private FloatingEditText newPasswordConfirm;
    private ChangePasswordListener changePWListener;
    private RegistrationParameters registrationParameters;
    /**
     * These error texts come from the bundle and are held here because the views do not exist yet
     * in onCreate; onResume applies them to the fields.
     */
    private String passwordErrorMessage;
    private String confirmPasswordErrorMessage;
    private String authenticationErrorMessage;
    /**
     * Non-null only when the activity was started with a login response. Its presence decides
     * whether the two-factor observers are set up and which view model call submits the password.
     */
    private LoginResponse previousLoginResponse;
    private ChangePasswordViewModel changePasswordViewModel;
    private TwoFactorAuthViewModel twoFactorAuthViewModel;
    private UserDetails userDetails;
    private FloatingEditText twoFactorCodeView;
    private TextView twoFactorMessageView;
    /**
     * Set from the two-factor check result. When true, validation needs a non-empty code, and the
     * code is sent along with the new password.
     */
    private boolean requiresTwoFactor = false;
    private ViewGroup twoFactorCont;
    /**
     * Tracks whether the loading view should be showing, so that onResume can show or remove it
     * again.
     */
    private boolean loading = false;
    /**
     * The last message received from the two-factor message call, kept so that onCreateView can
     * show it again after recreation.
     */
    private String twoFactorMessage= "";


    @Inject
    DefaultImageProvider imageProvider;
    /**
     * Supplies the current domain, which getRegistrationParameters uses as the coop id when
     * downloading the password rules.
     */
    @Inject
    ServiceProviderContext serviceProviderContext;

    /**
     * Various callback methods called by the activity.
     */
    public interface ChangePasswordListener{

        /**
         * Called when the change password process is being started for the use.
         */
        public void changePWStarted();

        /**
         * Called when the change password process failed.
         */
        public void changePWFailed(Exception dataException);

        /**
         * Called when the change password process was successful.
         */
        public void changePWSuccessful();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Preferences come from the app-wide injector rather than the member injector. They
        // provide the registered email for the two-factor calls and are also handed to the
        // registration-settings task.
        Injector injector = SmartHubToothpick.getInjector();
        prefs = injector.getInstance(SharedPreferences.class);

        // A non-null bundle means the fragment is being recreated, so every value comes from the
        // saved state rather than the coop detail or the intent.
        if (savedInstanceState != null) {
            registrationParameters = savedInstanceState.getParcelable(REGISTRATION_PARAMETERS);
            passwordErrorMessage = savedInstanceState.getString(PASSWORD_ERROR_MESSAGE);
            confirmPasswordErrorMessage = savedInstanceState.getString(CONFIRM_PASSWORD_ERROR_MESSAGE);
            authenticationErrorMessage = savedInstanceState.getString(AUTHENTICATION_ERROR_MESSAGE);
            // The login response key is a literal shared with the activity intent extra; it is
            // written by onSaveInstanceState and read back from the bundle here.
            previousLoginResponse = savedInstanceState.getParcelable("coop.nisc.android.core.loginResponse");
            loading = savedInstanceState.getBoolean(LOADING);
            userDetails = savedInstanceState.getParcelable(USER_DETAILS);
            twoFactorMessage = savedInstanceState.getString(TWO_FACTOR_MESSAGE);
            requiresTwoFactor = savedInstanceState.getBoolean(REQUIRES_TWO_FACTOR);
        } else {
            // On a first start the rules come from the coop detail when there is one; otherwise
            // registrationParameters stays null and is downloaded below.
            CoopDetail coopDetail = getCoopDetail();
            if (coopDetail != null) {
                registrationParameters = coopDetail.getRegistrationParameters();
            }
            // The login response extra, when present, selects the registration path; without it
            // the password goes through the logged-in path.
            Intent activityIntent = requireActivity().getIntent();
            if (activityIntent != null) {
                previousLoginResponse = activityIntent.getParcelableExtra("coop.nisc.android.core.loginResponse");
            } else{
                previousLoginResponse = null;
            }
        }

        // Both branches reach this check, so a recreated fragment whose saved rules were null also
        // tries the download again.
        if (registrationParameters == null) {
            getRegistrationParameters(injector.getInstance(Gson.class));
        }
    }

    @Override
    public void onAttach(Context context){
        super.onAttach(context);

        // The cast is made on the hosting activity, not on the passed context, so the activity
        // itself must implement ChangePasswordListener. A failed cast is rethrown with the
        // context's description.
        try{
            changePWListener = (ChangePasswordListener) getActivity();
        } catch (ClassCastException ex){
            throw new ClassCastException(context.toString() + " must implement ButtonListener and LoginListener");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState){
        super.onSaveInstanceState(outState);

       outState.putParcelable(REGISTRATION_PARAMETERS, registrationParameters);
        outState.putParcelable(USER_DETAILS, userDetails);
        outState.putBoolean(REQUIRES_TWO_FACTOR, requiresTwoFactor);
        outState.putString(TWO_FACTOR_MESSAGE, twoFactorMessage);
        outState.putParcelable("coop.nisc.android.core.loginResponse", previousLoginResponse);

        // Each error text is saved only when its field is currently showing an error, so after
        // restore the other keys read back as null.
        if (newPassword.isErrorEnabled()) {
            outState.putString(PASSWORD_ERROR_MESSAGE, newPassword.getError().toString());
        }

        if (newPasswordConfirm.isErrorEnabled()) {
            outState.putString(CONFIRM_PASSWORD_ERROR_MESSAGE, newPasswordConfirm.getError().toString());
        }

        if(twoFactorCodeView.isErrorEnabled()){
            outState.putString(AUTHENTICATION_ERROR_MESSAGE, twoFactorCodeView.getError().toString());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        newPassword = view.findViewById(R.id.change_new_password);
        newPasswordConfirm = view.findViewById(R.id.change_new_password_confirm);
        changePasswordBtn = view.findViewById(R.id.change_password_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        twoFactorCodeView = view.findViewById(R.id.two_factor_code);
        twoFactorMessageView = view.findViewById(R.id.two_factor_message);
        twoFactorCont = view.findViewById(R.id.two_factor_container);
        // After recreation the restored flag reopens the two-factor container and puts back its
        // message before any new check result arrives.
        if(requiresTwoFactor){
            twoFactorCont.setVisibility(View.VISIBLE);
            twoFactorMessageView.setText(twoFactorMessage);
        }

        setupListeners();
        setupChangePasswordObservers();

        // Two-factor checking happens only in the registration path. Without a login response,
        // twoFactorAuthViewModel stays null and requiresTwoFactor is never set by a check.
        if(previousLoginResponse != null){
            setupTwoFactorObservers();
        }

        return view;
    }

    @Override
    public void onResume(){
        super.onResume();

        // The views exist only after onCreateView, so restored errors are applied here. On a first
        // start these fields are still null.
        newPassword.setError(passwordErrorMessage);
        newPasswordConfirm.setError(confirmPasswordErrorMessage);
        twoFactorCodeView.setError(authenticationErrorMessage);
        // The view is rebuilt on recreation, so the loading state is restored from the flag.
        if(loading){
            showLoadingView();
        } else{
            removeLoadingView();
        }
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("settings", "changePassword");
    }

    private void setupListeners(){
        // The keyboard action on the confirm field runs the same path as tapping the button,
        // validation included. Returning true consumes the action.
        newPasswordConfirm.getEditText().setOnEditorActionListener((view, actionId, keyEvent) -> {
            changePasswordBtn.performClick();

            return true;
        });

        changePasswordBtn.setOnClickListener(v -> {
            // Validation runs before the enabled check, so a disabled button still shows field
            // errors. The isEnabled check then blocks a second submit while one is in flight.
            if (validateNewPassword() && v.isEnabled()) {
                trackButtonClickWithPageData("Change Password");
                // Only the change-password error observer turns the button back on; after success
                // it stays disabled.
                v.setEnabled(false);
                doChangePWAction();
            }
        });

        cancelButton.setOnClickListener(v -> {
            // Cancel reports RESULT_CANCELED and finishes the hosting activity rather than
            // removing only this fragment.
            requireActivity().setResult(Activity.RESULT_CANCELED);
            requireActivity().finish();
        });
    }

    private void setupChangePasswordObservers(){
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned when the view is rebuilt after a configuration change.
        changePasswordViewModel = new ViewModelProvider(this).get(ChangePasswordViewModel.class);

        // Only the switch to loading is passed on. A false value is ignored, because the error and
        // result observers report the outcome.
        changePasswordViewModel.getChangePasswordLoading().observe(this, loading -> {
            if (loading)
            {
                changePWListener.changePWStarted();
            }
        });

        // Each emitted exception is tracked, sent to the activity, and turns the button back on so
        // the user can try again.
        changePasswordViewModel.getChangePasswordError().observe(this, exception -> {
            trackEventWithPageData("changePasswordFailed");
            changePWListener.changePWFailed(exception);
            changePasswordBtn.setEnabled(true);
        });

        // A null result is ignored, so only a non-null value reports success.
        changePasswordViewModel.getChangePasswordResult().observe(this, result -> {
            if(result != null){
                changePWListener.changePWSuccessful();
            }
        });
    }

    private void setupTwoFactorObservers(){
        // The two-factor flow is a chain. A positive requirement check triggers resendCode, a
        // successful resend requests the login message, and a successful message request displays
        // it. Each step shows the loading view through its own loading callback, and the message
        // step clears it.
        twoFactorAuthViewModel = new ViewModelProvider(this).get(TwoFactorAuthViewModel.class);

        // When two factor is required, loading stays true and the spinner stays up, because the
        // resend and message steps that follow will clear it.
        Function1<Boolean,Unit> requiresTwoFactorSuccess = requires -> {
            requiresTwoFactor = requires;

            if(requiresTwoFactor){
                loading = true;
                // A missing registered email is sent as an empty string rather than null; the same
                // default is used for the check and for the message call.
                twoFactorAuthViewModel.resendCode(UtilObject.defaultIfNull(PreferencesExtensionKt.getRegisteredEmail(prefs), ""));
                twoFactorCont.setVisibility(View.VISIBLE);
            }
            // When two factor is not required, the container is hidden and the spinner started by
            // the loading callback is removed.
            if(!requires){
                twoFactorCont.setVisibility(View.GONE);
                loading = false;
                removeLoadingView();
            }
            return null;
        };

        // A failed check clears the loading state and shows an error message; the two-factor
        // container is left as it was.
        Function1<Throwable,Unit> requiresTwoFactorError = exception -> {
            removeLoadingView();
            loading = false;
            showMessageView(getString(R.string.generic_dialog_title_error),getString(R.string.two_factor_login_error_check_require),true,"ChangePasswordWhileLoggedInFragment");
            return null;
        };

        Function0<Unit> requiresTwoFactorLoading = () -> {
            showLoadingView();
            loading = true;
            return null;
        };

        // The check is requested for the registered email, and its LiveData is observed with the
        // fragment as lifecycle owner. The callbacks are given to LoadableResourceObserver in
        // success, error, loading order.
        twoFactorAuthViewModel.requiresTwoFactor(UtilObject.defaultIfNull(PreferencesExtensionKt.getRegisteredEmail(prefs), ""),
                false,
                false)
                .observe(this, new LoadableResourceObserver<>(requiresTwoFactorSuccess, requiresTwoFactorError, requiresTwoFactorLoading));

        // A successful resend keeps loading set and requests the two-factor login message; the
        // observer of that message clears loading.
        Function1<Unit,Unit> resendCodeSuccess = code -> {
            loading = true;
            twoFactorAuthViewModel.getTwoFactorLoginMessage(UtilObject.defaultIfNull(PreferencesExtensionKt.getRegisteredEmail(prefs), ""), false);
            return null;
        };

        // If the resend fails, the chain stops here with an error message, and no login message is
        // requested.
        Function1<Throwable,Unit> resendCodeError = exception -> {
            removeLoadingView();
            loading = false;
            showMessageView(getString(R.string.generic_dialog_title_error),getString(R.string.manage_contacts_error_resending_verification_code),true,"ChangePasswordWhileLoggedInFragment");
            return null;
        };

        Function0<Unit> resendCodeLoading = () -> {
            showLoadingView();
            loading = true;
            return null;
        };

        twoFactorAuthViewModel.getLiveResendCode()
                .observe(this, new LoadableResourceObserver<>(resendCodeSuccess, resendCodeError, resendCodeLoading));

        // The message is stored in the field so that onSaveInstanceState and onCreateView can show
        // it again after recreation.
        Function1<String,Unit> twoFactorMessageSuccess = twoFactorMessage -> {
            removeLoadingView();
            loading = false;
            this.twoFactorMessage = twoFactorMessage;
            twoFactorMessageView.setText(twoFactorMessage);
            return null;
        };

        // If the message cannot be fetched, a generic instruction string is shown instead, and
        // twoFactorMessage keeps its previous value.
        Function1<Throwable,Unit> twoFactorMessageError = exception -> {
            removeLoadingView();
            loading = false;
            twoFactorMessageView.setText(getString(R.string.two_factor_login_info));
            return null;
        };

        Function0<Unit> twoFactorMessageLoading = () -> {
            showLoadingView();
            loading = true;
            return null;
        };

        twoFactorAuthViewModel.getLiveGetTwoFactorLoginMessage()
                .observe(this, new LoadableResourceObserver<>(twoFactorMessageSuccess, twoFactorMessageError, twoFactorMessageLoading));
    }

    /**
     * Helper method to validate the text entry for the password and password field entry
     * @return returns true if the inputs were valid or false if they were invalid
     */
    public boolean validateNewPassword(){
        // The checks run in a fixed order and stop at the first failure, which sets an error and
        // moves focus to that field. The order is: two-factor code, empty fields, rules present,
        // length limits, match, then the minimum counts of each character class.
        int specialCharacters = 0;
        int numericCharacters = 0;
        int uppercaseCharacters = 0;
        String newPW = newPassword.getText();
        String newPWConfim = newPasswordConfirm.getText();

        Resources r = getResources();

        if(requiresTwoFactor && UtilString.isNullOrEmpty(twoFactorCodeView.getText().toString())){
            twoFactorCodeView.setError(getString(R.string.two_factor_login_auth_required));
            twoFactorCodeView.requestFocus();
            return false;
        }

        if(UtilString.isNullOrEmpty(newPW)){
            newPassword.setError(getString(R.string.password_validation_msg_empty_password));
            newPassword.requestFocus();
            return false;
        }

        if(UtilString.isNullOrEmpty(newPWConfim)){
            newPasswordConfirm.setError(getString(R.string.password_validation_msg_empty_password));
            newPasswordConfirm.requestFocus();
            return false;
        }

        // The password rules are downloaded asynchronously and may not be available yet
        if(registrationParameters == null){
            // No field error is set here, so tapping the button does nothing visible until the
            // rules arrive.
            return false;
        }

        int passwordLength = newPW.length();

        // Both limits are inclusive. For example, with a minimum of 8 and a maximum of 20, a
        // 6-character password fails here, a 25-character one fails the next check, and only
        // lengths 8 to 20 pass on.
        if(passwordLength < registrationParameters.getMinimumPasswordLength()){
            newPassword.setError(getString(R.string.password_validation_msg_password_too_short));
            newPassword.requestFocus();
            return false;
        }

       if(passwordLength > registrationParameters.getMaximumPasswordLength()){
           newPassword.setError(getString(R.string.password_validation_msg_password_too_long));
           newPassword.requestFocus();
           return false;
       }

       // A mismatch is reported on the first password field, not the confirm field. Because the
       // match is checked after the length checks, a too-short pair reports the length problem
       // first.
       if(!newPW.equals(newPWConfim)){
           newPassword.setError(getString(R.string.password_validation_msg_passwords_do_not_match));
           newPassword.requestFocus();
           return false;
       }

       // Each character is tested against all three classes separately, and UtilAuth decides what
       // counts as special.
       for(int i=0; i<passwordLength; i++){
           char c = newPW.charAt(i);

           if(UtilAuth.isSpecialCharacter(c)){
               specialCharacters++;
           }

           if(Character.isDigit(c)){
               numericCharacters++;
           }

           if(Character.isUpperCase(c)){
               uppercaseCharacters++;
           }
       }

        // The shortfall is passed both as the plural quantity and as the format argument. For
        // example, a minimum of 2 special characters with 1 present gives 2 - 1 = 1, which selects
        // the quantity-1 wording with the number 1.
        if (specialCharacters < registrationParameters.getMinimumPasswordSpecialCharacters()) {
            newPassword.setError(r.getQuantityString(R.plurals.password_validation_msg_passwords_more_special_chars,
                    registrationParameters.getMinimumPasswordSpecialCharacters() - specialCharacters,
                    registrationParameters.getMinimumPasswordSpecialCharacters() - specialCharacters));
            newPassword.requestFocus();
            return false;
        }

        // The numeric and uppercase rules use the same shortfall pattern, and each is reached only
        // when the rules before it pass.
        if(numericCharacters < registrationParameters.getMinimumPasswordNumericCharacters()){
            newPassword.setError(r.getQuantityString(R.plurals.password_validation_msg_passwords_more_numeric_chars,
                    registrationParameters.getMinimumPasswordNumericCharacters() - numericCharacters,
                    registrationParameters.getMinimumPasswordNumericCharacters() - numericCharacters));
            newPassword.requestFocus();
            return false;
        }

        if(uppercaseCharacters < registrationParameters.getMinimumPasswordUppercaseCharacters()){
            newPassword.setError(r.getQuantityString(R.plurals.password_validation_msg_passwords_more_upper_case_chars,
                    registrationParameters.getMinimumPasswordUppercaseCharacters() - uppercaseCharacters,
                    registrationParameters.getMinimumPasswordUppercaseCharacters() - uppercaseCharacters));
            newPassword.requestFocus();
            return false;
        }
        return true;
    }
    /**
     * Helper method to execute the password change. This method simply
     * changes the password in the back end and notifies the activity. It is up to the
     * activity to process the password change callbacks.
     */
    private void doChangePWAction(){
        String newPasswordInput = newPassword.getText();
        // The login response picks the call. The registration path sends the code text and the
        // two-factor flag along with the password, even when the flag is false, while the
        // logged-in path sends only the password.
        if(previousLoginResponse != null){
            changePasswordViewModel.changePasswordWhileRegistering(newPasswordInput,twoFactorCodeView.getText(),requiresTwoFactor);
        } else{
            changePasswordViewModel.changePasswordWhileLoggedIn(newPasswordInput);
        }
    }

    /**
     * Helper method to start a {@link GetRegistrationSettingsTask} that downloads the registration parameters.
     */
    private void getRegistrationParameters(final Gson gson){
        // The current domain is used as the coop id. When it is null or empty no task starts,
        // registrationParameters stays null, and validation keeps returning false.
        String coopId = serviceProviderContext.getCurrentDomain();

        if(!UtilString.isNullOrEmpty(coopId)){
            GetRegistrationSettingsTask<ChangePasswordWhileLoggedInFragment> task = new GetRegistrationSettingsTask<ChangePasswordWhileLoggedInFragment>(getActivity(), this, prefs, gson, serviceProviderContext){

                @Override
                protected void doAfterOnUiThread(ChangePasswordWhileLoggedInFragment fragment, CoopDetail result) {
                    super.doAfterOnUiThread(fragment, result);
                    // Results are applied only when isActiveAndVisible returns true; otherwise
                    // they are dropped, and nothing in this class starts another download.
                    if(ChangePasswordWhileLoggedInFragment.this.isActiveAndVisible()){
                        if (result != null && result.getRegistrationParameters() != null) {
                            registrationParameters = result.getRegistrationParameters();
                        } else if(ChangePasswordWhileLoggedInFragment.this.getActivity() != null && changePWListener != null){
                            Logger.e(getClass(), "Unable to download the registration parameters.");
                            changePWListener.changePWFailed(new DataProviderException(ChangePasswordWhileLoggedInFragment.this.getString(R.string.generic_toast_msg_config_error), ResultCode.CHANGE_PW_MESSAGE));
                        }
                    }
                }
            };

            // The coop id is the task's only argument, and its result arrives through the
            // doAfterOnUiThread override above.
            task.execute(coopId);
        }
    }
}
