/*
 * Lets a customer enter a meter reading and a date for one account's meter summary, sends it to
 * ReadMeterService in the background, and reports the outcome in dialogs. createInstance passes in
 * the account, the summary and the update flag. They are saved and restored across recreation, and
 * bound to the views in onActivityCreated, after onCreateView has looked the views up. Submitting
 * validates the reading first: a passing value is sent at once, a warning asks for confirmation,
 * and an error is shown. Results come back through the retained MeterSubmissionReceiver child
 * fragment, which dismisses the loading dialog and shows success or error.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterResponse;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.receiver.DetachableResultReceiver;
import coop.nisc.android.core.server.service.ReadMeterService;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.EnterMeterReadingActivity;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.dialog.DatePickerDialogFragment;
import coop.nisc.android.core.ui.dialog.ProgressDialogFragment;
import coop.nisc.android.core.ui.widget.CustomButton;
import coop.nisc.android.core.ui.widget.CustomDatePicker;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilConsumerReadValidation;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Implements the date-set callback so onDateSet receives the day the user picks and stores it as
 * currentDate.
 */
public final class EnterMeterReadingFragment extends BaseFragment implements DatePickerDialog.OnDateSetListener {

    private static final String CURRENT_SUMMARY = "consumerSummary";
    private static final String CURRENT_ACCOUNT = "selectedAccount";
    private static final String UPDATE_ALLOWED = "updateAllowed";
    private static final String CONFIRMATION_DIALOG_TAG = "confirmationDialogTag";
    private static final String SUCCESS_DIALOG_TAG = "successDialogtag";
    private static final String LOADING_DIALOG_TAG = "loadingDialogTag";
    private static final String ERROR_DIALOG_TAG = "errorDialogTag";
    private static final DateFormat DATE_FORMAT = UtilDate.getServerDateFormatInstance();

    private EnterMeterReadingFragment.MeterSubmissionReceiver meterSubmissionReceiver;
    private ConsumerReadMeterSummary currentSummary;
    /**
     * The reading date sent with a submission: created by setSummaryProperties, replaced by
     * onDateSet, and null until a non-null summary has been bound.
     */
    private Calendar currentDate;
    private Account currentAccount;
    private CustomButton confirmReading;
    private CustomButton cancelButton;
    /**
     * When false and the summary has a present reading, bindSummary greys out and disables the
     * input controls.
     */
    private boolean updateAllowed;

    private TextView previousReadingValue;
    private TextView previousreadingDate;
    private FloatingEditText readingValue;
    private ImageView calendarImage;
    private TextView registerNumber;
    private CustomDatePicker dateSpinner;
    private TextView confirmReadingReadOnly;

    private TextView customerName;
    private TextView accountNumber;
    private TextView address;
    private TextView cityStateZip;
    private TextView meterNumber;

    public EnterMeterReadingFragment() {
    }

