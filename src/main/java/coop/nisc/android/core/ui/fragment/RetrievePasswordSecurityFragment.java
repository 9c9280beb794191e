/*
 * Reuses the registration review screen to check a user's security answers before a password is
 * recovered. The submission's account, last name, email and security answers go into a
 * PasswordSubmission, which the registration provider validates for the submission's system of
 * record. The returned status is turned into either a normal result or a DataProviderException
 * carrying a matching result code. A successful result hands the original submission to the
 * registration listener, and the error path logs, tracks an event and passes the exception on.
 * Arguments always turn recovery mode on, and the lost-credentials settings decide how many
 * questions are required and which are offered.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.registration.PasswordSubmission;
import coop.nisc.android.core.pojo.registration.Registration;
import coop.nisc.android.core.pojo.registration.RegistrationSubmission;
import coop.nisc.android.core.pojo.registration.SecurityFieldVerification;
import coop.nisc.android.core.pojo.utility.GenericStatus;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

import java.util.List;

public class RetrievePasswordSecurityFragment extends RegistrationReviewFragment {
    ContentEmptyProgressView loadingIndicator;

    public RetrievePasswordSecurityFragment() {
        // Required empty public constructor
    }

    public static RetrievePasswordSecurityFragment newInstance(Registration registration) {
        if (registration == null)
            throw new IllegalArgumentException("parameter registration must not be null");

        RetrievePasswordSecurityFragment frag = new RetrievePasswordSecurityFragment();
        Bundle args = new Bundle();
        args.putParcelable("registration", registration);
        args.putBoolean("recoveryMode", true);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            loadingIndicator = view.findViewById(R.id.registration_review_loading_indicator);
        }
        return view;
    }

    @Override
    protected int getNumberOfSecurityQuestionsRequired() {

        // A configured lost-credentials count is returned as is through unboxing, so 2 yields 2,
        // while a null count falls back to 1.
        Integer requiredQuestions = getRegistrationParameters().getLostCredentialsNumberOfSecurityQuestionsRequired();
        return requiredQuestions != null ? requiredQuestions : 1;
    }

    @Override
    protected List<String> getConfiguredSecurityQuestionOptions(boolean lostCredentials) {
        // Always requests the lost-credentials question set, whatever flag the caller passes.
        return super.getConfiguredSecurityQuestionOptions(true);
    }

    @Override
    public void doRegisterAction(RegistrationSubmission registrationSubmission) {
        new NiscFragmentAsyncTask<RegistrationSubmission, Void, Void, RetrievePasswordSecurityFragment>(getActivity(), this, false, getPauseHandler()) {
            RegistrationSubmission rs;

            @Override
            protected Void doCheckedInBackgroundThread(@NonNull RetrievePasswordSecurityFragment task,
                                                       @NonNull RegistrationSubmission... registrationSubmissions) throws Exception {
                // Kept in a field so the success callback can pass the validated submission to the
                // listener.
                rs = registrationSubmissions[0];
                String account = rs.getAccount();
                String lastName = rs.getLastName();
                String email = rs.getEmail();
                SecurityFieldVerification securityFieldVerification = rs.getSecurityFieldVerification();
                SystemOfRecord systemOfRecord = rs.getSystemOfRecord();
                PasswordSubmission submission = new PasswordSubmission(account, lastName, email, null, null, securityFieldVerification);

                GenericStatus genericStatus = task.registrationProvider.validatePasswordSubmission(submission, systemOfRecord);
                // The status decides the outcome: only SUCCESS returns normally, and every other
                // status is thrown as a DataProviderException whose message is the status name.
                // For example, INVALID_PARAMS becomes result code INVALID, and any status not
                // listed here maps to MESSAGE.
                switch (genericStatus.getStatus()) {
                    case VALIDATION_ERROR:
                        throw new DataProviderException(genericStatus.getStatus().toString(), ResultCode.VALIDATION_ERROR);
                    case SUCCESS:
                        return null;
                    case SERVER_ERROR:
                        throw new DataProviderException(genericStatus.getStatus().toString(), ResultCode.SERVER_ERROR);
                    case INVALID_PARAMS:
                        throw new DataProviderException(genericStatus.getStatus().toString(), ResultCode.INVALID);
                    default:
                        throw new DataProviderException(genericStatus.getStatus().toString(), ResultCode.MESSAGE);
                }
            }

            @Override
            protected void doBeforeOnUiThread(@NonNull RetrievePasswordSecurityFragment task) {
                // The progress view shown here is switched back to content in both the success and
                // error callbacks.
                loadingIndicator.showProgressView();
            }

            @Override
            protected void doAfterOnUiThread(@NonNull RetrievePasswordSecurityFragment task, Void result) {
                loadingIndicator.showContentView();
                // No data comes back on success, so the listener receives the submission that
                // passed validation.
                task.registrationListener.registerSuccessful(rs);
            }

            @Override
            protected void handleError(@NonNull RetrievePasswordSecurityFragment task,
                                       @NonNull Exception exception) {

                // Logs the failure, records an analytics event, restores the content view and
                // passes the exception to the listener.
                Logger.e(RegistrationReviewFragment.class, exception.getMessage(), exception);
                trackEventWithPageData("recoverEmailFailed");
                loadingIndicator.showContentView();
                task.registrationListener.registerFailed(exception);
            }
        }.execute(registrationSubmission);
    }

    @Override
    protected boolean promptUserToSelectNewHintQuestions() {
        return false;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
