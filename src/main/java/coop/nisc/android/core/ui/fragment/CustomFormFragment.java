/*
 * Renders a contact-us form from the settings held by a ContactOption, validates it, and sends it
 * as either a service order or a contact-tracking entry through ContactProvider. The arguments
 * packed by create are read back in onCreate. onAttach requires the host to be a BaseActivity that
 * implements SubmissionCanceledListener. onCreateView calls bindData, which builds one FormControl
 * per setting into the controls map, keyed by order, and then appends the confirm and cancel
 * buttons. On confirm, onClick validates every control, submit runs a background task, and both
 * submission paths build their text with buildComments. Typed values and the validation flag
 * survive recreation through the saved-state bundle.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscFragmentAsyncTask;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.contactus.AppType;
import coop.nisc.android.core.pojo.contactus.ContactOption;
import coop.nisc.android.core.pojo.contactus.ContactUsFormSettings;
import coop.nisc.android.core.pojo.contactus.CustomServiceOrderSubmission;
import coop.nisc.android.core.pojo.contactus.FormAction;
import coop.nisc.android.core.pojo.contactus.FormControlSetting;
import coop.nisc.android.core.pojo.contactus.FormControlType;
import coop.nisc.android.core.pojo.contactus.IvueFormField;
import coop.nisc.android.core.pojo.contactus.ServiceOrderRequest;
import coop.nisc.android.core.pojo.servicelocation.GenericAddress;
import coop.nisc.android.core.pojo.servicelocation.ServiceLocation;
import coop.nisc.android.core.server.provider.ContactProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.formcontrol.FormControl;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilDate;

import java.text.ParseException;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment for dynamically rendering a custom form from a {@link ContactUsFormSettings}
 */