    public static EnterMeterReadingFragment createInstance(Account selectedAccount,
                                                           ConsumerReadMeterSummary summary, boolean updateAllowed) {
        EnterMeterReadingFragment fragment = new EnterMeterReadingFragment();

        // The capacity of 3 matches the three entries stored; onCreate reads them back under the
        // same keys.
        Bundle arguments = new Bundle(3);
        arguments.putParcelable(CURRENT_SUMMARY, summary);
        arguments.putParcelable(CURRENT_ACCOUNT, selectedAccount);
        arguments.putBoolean(UPDATE_ALLOWED, updateAllowed);
        fragment.setArguments(arguments);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Saved state takes precedence over the arguments because it holds the summary as last
        // saved, including any unprocessed reading written by a submit.
        if (savedInstanceState != null) {
            /*
            * If the fragment manager still holds a DatePickerDialogFragment after recreation,
            * reattach this fragment as its listener so the selected date is delivered here.
            * */
            DatePickerDialogFragment fragment = (DatePickerDialogFragment) getChildFragmentManager().findFragmentByTag(
                    DatePickerDialogFragment.class.getName());

            if (fragment != null) {
                fragment.setListener(this);
            }

            currentSummary = savedInstanceState.getParcelable(CURRENT_SUMMARY);
            currentAccount = savedInstanceState.getParcelable(CURRENT_ACCOUNT);
            // A missing flag defaults to false, which is the read-only behaviour.
            updateAllowed = savedInstanceState.getBoolean(UPDATE_ALLOWED, false);
        } else {
            currentSummary = getArguments().getParcelable(CURRENT_SUMMARY);
            currentAccount = getArguments().getParcelable(CURRENT_ACCOUNT);
            updateAllowed = getArguments().getBoolean(UPDATE_ALLOWED, false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        BaseActivity activity = (BaseActivity) requireActivity();
        activity.setTitle(R.string.bill_pay_title_meter_reading_enter_meter_reading);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs here because it needs both the views found in onCreateView and the fields set in
        // onCreate; bindAccount reads the account details without a null check, so currentAccount
        // must be present.
        bindAccount(currentAccount);
        bindSummary(currentSummary);

        // Reuses a receiver left in the child fragment manager from before recreation, so a result
        // from a submission still in flight reaches the new fragment; a new receiver is added only
        // when none is found.
        meterSubmissionReceiver = (MeterSubmissionReceiver) getChildFragmentManager().findFragmentByTag(MeterSubmissionReceiver.class.getName());
        if (meterSubmissionReceiver == null) {
            meterSubmissionReceiver = new MeterSubmissionReceiver();
            getChildFragmentManager().beginTransaction().add(meterSubmissionReceiver, MeterSubmissionReceiver.class.getName()).commit();
        }

        // Rebinding is needed every time because the retained receiver outlives the fragment
        // instance it pointed to before.
        meterSubmissionReceiver.setFragment(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The saved summary may carry the unprocessed reading and date written by a submit, so
        // they survive recreation.
        outState.putParcelable(CURRENT_SUMMARY, currentSummary);
        outState.putParcelable(CURRENT_ACCOUNT, currentAccount);
        outState.putBoolean(UPDATE_ALLOWED, updateAllowed);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_enter_meter_reading, container, false);

        customerName = view.findViewById(R.id.customer_name_number);
        accountNumber = view.findViewById(R.id.account_name_number);
        address = view.findViewById(R.id.address);
        cityStateZip = view.findViewById(R.id.city_state_zip);
        meterNumber = view.findViewById(R.id.meter_reading_meter_number);
        registerNumber = view.findViewById(R.id.meter_reading_register_number);
        previousReadingValue = view.findViewById(R.id.meter_reading_previous_reading);
        previousreadingDate = view.findViewById(R.id.meter_reading_previous_reading_date);

        readingValue = view.findViewById(R.id.enter_meter_read_value);
        dateSpinner = view.findViewById(R.id.enter_meter_read_date_spinner);
        confirmReading = view.findViewById(R.id.confirm_meter_read_button);
        cancelButton = view.findViewById(R.id.cancel_button);
        confirmReadingReadOnly = view.findViewById(R.id.enter_meter_read_no_submission_lbl);
        calendarImage = view.findViewById(R.id.calendar_image);
        UtilPrimaryColors.Companion.setSVGAsPrimaryColor(calendarImage);
        // Eighteen digits keep any all-digit entry within long range: 999,999,999,999,999,999 is
        // below Long.MAX_VALUE, which is about 9.22e18.
        readingValue.setMaxLength(18);

        setupListeners();

        return view;
    }

    private void setupListeners() {
        cancelButton.setOnClickListener(v -> {
            // Cancel behaves exactly like the back button, leaving the screen without submitting.
            requireActivity().onBackPressed();
        });

        confirmReading.setOnClickListener(view -> {
            submitMeterReading();
        });
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "enterMeterReading");
    }

    private void submitMeterReading() {
        // A null result means the field is missing or empty; in the empty case getReadingValue has
        // already flagged the field, so nothing else happens.
        Long readingValue = getReadingValue();

        if (readingValue != null){
            // A null or empty result means the reading passed; otherwise the text is a message
            // that UtilConsumerReadValidation.isError sorts into a warning or an error.
            String confirm =validateReading(readingValue, currentSummary);
            if (UtilString.isNullOrEmpty(confirm)) {
                // The summary is changed in place before it is sent, so the new values are also
                // kept in saved state.
                currentSummary.setUnprocessedMeterReading(readingValue);
                currentSummary.setUnprocessedReadingDate(UtilDate.toMillis(currentDate.getTime()));
                submitSummary(currentSummary);
                trackEventWithPageData("buttonClick", "Submit Reading", 0);
            } else if (!UtilConsumerReadValidation.isError(confirm)){
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // The warning text is followed by the standard warning question, and YES_NO
                    // buttons let the user go on or stop.
                    ConfirmationDialogFragment confirmationDialogFragment = ConfirmationDialogFragment.newInstance(
                            getString(R.string.bill_pay_dialog_title_meter_reading_warning),
                            confirm + ' ' + getString(R.string.bill_pay_dialog_meter_reading_warning_message),
                            false, ConfirmationDialogFragment.Buttons.YES_NO);

                    confirmationDialogFragment.show(activity.getSupportFragmentManager(), CONFIRMATION_DIALOG_TAG);
                    // The hosting activity, cast to EnterMeterReadingActivity, receives the
                    // dialog's answers; confirmDialogYesClicked below carries out the submit that
                    // follows a yes.
                    confirmationDialogFragment.setConfirmationDialogListener((EnterMeterReadingActivity) getActivity());
                }
            } else {
                // Error-class messages block submission, and the user must correct the reading.
                showMessageView(getString(R.string.bill_pay_dialog_title_meter_reading_error), confirm, false, ERROR_DIALOG_TAG);
            }

        }
    }

