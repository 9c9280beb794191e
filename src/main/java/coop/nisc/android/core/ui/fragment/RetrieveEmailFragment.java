/*
 * Reuses the registration review screen to recover a user's email address. The submitted account,
 * last name and security answers are wrapped in an EmailRetrieval and sent to the registration
 * provider for the submission's system of record. On success the returned email is saved in shared
 * preferences and the registration listener receives the original submission. On failure the error
 * is logged, an analytics event is tracked and the listener receives the exception. Arguments
 * always turn recovery mode on, and the lost-credentials settings decide how many security
 * questions are required and which ones are offered.
 */
package coop.nisc.android.core.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.registration.EmailRetrieval;
import coop.nisc.android.core.pojo.registration.Registration;
import coop.nisc.android.core.pojo.registration.RegistrationSubmission;
import coop.nisc.android.core.pojo.utility.RegistrationParameters;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;

import java.util.List;

public class RetrieveEmailFragment extends RegistrationReviewFragment {
    /**
     * Progress widget found in the inflated review layout; it stays null if the parent returns no
     * view, and the async callbacks switch it between progress and content.
     */
    ContentEmptyProgressView loadingIndicator;

    public RetrieveEmailFragment() {
        // Required empty public constructor
    }

    /**
     * Requires a registration and marks the fragment as being in recovery mode; a null
     * registration fails fast with IllegalStateException before any fragment is created.
     */
    public static RetrieveEmailFragment newInstance(Registration registration) {
        if (registration == null)
            throw new IllegalStateException("parameter registration must not be null");

        RetrieveEmailFragment frag = new RetrieveEmailFragment();
        Bundle args = new Bundle();
        args.putParcelable("registration", registration);
        args.putBoolean("recoveryMode", true);
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        if (view != null) {
            loadingIndicator = view.findViewById(R.id.registration_review_loading_indicator);
        }
        return view;
    }

    @Override
    protected int getNumberOfSecurityQuestionsRequired() {
        RegistrationParameters registrationParameters = getRegistrationParameters();
        // Falls back at two points: with no parameters, or with no configured count, the method
        // returns 1, while a configured count of 3 returns 3.
        Integer requiredQuestions = registrationParameters == null ? null : registrationParameters.getLostCredentialsNumberOfSecurityQuestionsRequired();
        return requiredQuestions != null ? requiredQuestions.intValue() : 1;
    }

    @Override
    protected List<String> getConfiguredSecurityQuestionOptions(boolean lostCredentials) {
        // Ignores the caller's flag and always asks the parent for the lost-credentials question
        // set.
        return super.getConfiguredSecurityQuestionOptions(true);
    }

    @Override
    public void doRegisterAction(RegistrationSubmission registrationSubmission) {
        new NiscFragmentAsyncTask<RegistrationSubmission, Void, String, RetrieveEmailFragment>(getActivity(), this, false, getPauseHandler()) {
            RegistrationSubmission rs;
            @NonNull
            @Override
            protected String doCheckedInBackgroundThread(@NonNull RetrieveEmailFragment task, @NonNull RegistrationSubmission... registrationSubmissions) throws Exception {
                // Kept in a field so the success callback can hand this same submission back to
                // the listener.
                rs = registrationSubmissions[0];
                EmailRetrieval retrieval = new EmailRetrieval(rs.getAccount(), rs.getLastName(), rs.getSecurityFieldVerification());
                return task.registrationProvider.recoverEmail(retrieval, rs.getSystemOfRecord());
            }

            @Override
            protected void doBeforeOnUiThread(@NonNull RetrieveEmailFragment task) {
                loadingIndicator.showProgressView();
            }

            @Override
            protected void doAfterOnUiThread(@NonNull RetrieveEmailFragment task, String result) {
                // commit writes the recovered email synchronously, so it is stored before the
                // content view returns and the listener is notified below.
                task.prefs.edit().putString("last_used_email", result).commit();

                loadingIndicator.showContentView();
                task.registrationListener.registerSuccessful(rs);
            }

            @Override
            protected void handleError(@NonNull RetrieveEmailFragment task, @NonNull Exception exception) {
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