public final class CustomFormFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Saved-state key for shouldValidate, so validation errors reappear after the fragment is
     * recreated.
     */
    private final String SHOULD_VALIDATE = "shouldValidate";
    /**
     * Saved-state key of the nested bundle that holds each control's serialized value.
     */
    private static final String EXTRA_VALUES = "values";
    public static final String TAG = "CustomFormFragment";
    public static final String TAG_SUCCESS_DIALOG = "successDialog";
    public static final String TAG_NEEDED_DATE_ERROR_DIALOG = "neededDateErrorDialog";
    static final String TAG_LOADING_DIALOG = "loadingDialog";
    static final String TAG_ERROR_DIALOG = "errorDialog";
    /**
     * Read in onCreate. Its form settings decide which controls are built, which submission path
     * runs and what text the dialogs show.
     */
    ContactOption contactOption;
    /**
     * Maps a setting's order to the control built for it. Settings that bindData gives no control
     * have no entry. bindData clears and refills the map, while onSaveInstanceState, onClick and
     * buildComments read it.
     */
    private final Map<Integer, FormControl> controls = new HashMap<>();
    /**
     * Serialized control values keyed by the order as a string. They are written only in
     * onSaveInstanceState and read back by bindData.
     */
    private Bundle values;
    /**
     * Becomes true on the first confirm press. From then on, bindData validates each rebuilt
     * control right away.
     */
    private boolean shouldValidate = false;

    private TextView custName;
    private TextView providerDescription;
    private TextView custAddr1;
    private TextView custAddr2;
    private ViewGroup formContainer;
    private Button confirmBtn;
    private Button cancelBtn;
    private Account account;
    private ServiceLocation serviceLocation;
    ContactProvider contactProvider;
    /**
     * Passed to every result dialog so that dismissing the dialog can finish the host activity.
     */
    boolean finishActivity;
    /**
     * Its "email" entry becomes the initiated user on service orders.
     */
    SharedPreferences prefs;

    private SubmissionCanceledListener submissionCanceledListener;

    /**
     * The host must implement this; it receives the cancel button press.
     */
    public interface SubmissionCanceledListener {
        void onSubmissionCanceled();
    }

    /**
     * Stores the four arguments under fixed keys. onCreate reads the same keys, so the two sets of
     * keys must stay in step.
     */
    public static CustomFormFragment create(ContactOption contactOption, Account account, ServiceLocation serviceLocation, boolean finishActivityOnDismiss) {
        Bundle args = new Bundle(4);
        args.putParcelable("coop.nisc.android.core.ContactOption", contactOption);
        args.putParcelable("coop.nisc.android.core.Account", account);
        args.putParcelable("coop.nisc.android.core.ServiceLocation", serviceLocation);
        args.putBoolean("coop.nisc.android.core.finishActivity", finishActivityOnDismiss);
        CustomFormFragment fragment = new CustomFormFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        contactOption = arguments.getParcelable("coop.nisc.android.core.ContactOption");
        account = arguments.getParcelable("coop.nisc.android.core.Account");
        serviceLocation = arguments.getParcelable("coop.nisc.android.core.ServiceLocation");
        finishActivity = arguments.getBoolean("coop.nisc.android.core.finishActivity");

        // A fresh start begins with an empty values bundle. After recreation, the bundle and the
        // flag written by onSaveInstanceState are restored.
        if (savedInstanceState == null) {
            values = new Bundle();
        } else {
            values = savedInstanceState.getBundle(EXTRA_VALUES);
            shouldValidate = savedInstanceState.getBoolean(SHOULD_VALIDATE);
        }
        prefs = SmartHubToothpick.getInjector().getInstance(SharedPreferences.class);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The BaseActivity cast comes before the listener check, so a host of another type fails
        // here with a plain ClassCastException.
        contactProvider = ((BaseActivity) activity).getInjector().getInstance(ContactProvider.class);
        try {
            submissionCanceledListener = (SubmissionCanceledListener) activity;
        } catch (ClassCastException e) {
            // Rethrows the cast failure with a message that names the host activity.
            throw new ClassCastException(activity + " must implement SubmissionCanceledListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_custom_form, container, false);
        custName = (TextView) root.findViewById(R.id.custom_form_cust_name);
        providerDescription = (TextView) root.findViewById(R.id.custom_form_provider_description);
        custAddr1 = (TextView) root.findViewById(R.id.custom_form_cust_addr_1);
        custAddr2 = (TextView) root.findViewById(R.id.custom_form_cust_addr_2);
        formContainer = (ViewGroup) root.findViewById(R.id.custom_form_container);

        // Runs on every view creation, so controls are rebuilt with new views and refilled from
        // the values bundle.
        bindData();
        return root;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Writes each control's value under its order as a string, for example order 3 becomes key
        // "3". This is the same key bindData uses when it calls setValue.
        for (Map.Entry<Integer, FormControl> mapEntry : controls.entrySet()) {
            values.putString(mapEntry.getKey().toString(), mapEntry.getValue().toBundle());
        }
        outState.putBundle(EXTRA_VALUES, values);
        outState.putBoolean(SHOULD_VALIDATE, shouldValidate);
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("contactUs", "serviceOrderForm");
    }

    public void onClick(View view) {
         if (view.equals(confirmBtn)) {
            trackButtonClickWithPageData("Submit");

            // Set before validating, so a failed attempt still turns on validation when the form
            // is rebuilt after rotation.
            shouldValidate = true;
            FragmentActivity activity = getActivity();
            StringBuilder validationErrors = new StringBuilder();

            // Each control validates itself. A non-null result is an error, and submission goes on
            // only when every control returned null.
            for (FormControl fc : controls.values()) {
                String err = fc.validate(activity);
                if (err != null) {
                    validationErrors.append(err).append('\n');
                }
            }
            if (validationErrors.length() == 0) {
                ContactUsFormSettings formSettings = contactOption.getContactUsFormSettings();
                // A service order needs the first NEEDED_BY_DATE setting: its control value is
                // parsed with the default date format and passed to submit. Actions other than the
                // two handled here do nothing.
                if (formSettings.getAction() == FormAction.CREATE_SERVICE_ORDER) {
                    // If there is an error finding the neededBy date control,
                    // we want to show an error message and return
                    for (FormControlSetting setting : formSettings.getControlSettings()) {
                        if (setting.getIvueFormField() == IvueFormField.NEEDED_BY_DATE) {
                            try {
                                // bindData always builds a DATE control for NEEDED_BY_DATE, so
                                // this order has an entry in controls.
                                Date neededBy = UtilDate.getDefaultDateInstance().parse(controls.get(setting.getOrder()).getValue());
                                submit(neededBy);
                                return;
                            } catch (ParseException e) {
                                // Shouldn't be able to fail because we validated the fields already
                                throw new RuntimeException(e);
                            }
                        }
                    }
                    // Reached only when no setting in the form is NEEDED_BY_DATE; the early return
                    // above skips it otherwise.
                    MessageDialogFragment msgFragment = new MessageDialogFragment.Builder(
                            getString(R.string.contact_dialog_title_failure),
                            getString(R.string.contact_dialog_msg_needed_date_not_found))
                            .finishActivityOnDismiss(finishActivity)
                            .build();
                    msgFragment.show(getFragmentManager().beginTransaction(), TAG_NEEDED_DATE_ERROR_DIALOG);
                } else if (formSettings.getAction() == FormAction.CREATE_CONTACT_TRACKING) {
                    // Nothing special to find on the form, just submit
                    submit(null);
                }
            }
        } else if (view.equals(cancelBtn)) {
             trackButtonClickWithPageData("Cancel");
            // Cancelling only tells the host; this fragment itself does nothing more.
            submissionCanceledListener.onSubmissionCanceled();
        }
    }

    /**
     * Use the account, servloc and settings obj to bind the data to the UI
     */
    private void bindData() {
        // The em dash followed by the account number, appended to the upper-cased provider
        // description. For example, "Electric" and account 123 show as "ELECTRIC" followed by an
        // em dash and "123".
        String entity = getString(R.string.emdash) + account.getSummary().getId().getAcctNbr().toString();

        custName.setText(account.getDetail().getCustName());
        providerDescription.setText(account.getSummary().getProviderDesc().toUpperCase() + entity);
        GenericAddress address = serviceLocation.getAddress();
        custAddr1.setText(address.getAddr1());
        // Formats the second address line as city, comma, state, space, zip, for example
        // "Springfield, IL 62701".
        custAddr2.setText(address.getCity() + ", " + address.getState() + " " + address.getZip());

        BaseActivity baseActivity = (BaseActivity)getActivity();
        baseActivity.setTitle(contactOption.getTitle());

        // Clears the controls and views so that calling bindData again for a new view leaves no
        // stale entries behind.
        controls.clear();
        formContainer.removeAllViews();

        ContactUsFormSettings formSettings = contactOption.getContactUsFormSettings();
        List<FormControlSetting> controlSettings = formSettings.getControlSettings();
        // After the loop, this holds whether the last setting in the list is a section break. It
        // stays false for an empty list.
        Boolean lastViewIsSectionBreak = false;
        for (FormControlSetting fcs : controlSettings) {
            try {
                lastViewIsSectionBreak = fcs.getControlType().equals(FormControlType.SECTION_BREAK);

                // If IvueFormField is null then this is a user created control
                FormControl fc;
                // A setting with no field mapping is user-defined. Its own control type builds the
                // control, and its value comes from the saved bundle, which is null when nothing
                // was saved.
                if (fcs.getIvueFormField() == null) {
                    fc = fcs.getControlType().createFormControl();
                    fc.buildView(getActivity(), formContainer, fcs, formSettings);
                    fc.setValue(values.getString(fcs.getOrder().toString()));
                } else {
                    // Otherwise get the controls populated with the data that we already have
                    switch (fcs.getIvueFormField()) {
                        // Account number, provider and service type always show as static text
                        // filled from the account, whatever control type the setting names. Saved
                        // values are ignored for them.
                        case ACCOUNT_NUMBER:
                            fc = FormControlType.STATIC_TEXT_VALUE.createFormControl();
                            fc.buildView(getActivity(), formContainer, fcs, formSettings);
                            fc.setValue(String.valueOf(account.getSummary().getId().getAcctNbr()));
                            break;
                        case PROVIDER:
                            fc = FormControlType.STATIC_TEXT_VALUE.createFormControl();
                            fc.buildView(getActivity(), formContainer, fcs, formSettings);
                            fc.setValue(account.getSummary().getProviderDesc());
                            break;
                        case SERVICE_TYPE:
                            fc = FormControlType.STATIC_TEXT_VALUE.createFormControl();
                            fc.buildView(getActivity(), formContainer, fcs, formSettings);
                            fc.setValue(account.getSummary().getServiceDesc());
                            break;
                        // The needed-by field is always a DATE control, and its value is restored
                        // from the saved bundle.
                        case NEEDED_BY_DATE:
                            fc = FormControlType.DATE.createFormControl();
                            fc.buildView(getActivity(), formContainer, fcs, formSettings);
                            fc.setValue(values.getString(fcs.getOrder().toString()));
                            break;
                        // Other mapped fields, such as SERVICE_LOCATION_ADDRESS, get no view and
                        // no controls entry. buildComments reads some of them from the account or
                        // the service location instead.
                        default:
                            // No control is created for other form fields
                            fc = null;
                            break;
                    }
                }
                if (fc != null) {
                    controls.put(fcs.getOrder(), fc);
                    // Validating again at build time lets the errors from an earlier submit
                    // attempt show again after recreation.
                    if (shouldValidate) {
                        fc.validate(getContext());
                    }
                }
            } catch (Exception e) {
                // Any failure while building a control is logged with its control type and
                // rethrown, so a bad setting stops the form instead of leaving it half built.
                Log.e(TAG, "Error creating custom form control " + fcs.getControlType().name());
                throw new RuntimeException(e);
            }
        }

        addButtonsToLastView(lastViewIsSectionBreak);
    }

    /**
     * Chooses the button layout that matches the look of the last setting. The buttons are wired
     * to this fragment and stored in the fields onClick compares against. If the container has no
     * children, the buttons are wired but never attached.
     */
    private void addButtonsToLastView(Boolean lastViewIsSectionBreak) {
        // Add ok/cancel to bottom view
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View buttons;

        //section breaks are cardView instead of linear layout
        if(lastViewIsSectionBreak.booleanValue()){
            buttons = inflater.inflate(R.layout.form_control_buttons_cardview, null);
        }else{
            buttons = inflater.inflate(R.layout.form_control_buttons, null);
        }

        // Only the inner buttons container is kept; the rest of the inflated layout is discarded.
        buttons = buttons.findViewById(R.id.custom_form_buttons_container);
        confirmBtn = (Button) buttons.findViewById(R.id.custom_form_confirm_btn);
        cancelBtn = (Button) buttons.findViewById(R.id.custom_form_cancel_btn);
        confirmBtn.setOnClickListener(this);
        cancelBtn.setOnClickListener(this);

        if (formContainer != null && formContainer.getChildCount() != 0) {
            View lastView = formContainer.getChildAt(formContainer.getChildCount() - 1);
            // Requires the last form view to contain a LinearLayout with id container, which
            // receives the buttons.
            LinearLayout linearLayout = (LinearLayout) lastView.findViewById(R.id.container);
            linearLayout.addView(buttons);
        }
    }

    /**
     * Runs the submission off the UI thread. A progress dialog is shown before the work, and the
     * same tag is used to remove it on both success and error.
     */
    private void submit(final Date neededBy) {
        trackButtonClickWithPageData("Submit");
        NiscFragmentAsyncTask<Void, Void, Void, CustomFormFragment> task = new NiscFragmentAsyncTask<Void, Void, Void, CustomFormFragment>(getActivity(), this) {

            @Override
            protected void doAfterOnUiThread(CustomFormFragment fragment, Void aVoid) {
                // On success, the progress dialog is replaced by the form's configured
                // confirmation text.
                fragment.removeProgressView(TAG_LOADING_DIALOG);
                fragment.showMessageView(
                        fragment.getString(R.string.contact_dialog_title_success),
                        contactOption.getContactUsFormSettings().getConfirmationText(),
                        finishActivity,
                        TAG_SUCCESS_DIALOG);
            }

            @Override
            protected void doBeforeOnUiThread(CustomFormFragment fragment) {
                fragment.showProgressView(
                        null,
                        CustomFormFragment.this.getString(R.string.contact_dialog_request_service),
                        false,
                        false,
                        TAG_LOADING_DIALOG);
            }

            @Override
            protected void handleError(CustomFormFragment fragment, Exception e) {
                // If the fragment has lost its activity, the error is dropped without any dialog.
                if (CustomFormFragment.this.getActivity() == null) {
                    return;
                }
                // The activity gets the first chance to handle the error. If it does, only the
                // progress dialog is removed; otherwise a generic server-error dialog is shown.
                boolean hnd = ((BaseActivity) CustomFormFragment.this.getActivity()).maybeHandleException(e);
                if (!hnd) {
                    fragment.removeProgressView(TAG_LOADING_DIALOG);
                    fragment.showMessageView(
                            CustomFormFragment.this.getString(R.string.contact_dialog_title_failure),
                            CustomFormFragment.this.getString(R.string.contact_dialog_msg_server_error),
                            finishActivity,
                            TAG_ERROR_DIALOG);
                } else {
                    fragment.removeProgressView(TAG_LOADING_DIALOG);
                }
            }

            @Override
            protected Void doCheckedInBackgroundThread(CustomFormFragment fragment, Void... voids) throws Exception {
                // If neededBy isn't passed we'll submit a ContactTracking object instead
                if (neededBy != null) {
                    submitServiceOrder(neededBy);
                } else {
                    submitContactTracking();
                }
                return null;
            }
        };

        task.execute((Void) null);
    }

    /**
     * Runs on the background thread. It fills the request from the account and service location
     * ids, the form's type, function and type description, the needed-by time converted from local
     * to server time, and the stored email, which is empty if absent. The request is wrapped with
     * the form title and customer name.
     */
    void submitServiceOrder(Date neededBy) throws DataProviderException {
        ServiceOrderRequest request = new ServiceOrderRequest();
        // The service location sent is the serviceLocation passed in as an argument, which is the
        // one shown on the form.
        request.setServiceLocation(String.valueOf(serviceLocation.getServiceLocationId().getServiceLocation()));
        request.setDisconnectingAccount(String.valueOf(account.getSummary().getId().getAcctNbr()));
        request.setDisconnectingCustomer(String.valueOf(account.getSummary().getId().getCustNbr()));
        request.setType(contactOption.getContactUsFormSettings().getSoTypeCd());
        request.setFunctionCode(contactOption.getContactUsFormSettings().getFunction());
        request.setNeededDateTime(UtilDate.convertTimeStampLocalToServer(neededBy.getTime()));
        request.setAppType(AppType.fromSystemOfRecord(account.getSummary().getId().getSystemID().getSystemOfRecord()));
        request.setServices(Collections.singletonList(account.getSummary().getService()));
        request.setInitiatedUser(prefs.getString("email", ""));
        request.setDescription(buildComments());
        request.setTypeDescription(contactOption.getContactUsFormSettings().getSoTypeDesc());
        String custName = account.getDetail().getCustName();
        CustomServiceOrderSubmission customServiceOrderSubmission = new CustomServiceOrderSubmission(request, contactOption.getContactUsFormSettings().getTitle(), custName);
        contactProvider.createServiceOrder(customServiceOrderSubmission);
    }

    void submitContactTracking() throws DataProviderException {
        // Sends the built comments with the form's contact reason for this single account.
        contactProvider.add(buildComments(), contactOption.getContactUsFormSettings().getContactReason(), null, Collections.singletonList(account));
    }


    /**
     * Builds one "label: value" line per setting. Service location, service type and provider come
     * from the data objects; all other settings read their control, and null values are skipped.
     * For example, Phone "555" and Notes null give "Phone: 555".
     */
    private String buildComments() {
        StringBuilder comment = new StringBuilder();
        for (FormControlSetting fcs : contactOption.getContactUsFormSettings().getControlSettings()) {
            IvueFormField ivueFormField = fcs.getIvueFormField();
            if (ivueFormField == IvueFormField.SERVICE_LOCATION_ADDRESS) {
                comment.append(fcs.getLabel()).append(": ").append(serviceLocation.getServiceLocationId().getServiceLocation()).append("\n");
            } else if (ivueFormField == IvueFormField.SERVICE_TYPE) {
                comment.append(fcs.getLabel()).append(": ").append(account.getSummary().getService()).append("\n");
            } else if (ivueFormField == IvueFormField.PROVIDER) {
                comment.append(fcs.getLabel()).append(": ").append(account.getSummary().getId().getProvider()).append("\n");
            } else {
                String val = controls.get(fcs.getOrder()).getValue();
                if (val != null) {
                    comment.append(fcs.getLabel()).append(": ").append(val).append("\n");
                }
            }
        }
        // Cuts the text to 4000 characters before trimming. Trimming then removes the final
        // newline and can shorten it further.
        if (comment.length() > 4000) {
            comment.delete(4000, comment.length());
        }
        return comment.toString().trim();
    }
}