    private Long getReadingValue() {
        if (readingValue == null) {
            return null;
        }
        Editable editable =  readingValue.getEditText().getEditableText();
        if (editable == null){
            return null;
        }

        String cleanReading = editable.toString();
        // Empty input puts an error on the field and moves focus to it, so the user sees what is
        // missing.
        if (UtilString.isNullOrEmpty(cleanReading)) {
            readingValue.setError(getString(R.string.bill_pay_dialog_meter_reading_error_message));
            readingValue.requestFocus();
            return null;
        } else {
            // The text is parsed as typed; for example, "0042" yields 42.
            return Long.valueOf(cleanReading);
        }
    }

    private void bindAccount(Account account) {
        customerName.setText(account.getDetail().getCustName());
        // The account label string and the account number are joined by a single space.
        accountNumber.setText(getString(R.string.bill_pay_label_account) + ' ' + account.getSummary().getId().getAcctNbr());
        cityStateZip.setVisibility(View.VISIBLE);
        // Produces, for example, "Anytown, ST 00000" from city "Anytown", state "ST" and zip
        // "00000".
        cityStateZip.setText(account.getDetail().getCity() + ", " +
                account.getDetail().getState() + ' ' + account.getDetail().getZip());
    }

    private void bindSummary(final ConsumerReadMeterSummary summary) {
        // A null summary leaves the views, currentDate and the date picker listener unset.
        if (summary == null) {
            return;
        }

        address.setText(summary.getServiceLocationAddress());
        // A missing meter number shows the not-available text instead of an empty field.
        String meterNum = summary.getMeter() == null ? getString(R.string.bill_pay_not_available) : summary.getMeter();
        meterNumber.setText(meterNum);
        registerNumber.setText(String.valueOf(summary.getRegisterSet()));
        previousReadingValue.setText(String.valueOf(summary.getPreviousMeterReading()));
        previousreadingDate.setText(DATE_FORMAT.format(summary.getPreviousReadingDate()));

        String text = "";
        Date date = null;
        // With updates allowed, the unprocessed reading, which a submit sets, takes priority over
        // the present reading, so the customer sees their last entry and can change it.
        if (updateAllowed) {
            readingValue.getEditText().setTextColor(Color.BLACK);
            if (summary.getUnprocessedMeterReading() != null) {
                Long unprocessed =summary.getUnprocessedMeterReading();
                // A zero reading leaves the field blank but its date is still used; for example,
                // an unprocessed reading of 0 dated yesterday shows an empty field with
                // yesterday's date.
                if (unprocessed != 0) {
                    text = String.valueOf(unprocessed);
                }
                date = UtilDate.toDate(summary.getUnprocessedReadingDate());
            } else if (summary.getPresentMeterReading() != null) {
                Long present =  summary.getPresentMeterReading();
                if (present != 0) {
                    text = String.valueOf(present);
                }
                date = UtilDate.toDate(summary.getPresentReadingDate());
            }
        } else if (summary.getPresentMeterReading() != null) {
            readingValue.getEditText().setTextColor(requireContext().getResources().getColor(R.color.light_gray, null));
            Long present = summary.getPresentMeterReading();
            if (present != 0) {
                text = String.valueOf(present);
            }

            date = UtilDate.toDate(summary.getPresentReadingDate());

            confirmReading.setEnabled(updateAllowed);
            confirmReadingReadOnly.setVisibility(updateAllowed ? View.GONE : View.VISIBLE);
            readingValue.setEnabled(updateAllowed);
            readingValue.setFocusable(updateAllowed);
            dateSpinner.setEnabled(updateAllowed);
        } else if (summary.getUnprocessedMeterReading() != null) {
            Long unprocessed = summary.getUnprocessedMeterReading();
            if (unprocessed != 0) {
                text = String.valueOf(unprocessed);
            }

            date = UtilDate.toDate(summary.getUnprocessedReadingDate());
        }

        // When no branch found a date, today's date is shown and used as currentDate.
        setSummaryProperties(text, date == null ? new Date() : date);

        // Each tap opens a picker that starts at currentDate and receives the previous reading
        // date as its minimum and the current time as its maximum.
        dateSpinner.setOnClickListener(v -> {
            Calendar minDate = Calendar.getInstance();
            minDate.setTime(UtilDate.toDate(summary.getPreviousReadingDate()));

            Calendar maxDate = Calendar.getInstance();
            maxDate.setTimeInMillis(System.currentTimeMillis());

            DatePickerDialogFragment fragment =
                    DatePickerDialogFragment.Companion.create(currentDate.get(Calendar.YEAR),
                            currentDate.get(Calendar.MONTH),
                            currentDate.get(Calendar.DAY_OF_MONTH),
                            minDate,
                            maxDate);

            fragment.setListener(EnterMeterReadingFragment.this);
            // The tag is the one onCreate searches for to reattach the listener after recreation.
            fragment.show(getChildFragmentManager(), DatePickerDialogFragment.class.getName());
        });
    }

