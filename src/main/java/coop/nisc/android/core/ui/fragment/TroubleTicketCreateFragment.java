/*
 * A form that starts a trouble report for the account and service location passed in the
 * arguments. onActivityCreated reads the arguments and any saved state, then fetches subscriber
 * report codes in the background. When they arrive, bindData fills a service-type spinner with
 * deduplicated service points, and each type chosen refills the issue spinner from the codes keyed
 * by the upper-cased service type. Submit validates both spinners, packs a TroubleTicket into a
 * bundle and replaces this screen with the contact-preferences fragment. Unless saved state shows
 * the terms were accepted, trouble-ticketing terms are loaded and may open an accept/decline
 * dialog.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.concurrent.NoOpSubscriber;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.service.ServicePoint;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.trouble.SubscriberReportCd;
import coop.nisc.android.core.pojo.trouble.TroubleTicket;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter;
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;
import coop.nisc.android.core.util.InternalLinking.InternalLink;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class TroubleTicketCreateFragment extends BaseDisposableAwareFragment implements
        View.OnClickListener, TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener,
        InternalLink.InternalLinkInterface {
    /**
     * Both spinners put a placeholder at position 0, so any position at or below this means
     * nothing real was picked.
     */
    private static final int BLANK_OPTION_INDEX = 0;
    /**
     * Keys for the saved-state bundle. TROUBLE_TICKET is the key that createTicket uses inside its
     * own bundle.
     */
    private final String ISSUE_SELECTION = "issueSelection";
    private final String TYPE_SELECTION = "typeSelection";
    private final String TERMS_ACCEPTED = "termsAccepted";
    private final String TROUBLE_TICKET = "troubleTicket";

    /**
     * Static, so every instance shares it. It is keyed by upper-cased service type and replaced
     * each time a background load succeeds.
     */
    private static Map<String, List<SubscriberReportCd>> subscriberReportCds;

    protected FloatingHintSpinner serviceTypeSpinner;
    protected FloatingHintSpinner issueSpinner;
    protected FloatingEditText comments;
    protected CustomButton cancelBtn;
    protected CustomButton submitBtn;
    private TextView accountNumber;
    private TextView customerName;
    private TextView addr1;
    private TextView addr2;

    protected Account account;
    private ServiceLocation serviceLocation;
    /**
     * -1 means no position to restore; the spinner setup methods apply these only when they are
     * above -1.
     */
    protected int issueSelection = -1;
    protected int serviceTypeSelection = -1;
    private ServicePoint servicePoint;
    private CoopSettings coopSettings;

    /**
     * Kept in saved state so a re-created fragment skips loading the terms once they are accepted.
     */
    private boolean termsAccepted = false;

    @Inject
    TermsAndConditionsModelController termsAndConditionsModelController;

    private TermsAndConditionsDialogFragment termsAndConditionsDialogFragment;
    /**
     * Non-null only while the terms still need loading. onNext clears it so onCreateDisposables
     * does not load them again.
     */
    private TermsAndConditionsModelController.Parameters troubleTicketTermsParameters;

    /**
     * The bundle must hold the Account and ServiceLocation parcelables under the keys that
     * onActivityCreated reads.
     */
    public static TroubleTicketCreateFragment newInstance(Bundle bundle) {
        TroubleTicketCreateFragment fragment = new TroubleTicketCreateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_trouble_ticket_create, container, false);

        serviceTypeSpinner = (FloatingHintSpinner) rootView.findViewById(R.id.service_type_spinner);
        issueSpinner = (FloatingHintSpinner) rootView.findViewById(R.id.issue_spinner);
        accountNumber = (TextView) rootView.findViewById(R.id.account_number);
        customerName = (TextView) rootView.findViewById(R.id.cust_name);
        addr1 = (TextView) rootView.findViewById(R.id.addr_1);
        addr2 = (TextView) rootView.findViewById(R.id.addr_2);
        comments = (FloatingEditText) rootView.findViewById(R.id.comments);
        cancelBtn = (CustomButton) rootView.findViewById(R.id.cancel_btn);
        // Both buttons share one listener; onClick tells them apart by reference.
        cancelBtn.setOnClickListener(this);
        submitBtn = (CustomButton) rootView.findViewById(R.id.continue_btn);
        submitBtn.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both parcelables are required, because setupAccountInformation dereferences them without
        // checks.
        account = getArguments().getParcelable("coop.nisc.android.core.Account");
        serviceLocation = getArguments().getParcelable("coop.nisc.android.core.ServiceLocation");

        // If the selection keys were never saved, Bundle.getInt returns 0, which is above -1 and
        // selects the placeholder.
        if (savedInstanceState != null) {
            issueSelection = savedInstanceState.getInt(ISSUE_SELECTION);
            serviceTypeSelection = savedInstanceState.getInt(TYPE_SELECTION);
            termsAccepted = savedInstanceState.getBoolean(TERMS_ACCEPTED);
        }
        BaseActivity activity = (BaseActivity) getActivity();
        ConfigurationManager configManager = activity.getInjector().getInstance(ConfigurationManager.class);
        try {
            coopSettings = configManager.getCoopConfiguration().getSettings();
        }
        catch (Exception se) {
            Logger.e(TroubleTicketCreateFragment.class, "Failed to get coop config.");
        }

        // Only do work required to load Terms & Conditions if terms not yet accepted.
        if (!termsAccepted) {
            troubleTicketTermsParameters = new TermsAndConditionsModelController.Parameters(
                    TermsAndConditionsTypes.TROUBLE_TICKETING);
        }

        // The report codes arrive asynchronously, while the account fields are filled at once
        // below.
        getSubscriberReportCds();
        setupAccountInformation();
    }

    protected void getSubscriberReportCds() {
        BaseActivity activity = ((BaseActivity) getActivity());
        final SharedPreferences preferences = activity.getInjector().getInstance(SharedPreferences.class);
        // loadingDialog is true only when the preferences have no subscriberReportCdsJson entry.
        boolean loadingDialog = !preferences.contains("subscriberReportCdsJson");

        new NiscAsyncTask<Void, Void, Map<String, List<SubscriberReportCd>>>(getActivity(), loadingDialog) {
            @Override
            protected void doBeforeOnUiThread(Context context) {}

            @Override
            protected Map<String, List<SubscriberReportCd>> doCheckedInBackgroundThread(Context context, Void... voids) throws Exception {
                BaseActivity activity = (BaseActivity) context;
                ConfigurationManager configManager = activity.getInjector().getInstance(ConfigurationManager.class);
                return configManager.getSubscriberReportCds();
            }

            @Override
            protected void handleError(Context context, Exception exception) {
                Logger.e(TroubleTicketCreateFragment.class, "Error loading subscriber report codes.", exception);
            }

            @Override
            protected void doAfterOnUiThread(Context context, Map<String, List<SubscriberReportCd>> result) {
                // Skips the update if the fragment is detached or its activity was replaced while
                // the task ran, because the views belong to the old activity.
                if (getActivity() == null || context != getActivity()) {
                    return;
                }

                // Stored before bindData, because getServiceIssueList and createTicket read this
                // map.
                subscriberReportCds = result;
                bindData();
            }
        }.execute();
    }

    private void setupAccountInformation() {
        accountNumber.setText(account.getSummary().getId().getAcctNbr().toString());
        customerName.setText(account.getDetail().getCustName());

        // Blank address lines are hidden. The text is still set, which for a blank line is empty
        // or null.
        String addrStr = serviceLocation.getAddress().getAddr1();
        String addrStr2 = serviceLocation.getAddress().getAddr2();
        if (UtilString.isNullOrEmpty(addrStr)) {
            addr1.setVisibility(View.GONE);
        }
        if (UtilString.isNullOrEmpty(addrStr2)) {
            addr2.setVisibility(View.GONE);
        }

        addr1.setText(addrStr);
        addr2.setText(addrStr2);
    }

    protected void bindData() {
        setupServiceTypeSpinner(getServicePoints());
        setupInitialIssueTypeSpinner();
    }

    /**
     * Returns an empty list, with no placeholder, when the location has no service points.
     * Otherwise it returns a placeholder followed by the first point for each distinct toString.
     * Example: points showing Electric, Electric, Water give [placeholder, first Electric, Water].
     */
    private List<ServicePoint> getServicePoints() {
        List<ServicePoint> servicePoints = serviceLocation.getServicePoints();
        // Do a check to see if the list is empty
        if (servicePoints.isEmpty()) {
            return new ArrayList<>();
        }

        // Filter out servicepoints that have duplicate service types.
        ArrayList<ServicePoint> serviceTypesList = new ArrayList<>(servicePoints.size() + 1);
        String initialValueDescription = getString(R.string.contact_communication_issue_select_type);
        ServicePoint initialValueServicePoint = new ServicePoint(initialValueDescription);
        serviceTypesList.add(initialValueServicePoint); // Add dummy value as default selection.
        for (ServicePoint servicePoint : servicePoints) {
            Boolean serviceTypeFound = false; // Flag for potentially duplicate service types.
            for (ServicePoint serviceType : serviceTypesList) {
                // Duplicates are found by comparing toString values, through a linear scan of the
                // list built so far.
                String possibleCurrent = servicePoint.toString();
                String current = serviceType.toString();
                if (possibleCurrent.equals(current)) {
                    serviceTypeFound = true;
                    break;
                }
            }
            // Add if service type has not been found.
            if (!serviceTypeFound) {
                serviceTypesList.add(servicePoint);
            }
        }

        return serviceTypesList;
    }

    private void setupServiceTypeSpinner(List<ServicePoint> serviceTypes) {
        serviceTypeSpinner.setAdapter(new NiscSpinnerAdapter<ServicePoint>(requireActivity(), serviceTypes, true, true));
        serviceTypeSpinner.setFloatingLabel(getString(R.string.trouble_ticket_label_service_type));

        serviceTypeSpinner.setFloatingLabelAlwaysVisible();
        // Each service-type selection rebuilds the issue adapter through onServiceTypeSelected.
        serviceTypeSpinner.setOnItemSelectListener(this::onServiceTypeSelected);

        // current selection
        if (serviceTypeSelection > -1) {
            serviceTypeSpinner.setSelection(serviceTypeSelection);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Before onCreateView both spinners are null, so only the terms flag is saved.
        if (issueSpinner != null && serviceTypeSpinner != null) {
            outState.putInt(ISSUE_SELECTION, issueSpinner.getSelectedItemPos());
            outState.putInt(TYPE_SELECTION, serviceTypeSpinner.getSelectedItemPos());
        }
        outState.putBoolean(TERMS_ACCEPTED, termsAccepted);
    }

    private void setupInitialIssueTypeSpinner() {
        // The issue spinner stays empty, with no listeners, until a service type is selected.
        issueSpinner.setAdapter(new NiscSpinnerAdapter<String>(requireActivity(), Collections.<String>emptyList(), true, true));
        issueSpinner.setFloatingLabelVisible();
    }

    /**
     * Replaces the issue adapter each time it is called, so earlier issue options do not carry
     * over to a new service type.
     */
    private void setupIssueAdapter(List<String> issueTypes) {

        issueSpinner.setAdapter(new NiscSpinnerAdapter<String>(requireActivity(), issueTypes, true, true));
        issueSpinner.setFloatingLabel(getString(R.string.trouble_ticket_label_problem));
        issueSpinner.setOnItemSelectListener(this::onIssueTypeSelected);
        issueSpinner.setOnTouchListener(this::onIssueTypeTouched);
        issueSpinner.setFloatingLabelAlwaysVisible();
        // The spinner stays enabled so that touches also reach onIssueTypeTouched.
        issueSpinner.setEnabled(true);

        // current selection
        if (issueSelection > -1) {
            // Reapplies the issue position restored from saved state.
            issueSpinner.setSelection(issueSelection);
        }
    }

    private List<String> getServiceIssueList() {

        // Stores the selected point in a field, because createTicket later reads its type,
        // agreement number and codes.
        servicePoint = (ServicePoint) serviceTypeSpinner.getSelectedItem();
        // Example: codes [A, B] under ELECTRIC give [select-problem prompt, A's description, B's
        // description]. When a type has no codes, the list is empty with no prompt, so the touch
        // handler shows a message.
        List<SubscriberReportCd> issueList = subscriberReportCds.get(servicePoint.getServiceType().toUpperCase());
        List<String> stringList = new ArrayList<>();

        if(issueList == null || issueList.isEmpty()) {
            return stringList;
        }
        String initialValueDescription = getString(R.string.contact_communication_issue_select_problem);
        stringList.add(initialValueDescription); // Add dummy value as default selection.
        for(SubscriberReportCd code : issueList) {
            stringList.add(code.getSubRptDesc());
        }
        return stringList;
    }

    private void onServiceTypeSelected(int position) {
        setupIssueAdapter(getServiceIssueList());
        // A new service type turns submit off until a real issue is chosen.
        submitBtn.setEnabled(false);
    }

    private void onIssueTypeSelected(int position) {
        // Only positions after the placeholder enable submit.
        submitBtn.setEnabled(position > BLANK_OPTION_INDEX);
    }

    private boolean onIssueTypeTouched(View view, MotionEvent event) {

        // Returning true consumes the touch. This happens only on ACTION_UP with zero items, and
        // shows the no-problem message instead of opening the spinner.
        boolean isActionUp = event.getAction() == MotionEvent.ACTION_UP;

        // A touch is consumed only on ACTION_UP when no items exist, and then a message is shown.
        if (issueSpinner.getItemCount() == 0 && isActionUp) {
            showMessageView(null,
                    getString(R.string.contact_communication_issue_no_problem_available_for_service_type),
                    false);
            return true;
        }
        return false;
    }

    @Override
    public void onClick(View view) {

        if (view == submitBtn) {

            if (validateForm()) {
                Bundle bundle = new Bundle();
                // The outer key holds the bundle from createTicket, which holds the ticket under
                // troubleTicket.
                bundle.putParcelable("troubleTicketInformation", createTicket());
                TroubleTicketContactPreferencesFragment fragment = TroubleTicketContactPreferencesFragment.Companion.newInstance(bundle);
                // Replaces the form inside root_container and adds it to the back stack, so Back
                // returns to this form.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.root_container, fragment, "fragment").addToBackStack("fragment").commit();
            }

        }
        else if (view == cancelBtn) {

            Activity activity = getActivity();

            if (activity != null) {
                // If the activity was started with an internalLink extra, cancel opens that
                // destination instead of finishing.
                InternalLink navigationAction = activity.getIntent().getParcelableExtra("internalLink");
                if (navigationAction != null) {
                    navigateTo(navigationAction);
                }
                else {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Checks the service type first and shows only the first failing message.
     */
    protected boolean validateForm() {

        boolean valid = false;

        // check if service type was selected
        if (serviceTypeSpinner.getSelectedItemPos() <= BLANK_OPTION_INDEX) {
            showMessageView(null, "Please select a service type", false);

            // check if issue was selected
        }
        else if (issueSpinner.getSelectedItemPos() <= BLANK_OPTION_INDEX) {
            showMessageView(null, "Please select an Issue", false);

        }
        else {
            valid = true;
        }

        return valid;
    }

    protected Bundle createTicket() {

        TroubleTicket ticket = new TroubleTicket();

        ticket.setReportByName(account.getDetail().getCustName());
        ticket.setAccountNbr(account.getSummary().getId().getAcctNbr());
        // The agreement number is converted with String.valueOf before it is stored.
        ticket.setAgreement(String.valueOf(servicePoint.getAgmtIdNbr()));
        ticket.setServiceType(servicePoint.getServiceType());

        // pull subReportCd based on selected serviceType
        List<SubscriberReportCd> servicePointSubRpts = subscriberReportCds.get(servicePoint.getServiceType().toUpperCase());
        // The position minus 1 skips the placeholder. Example: position 2 maps to code index 1,
        // since getServiceIssueList added the codes in list order after the prompt.
        SubscriberReportCd subscriberReportCd = servicePointSubRpts.get(issueSpinner.getSelectedItemPos() - 1);
        ticket.setSubReportCd(subscriberReportCd.getSubRptCd());

        ticket.setCustomerComments(comments.getText());

        Bundle bundle = new Bundle();
        bundle.putParcelable(TROUBLE_TICKET, ticket);

        return bundle;
    }

    @Override
    protected void onCreateDisposables() {
        if(troubleTicketTermsParameters != null) {
            loadTerms(troubleTicketTermsParameters);
        }
    }

    @Override
    public void onAcceptBtnClicked(List<TermsAndConditionsSettings> settingsList) {

        // termsAccepted is set only when this fragment holds the dialog reference.
        if (termsAndConditionsDialogFragment != null) {
            termsAndConditionsDialogFragment.dismiss();
            termsAccepted = true;
        }
    }

    @Override
    public void onDeclineBtnClicked(List<TermsAndConditionsSettings> settings) {
        // Declining finishes the hosting activity, so the form cannot be used.
        getActivity().finish();
    }

    private void loadTerms(TermsAndConditionsModelController.Parameters parameters) {
        // The loading view shown here is removed in onNext.
        showLoadingView();
        // The subscription is handed to addDisposable instead of being kept in a field.
        addDisposable(
                termsAndConditionsModelController.getFlowable(parameters)
                        .subscribeWith(new TermsAndConditionsSettingsSubscriber()));

    }

    private class TermsAndConditionsSettingsSubscriber extends NoOpSubscriber<TermsAndConditionsSettings> {
        @Override
        public void onNext(TermsAndConditionsSettings settings) {
            removeLoadingView();
            // This does not need to be called more than once on success.
            troubleTicketTermsParameters = null;
            // The dialog opens only when the settings say the terms must be displayed. Otherwise
            // the form is usable at once.
            if (settings.shouldDisplayTerms()) {
                showTermsAndConditionsDialog(settings);
            }
        }

        @Override
        public void onError(Throwable t) {
            // Starts with a generic message. A DataProviderException can supply its own string
            // resource, except INVALID_AUTH, which shows the auth dialog and returns.
            int errorStringResourceId = R.string.terms_error_report_communication_issue;
            if(t instanceof DataProviderException) {
                DataProviderException de = (DataProviderException) t;
                if (de.getResultCode() == ResultCode.INVALID_AUTH) {
                    showInvalidAuthDialog();
                    return;
                }
                errorStringResourceId = de.getErrorStringRes(errorStringResourceId);
            }
            showGenericErrorDialog(getString(errorStringResourceId));
        }
    }

    @Override
    public void navigateTo(InternalLink internalLink) {
        // Starts the link's destination activity without finishing this one.
        startActivity(new Intent(requireActivity(), internalLink.getNextDestination()));
    }

    protected void showTermsAndConditionsDialog(TermsAndConditionsSettings termsAndConditionsSettings) {

        String tag = "TermsAndConditionsDialogFragment";
        // Looks for an existing dialog by tag first, so a re-created fragment reuses the dialog
        // that was restored instead of adding a second one.
        termsAndConditionsDialogFragment = (TermsAndConditionsDialogFragment) getFragmentManager()
                .findFragmentByTag(tag);

        if (termsAndConditionsDialogFragment == null) {
            termsAndConditionsDialogFragment =
                    TermsAndConditionsDialogFragment.newInstance(termsAndConditionsSettings);

            termsAndConditionsDialogFragment.show(getActivity().getSupportFragmentManager(), tag);
        }
        // The listener is set in both branches, so a reused dialog reports to this fragment
        // instance.
        termsAndConditionsDialogFragment.setOnTermsAndConditionsButtonClickedListener(this);
    }

    @Override
    public String getPageName() {
        return null;
    }
}