    /**
     * Sets both the displayed value and currentDate, which a submit later reads; the existing
     * Calendar is reused rather than replaced.
     */
    private void setSummaryProperties(String value, Date date) {
        readingValue.setText(value);
        dateSpinner.setText(DATE_FORMAT.format(date));

        if (currentDate == null) {
            // Build the Calendar Object
            currentDate = Calendar.getInstance();
        }
        // Set the Current Calendar to the User Calendar Property
        currentDate.setTime(date);
    }

    private void submitSummary(final ConsumerReadMeterSummary summary) {
        // Shown under LOADING_DIALOG_TAG in the child fragment manager, where
        // MeterSubmissionReceiver looks it up to dismiss it.
        ProgressDialogFragment.newInstance(null,
                getString(R.string.generic_dialog_msg_loading), false)
                .show(getChildFragmentManager(), LOADING_DIALOG_TAG);

        Intent meterReadingService = new Intent(getActivity(), ReadMeterService.class);
        meterReadingService.setAction("coop.nisc.android.core.intent.action.ACTION_SUBMIT_READ_METERS");
        // The retained child fragment's receiver is passed, so the service's result reaches
        // MeterSubmissionReceiver.onReceiveResult even if this fragment has been recreated
        // meanwhile.
        meterReadingService.putExtra("coop.nisc.android.core.ResultReceiver", meterSubmissionReceiver.receiver);
        meterReadingService.putExtra("ConsumerReadMeterData", summary);

        requireActivity().startService(meterReadingService);
    }

    /**
     * Any missing input yields the non-empty text "NULL", so submitMeterReading never treats it as
     * a passing reading.
     */
    private static String validateReading(Long reading, ConsumerReadMeterSummary summary) {
        if (reading != null && summary != null) {
            return UtilConsumerReadValidation.validateReading(reading, summary);
        } else {
            return "NULL";
        }
    }

    /**
     * DatePicker and GregorianCalendar both count months from zero, so monthOfYear passes straight
     * through; for example, picking 5 March gives monthOfYear 2.
     */
    @Override
    public void onDateSet(final DatePicker datePicker, final int year, final int monthOfYear,
                          final int dayOfMonth) {

        // Build the Calendar Object
        Calendar calendar = new GregorianCalendar(year, monthOfYear, dayOfMonth);
        // Populate the Text View
        dateSpinner.setText(DATE_FORMAT.format(calendar.getTime()));
        // Set the Current Calendar to the User Calendar Property
        currentDate = calendar;
    }

    /**
     * Receiver for executing {@link #onReceiveResult(int, Bundle)} in this Object.
     */
    public static class MeterSubmissionReceiver extends BaseFragment implements DetachableResultReceiver.Receiver {

        /**
         * The Handler is bound to the looper of the thread that constructs the receiver, so
         * results are posted to that thread.
         */
        final DetachableResultReceiver receiver = new DetachableResultReceiver(new Handler());
        private EnterMeterReadingFragment fragment;

        public MeterSubmissionReceiver() {
            // Registering in the constructor means the receiver is wired up before any Intent
            // carries it.
            receiver.setReceiver(this);
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // Retain this fragment across configuration changes.
            setRetainInstance(true);
        }

        void setFragment(EnterMeterReadingFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onReceiveResult(int resultCode, Bundle resultData) {
            // Results that arrive before setFragment has been called are dropped.
            if (fragment == null) {
                return;
            }

            // Dismisses the loading dialog that submitSummary showed under the same tag.
            ProgressDialogFragment dialog = (ProgressDialogFragment) fragment.getChildFragmentManager().findFragmentByTag(LOADING_DIALOG_TAG);
            dialog.dismiss();

            // Any result code other than the two cases only dismisses the loading dialog.
            switch (resultCode) {
                // Code 203 shows success only when the response has no exception; otherwise the
                // error is shown as for 204.
                case ResultCode.READ_METER_RESULTS:
                    ConsumerReadMeterResponse response = resultData.getParcelable("ConsumerReadMeterResponse");

                    if (response != null && response.getException() == null) {
                        // Records READ_METER_RESULTS as the hosting activity's result before the
                        // success dialog is shown.
                        requireActivity().setResult(ResultCode.READ_METER_RESULTS);

                        showMessageView(getString(R.string.generic_dialog_title_success),
                                getString(R.string.bill_pay_dialog_meter_reading), true, SUCCESS_DIALOG_TAG);
                    } else {
                        showMessageView(getString(R.string.generic_dialog_title_error),
                                getString(R.string.bill_pay_dialog_meter_reading_error), true, ERROR_DIALOG_TAG);
                    }
                    break;
                case ResultCode.READ_METER_ERROR:
                    showMessageView(getString(R.string.generic_dialog_title_error),
                            getString(R.string.bill_pay_dialog_meter_reading_error), true, ERROR_DIALOG_TAG);

                    break;
            }
        }

        @Override
        public String getPageName() {
            // A null page name is returned for this non-visual fragment.
            return null;
        }
    }

    /**
     * Repeats the submit path without validating again, reads the field a second time, and logs
     * the event with value 1 instead of the 0 used by a direct submit.
     */
    public void confirmDialogYesClicked() {
        trackEventWithPageData("buttonClick", "Submit Reading With Warning", 1);

        currentSummary.setUnprocessedMeterReading(getReadingValue());
        currentSummary.setUnprocessedReadingDate(UtilDate.toMillis(currentDate.getTime()));
        submitSummary(currentSummary);
    }
}
