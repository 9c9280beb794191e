/*
 * Shows an editable form for an existing stored card payment method, fills it from that account,
 * checks the edits and hands the updated account object to the host activity, or asks the host to
 * delete it. onCreateView builds the views and spinners first. onActivityCreated then reads the
 * payment method from the arguments or from saved state and calls bindData to fill the fields, so
 * the views must exist before any data is bound. Text watchers and spinner listeners re-check
 * whether Continue should be enabled by comparing what is on screen with the stored account.
 * Fields are locked when the card-acceptance settings or the caller do not allow updates. Two
 * Otto-subscribed handlers react to the outcome of a delete request.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import com.squareup.otto.Subscribe;

import coop.nisc.android.core.R;
import coop.nisc.android.core.event.payment.RemovePaymentMethodExceptionEvent;
import coop.nisc.android.core.event.payment.RemovePaymentMethodResultEvent;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.CreditCardType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilForm;
import coop.nisc.android.core.util.UtilInputValidation;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class UpdateCreditDebitFragment extends BaseFragment {
    /**
     * Keys for saved instance state. The arguments bundle written by newInstance uses different
     * literal keys for the payment method and account type, so the restore path and the
     * first-creation path in onActivityCreated read different keys.
     */
    private static final String CARD_ACCT_TYPE = "mCardAcctType";
    private static final String PAYMENT_METHOD = "paymentMethod";
    private static final String STARTING_MONTH_INDEX = "startingMonthIndex";
    private static final String STARTING_YEAR_INDEX = "startingYearIndex";
    private static final String ALLOW_UPDATING_PAYMENT_METHOD = "allowUpdatingPaymentMethod";
    private static final String ERROR_DIALOG_TAG = "errorDialog";
    public static final String DELETING_PAYMENT_METHOD_DIALOG_TAG = "deletingPaymentMethodDialog";
    /**
     * The code treats spinner position 0 as the hint entry, meaning no state is chosen.
     * isContinueEnabled compares against this position.
     */
    private static final int STATE_SPINNER_HINT_INDEX = 0;

    private CardAcctType mCardAcctType;
    private NiscEAcct mPaymentMethod;
    /**
     * Rebuilt on each delete click and handed to the host's DeletePaymentMethodListener.
     */
    private ArrayList<NiscEAcct> paymentMethodsToDelete;
    private CoopConfiguration coopConfiguration;
    /**
     * Short state code taken from the states_short array. It stays null until bindData matches the
     * stored state or the user picks one. formatZipCode reads it to choose the zip format, and
     * bindPaymentMethod upper-cases it, so it must be non-null by the time Continue succeeds.
     */
    private String mState;
    /**
     * Spinner positions of the stored expiry month and year. They are set in bindData and saved
     * across recreation, and isContinueEnabled compares the current selections against them to
     * detect an edit.
     */
    private int startingMonthIndex;
    private int startingYearIndex;
    /**
     * Boxed values that onSaveInstanceState and shouldLockFields unbox, so they must already be
     * assigned by onActivityCreated when those run.
     */
    private Boolean allowUpdatingPaymentMethod;
    private Boolean fromAutoPay;
    /**
     * Default placeholder. onActivityCreated replaces it from the arguments, and it is never
     * written to saved state.
     */
    private AutoPaySettings autoPaySettings = new AutoPaySettings();
    private FloatingEditText mFirstNameView;
    private FloatingEditText mLastNameView;
    private FloatingEditText mAddress1View;
    private FloatingEditText mAddress2View;
    private FloatingEditText mCityView;
    private FloatingHintSpinner mStateSpinner;
    private FloatingEditText mZipView;
    private FloatingEditText mCardNumberView;
    private FloatingEditText mDescriptionView;
    private FloatingEditText mCardTypeView;
    private Spinner mMonthSpinner;
    private Spinner mYearSpinner;
    private Button continueBtn;
    private Button cancelBtn;
    private CardView disabledCardCont;
    private TextView disabledText;
    /**
     * When this equals "editStoredPaymentMethod", onCreateView shows the delete button.
     */
    private String origin = "";

    /**
     * Both listeners are the host activity itself, cast in onAttach.
     */
    private ContinueButtonListener mContinueButtonListener;
    DeletePaymentMethodListener deletePaymentMethodListener;

    /**
     * Packs everything into the arguments bundle. The account type is stored as its ordinal, or -1
     * for null, and onActivityCreated maps it back. The two Boolean parameters are unboxed by
     * putBoolean, so passing null throws a NullPointerException.
     */
    public static UpdateCreditDebitFragment newInstance(NiscEAcct paymentMethod, CardAcctType acctType, Boolean allowUpdatingPaymentMethod, String origin, Boolean fromAutoPay, AutoPaySettings autoPaySettings) {
        final UpdateCreditDebitFragment fragment = new UpdateCreditDebitFragment();
        Bundle args = new Bundle();
        args.putParcelable("coop.nisc.android.core.NiscEAcct", paymentMethod);
        args.putInt("coop.nisc.android.core.CardAcctType", acctType == null ? -1 : acctType.ordinal());
        args.putString("editStoredPaymentMethod", origin);
        args.putBoolean(ALLOW_UPDATING_PAYMENT_METHOD, allowUpdatingPaymentMethod);
        args.putBoolean("fromAutoPay", fromAutoPay);
        args.putParcelable("autoPaySettings", autoPaySettings);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a public no-argument constructor to recreate the fragment; all state
     * arrives through the arguments bundle instead.
     */
    public UpdateCreditDebitFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must implement both ContinueButtonListener and DeletePaymentMethodListener. If
        // it does not, the cast failure is rethrown with a clearer message and attaching fails.
        try {
            mContinueButtonListener = (ContinueButtonListener) activity;
            deletePaymentMethodListener = (DeletePaymentMethodListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement the listeners");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The auto-pay settings are always re-read from the arguments, even on recreation, because
        // onSaveInstanceState does not store them.
        Bundle args = getArguments();
        if (args != null) {
            autoPaySettings = args.getParcelable("autoPaySettings");
        }

        // On recreation, bindData(false) refreshes only the card type and the masked number. The
        // name, address, zip and spinner views are left untouched, so restored edits are not
        // overwritten with the stored values.
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt(CARD_ACCT_TYPE);
            // An ordinal of -1, written for a null type, restores as null. Any other value indexes
            // CardAcctType.values().
            mCardAcctType = index >= 0 ? CardAcctType.values()[index] : null;
            mPaymentMethod = savedInstanceState.getParcelable(PAYMENT_METHOD);
            startingYearIndex = savedInstanceState.getInt(STARTING_YEAR_INDEX);
            startingMonthIndex = savedInstanceState.getInt(STARTING_MONTH_INDEX);
            allowUpdatingPaymentMethod = savedInstanceState.getBoolean(ALLOW_UPDATING_PAYMENT_METHOD);
            fromAutoPay = savedInstanceState.getBoolean("fromAutoPay");
            bindData(false);
        } else {
            // First creation: values come from the arguments written by newInstance, and
            // bindData(true) fills every field from the stored account.
            int index = getArguments().getInt("coop.nisc.android.core.CardAcctType");
            mCardAcctType = index >= 0 ? CardAcctType.values()[index] : null;
            mPaymentMethod = getArguments().getParcelable("coop.nisc.android.core.NiscEAcct");
            allowUpdatingPaymentMethod = getArguments().getBoolean(ALLOW_UPDATING_PAYMENT_METHOD);
            fromAutoPay = getArguments().getBoolean("fromAutoPay");
            bindData(true);
        }
    }
    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "updateCreditDebit");
    }

    /**
     * Must run after onCreateView has assigned the views and spinner adapters. With bindViews set
     * to false, it only updates the read-only card type and number before the lock check.
     */
    private void bindData(boolean bindViews) {

        mCardTypeView.setText(UtilPayment.getDisplayForPaymentMethod(mPaymentMethod));

        mCardNumberView.setText(mPaymentMethod.getAccount().getMaskedNbr());

        if (bindViews) {

            mFirstNameView.setText(mPaymentMethod.getAccount().getFirstName());
            mLastNameView.setText(mPaymentMethod.getAccount().getLastName());
            mAddress1View.setText(mPaymentMethod.getAccount().getAddr1());
            mAddress2View.setText(mPaymentMethod.getAccount().getAddr2());
            mCityView.setText(mPaymentMethod.getAccount().getCity());

            // The account's state code is looked up in states_short, and that same index selects
            // the item in the state spinner. This relies on states and states_short being parallel
            // arrays, the same assumption the spinner listener in setupStateSpinner makes.
            List<String> shortStates = Arrays.asList(getResources().getStringArray(R.array.states_short));
            int shortStatePosition = shortStates.indexOf(mPaymentMethod.getAccount().getState());
            if (shortStatePosition > -1) {
                mStateSpinner.setSelection(shortStatePosition);
                mState = mPaymentMethod.getAccount().getState();
            } else {
                // When the stored state is missing or not in the list, the hint is selected and
                // mState keeps its previous value, which is null on a first bind.
                mStateSpinner.setSelection(STATE_SPINNER_HINT_INDEX);
            }

            // The zip input type, hint and length filter are set for the current mState before the
            // stored zip is written. The hyphen is removed so a value stored as 12345-6789 is
            // written as 123456789.
            formatZipCode();
            mZipView.setText(mPaymentMethod.getAccount().getZip().replace("-",""));
            mDescriptionView.setText(mPaymentMethod.getAccount().getDescription());

            String expireMonth = "";
            String expireYear = "";
            // The stored expiry is read as digits in either MYYYY or MMYYYY form. A five-digit
            // value takes its first digit as the month. A six-digit value takes two digits and
            // drops a leading zero, so 0MYYYY gives month M. In both cases the last four digits
            // are the year. Any other length leaves both parts empty.
            String expireMthYr = String.valueOf(mPaymentMethod.getAccount().getExpireMthYr());

            if (expireMthYr.length() == 5) {
                expireMonth = expireMthYr.substring(0, 1);
                expireYear = expireMthYr.substring(1, 5);
            } else if (expireMthYr.length() == 6) {
                if (expireMthYr.charAt(0) == '0') {
                    expireMonth = expireMthYr.substring(1, 2);
                } else {
                    expireMonth = expireMthYr.substring(0, 2);
                }
                expireYear = expireMthYr.substring(2, 6);
            }

            // ArrayAdapter.getPosition matches by string equality. The parsed month has no leading
            // zero, so it only matches entries in the months array written without one.
            startingMonthIndex = ((ArrayAdapter<String>) mMonthSpinner.getAdapter()).getPosition(expireMonth);
            mMonthSpinner.setSelection(startingMonthIndex);

            // The year list covers only the current year and the next ten. A stored year outside
            // that range, such as that of an expired card, is inserted at position 0 and selected,
            // so the stored value still shows, and startingYearIndex points at that insertion.
            startingYearIndex = ((ArrayAdapter<String>) mYearSpinner.getAdapter()).getPosition(expireYear);
            if (startingYearIndex == -1) {
                startingYearIndex = 0;
                ((ArrayAdapter<String>) mYearSpinner.getAdapter()).insert(expireYear, startingYearIndex);
            }
            mYearSpinner.setSelection(startingYearIndex);
        }

        // Runs on both paths, because the restore path skips the check that onCreateView makes
        // while mPaymentMethod is still null.
        if (shouldLockFields()) {
            lockFields();
        }
    }

    /**
     * autoPaySettings is not saved here; onActivityCreated re-reads it from the arguments.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CARD_ACCT_TYPE, mCardAcctType == null ? -1 : mCardAcctType.ordinal());
        outState.putParcelable(PAYMENT_METHOD, mPaymentMethod);
        outState.putString("editStoredPaymentMethod", origin);
        outState.putInt(STARTING_MONTH_INDEX, startingMonthIndex);
        outState.putInt(STARTING_YEAR_INDEX, startingYearIndex);
        outState.putBoolean(ALLOW_UPDATING_PAYMENT_METHOD, allowUpdatingPaymentMethod);
        outState.putBoolean("fromAutoPay", fromAutoPay);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Saved state wins over the arguments, and a missing value falls back to an empty string
        // so the later matches() call never sees null.
        if(savedInstanceState != null){
            origin = savedInstanceState.getString("editStoredPaymentMethod");
        } else if(getArguments().getString("editStoredPaymentMethod") != null){
            origin = getArguments().getString("editStoredPaymentMethod");
        } else {
            origin = "";
        }

        // Read once per view creation. shouldLockFields reads its acceptance flags later.
        coopConfiguration = getCoopConfiguration();

        View rootView = inflater.inflate(R.layout.fragment_add_credit_debit_fragment, container, false);

        disabledCardCont = rootView.findViewById(R.id.card_disabled_cont);
        disabledText = rootView.findViewById(R.id.disabled_text);
        mFirstNameView = rootView.findViewById(R.id.first_name);
        mLastNameView = rootView.findViewById(R.id.last_name);
        mAddress1View = rootView.findViewById(R.id.address_1);
        mAddress2View = rootView.findViewById(R.id.address_2);
        mCityView = rootView.findViewById(R.id.city);
        mStateSpinner = rootView.findViewById(R.id.state_spinner);
        setupStateSpinner();
        mZipView = rootView.findViewById(R.id.zip);

        mCardNumberView = rootView.findViewById(R.id.card_number);
        // The card number and card type are display-only. bindPaymentMethod never reads them back.
        mCardNumberView.setEnabled(false);
        mDescriptionView = rootView.findViewById(R.id.description);
        mDescriptionView.setMaxLength(UtilForm.MAX_DESCRIPTION_LENGTH);
        mMonthSpinner = rootView.findViewById(R.id.month);
        mMonthSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_simple_item, getResources().getStringArray(R.array.months)));
        ((ArrayAdapter<String>) mMonthSpinner.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mYearSpinner = rootView.findViewById(R.id.year);
        // Eleven entries, from the current year Y through Y+10, built as strings so they compare
        // with the year parsed in bindData.
        ArrayList<String> years = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i <= 10; i++) {
            years.add(String.valueOf(c.get(Calendar.YEAR)));
            c.add(Calendar.YEAR, 1);
        }
        mYearSpinner.setAdapter(new ArrayAdapter<String>(getActivity(), R.layout.list_simple_item, years));
        ((ArrayAdapter<String>) mYearSpinner.getAdapter()).setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        mCardTypeView = rootView.findViewById(R.id.card_type);
        mCardTypeView.setEnabled(false);

        continueBtn = rootView.findViewById(R.id.continue_btn);
        // Validation runs in order and the && short-circuits, so once a check fails the later
        // checks do not run. State and expiry are computed up front so their messages can be shown
        // even when an earlier text check stops the chain.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                List<FloatingEditText> textViews = Arrays.asList(
                        mFirstNameView,
                        mLastNameView,
                        mAddress1View,
                        mAddress2View,
                        mCityView,
                        mDescriptionView);

                boolean isValidState = UtilForm.Companion.validateState(mStateSpinner.getSelectedItemPos());
                boolean isValidExpDate = UtilForm.Companion.validateExpDate(mMonthSpinner, mYearSpinner);

                if (UtilForm.Companion.validateCharacters(requireContext(), requireActivity(),textViews)
                        && UtilForm.Companion.validateName(getContext(), mFirstNameView)
                        && UtilForm.Companion.validateName(getContext(), mLastNameView)
                        && UtilForm.Companion.validateAddress(getContext(), mAddress1View)
                        && UtilForm.Companion.validateCity(getContext(), mCityView)
                        && isValidState
                        && UtilForm.Companion.validateZip(getContext(), mZipView, mState)
                        && isValidExpDate) {
                    trackButtonClickWithPageData("Continue");
                    // bindPaymentMethod changes mPaymentMethod in place and passes that same
                    // object to the host.
                    mContinueButtonListener.continueButtonClicked(bindPaymentMethod());
                } else if (!isValidState || !isValidExpDate) {
                    // Builds a message for only the state and expiry failures, passing null for
                    // whichever one is valid. A failure in the text-field checks alone produces no
                    // message here.
                    String validationErrorMessages = UtilString.joinIfNotEmpty("\n",
                            !isValidState ? getString(R.string.bill_pay_msg_validation_error_state) : null,
                            !isValidExpDate ? getString(R.string.bill_pay_msg_validation_error_expiration_date) : null
                    );
                    showMessageView(null, validationErrorMessages, false);

                }
            }
        });

        // matches() tests the whole string as a regular expression. This literal has no special
        // characters, so it behaves as an exact equality check.
        if(origin.matches("editStoredPaymentMethod")){
            cancelBtn = rootView.findViewById(R.id.delete_btn);
            cancelBtn.setVisibility(View.VISIBLE);
            cancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Holds the single payment method being edited, or stays empty when there is
                    // none. The host then performs the delete, and the result comes back through
                    // the @Subscribe handlers below.
                    paymentMethodsToDelete = new ArrayList<>();

                    if(mPaymentMethod != null) {
                        paymentMethodsToDelete.add(mPaymentMethod);
                    }
                    deletePaymentMethodListener.deletePaymentMethod(paymentMethodsToDelete);
                }
            });
            // With the delete button visible, the center guideline is moved to half the layout's
            // width (guidePercent 0.5).
            Guideline gl = rootView.findViewById(R.id.center_guide_line);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) gl.getLayoutParams();
            params.guidePercent = .5F; // range: 0 <-> 1
            gl.setLayoutParams(params);
        }

        setUpListeners();
        // On a fresh instance mPaymentMethod is still null here, because it is only assigned in
        // onActivityCreated, which runs after this method. In that case bindData performs the lock
        // check instead.
        if (mPaymentMethod != null && shouldLockFields()) {
            lockFields();
        }

        return rootView;
    }

    /**
     * The spinner position is mapped into states_short, so picking position p sets mState to
     * states_short[p]. The zip format is then redone for that state and the Continue state is
     * re-checked.
     */
    private void setupStateSpinner() {
        List<String> states = Arrays.asList(getResources().getStringArray(R.array.states));
        mStateSpinner.setAdapter(new NiscSpinnerAdapter<>(requireContext(), states, true, true));
        mStateSpinner.setFloatingLabel(getString(R.string.bill_pay_label_state));
        mStateSpinner.setOnItemSelectListener(pos -> {
            String[] stateShort = getResources().getStringArray(R.array.states_short);
            mState = stateShort[pos];
            formatZipCode();
            continueBtn.setEnabled(isContinueEnabled());
        });
    }

    /**
     * Has a side effect: when a specific card brand is not accepted, it shows the disabled-card
     * banner before returning true. The account's card type string must exactly match a
     * CreditCardType constant name, or valueOf throws an IllegalArgumentException.
     */
    private boolean shouldLockFields() {
        CreditCardType creditCardType = CreditCardType.valueOf(mPaymentMethod.getAccount().getCreditCardType());

        // In the auto-pay flow, only the auto-pay cards-accepted flag counts, and no banner is
        // shown.
        if (fromAutoPay) {
            return !autoPaySettings.getCardsAccepted();
        } else {
            switch (creditCardType) {
                case AMX:
                    if (!coopConfiguration.getSettings().getAcceptAmexCreditCard()) {
                        showCardDisabled();
                        return true;
                    }
                    break;
                // DIN, DIS and JCB all fall under the Discover acceptance flag.
                case DIN:
                case DIS:
                case JCB:
                    if (!coopConfiguration.getSettings().getAcceptDiscoverCreditCard()) {
                        showCardDisabled();
                        return true;
                    }
                    break;
                case MCD:
                    if (!coopConfiguration.getSettings().getAcceptMasterCardCreditCard()) {
                        showCardDisabled();
                        return true;
                    }
                    break;
                case VIS:
                    if (!coopConfiguration.getSettings().getAcceptVisaCreditCard()) {
                        showCardDisabled();
                        return true;
                    }
                    break;
                default:
                    break;
            }
            // Even when the brand is accepted, fields lock without a banner if cards are not
            // accepted at all or the caller disallowed updates.
            return !coopConfiguration.getSettings().getAcceptCreditCard() || !allowUpdatingPaymentMethod;
        }
    }

    /**
     * Card number and type were already disabled in onCreateView. The delete button is not
     * touched, so deletion stays possible while the form is locked.
     */
    private void lockFields() {

        mFirstNameView.getEditText().setEnabled(false);
        mLastNameView.getEditText().setEnabled(false);
        mAddress1View.getEditText().setEnabled(false);
        mAddress2View.getEditText().setEnabled(false);
        mCityView.getEditText().setEnabled(false);
        mStateSpinner.setEnabled(false);
        mZipView.getEditText().setEnabled(false);
        mMonthSpinner.setEnabled(false);
        mYearSpinner.setEnabled(false);
        mDescriptionView.setEnabled(false);
        continueBtn.setEnabled(false);

    }

    private void showCardDisabled() {
        disabledCardCont.setVisibility(View.VISIBLE);
        // The banner text names the card using the same display string as the card type field.
        disabledText.setText(getString(R.string.stored_payment_disabled_card, UtilPayment.getDisplayForPaymentMethod(mPaymentMethod)));
    }

    /**
     * The month and year items are joined into the same form bindData parses. For example, month
     * "3" and year YYYY give "3YYYY", and month "11" gives "11YYYY".
     */
    private NiscEAcct bindPaymentMethod() {
        String expireMthYr = mMonthSpinner.getSelectedItem().toString() + mYearSpinner.getSelectedItem().toString();

        // Every text field except the description is stored upper-cased. mState must be non-null
        // at this point, or toUpperCase throws.
        mPaymentMethod.getAccount().setFirstName(mFirstNameView.getText().toString().toUpperCase());
        mPaymentMethod.getAccount().setLastName(mLastNameView.getText().toString().toUpperCase());
        mPaymentMethod.getAccount().setAddr1(mAddress1View.getText().toString().toUpperCase());
        mPaymentMethod.getAccount().setAddr2(mAddress2View.getText().toString().toUpperCase());
        mPaymentMethod.getAccount().setCity(mCityView.getText().toString().toUpperCase());
        mPaymentMethod.getAccount().setState(mState.toUpperCase());
        mPaymentMethod.getAccount().setZip(mZipView.getText().toString().toUpperCase());
        mPaymentMethod.getAccount().setDescription(mDescriptionView.getText().toString());
        mPaymentMethod.getAccount().setExpireMthYr(expireMthYr);
        // The stored reference customer number is copied from the account's own customer number,
        // and the user name is set to the fixed value "MOB".
        mPaymentMethod.setStoredRefCustomerNbr(mPaymentMethod.getCustomerNbr());
        mPaymentMethod.setUserName("MOB");

        return mPaymentMethod;
    }

    /**
     * Each text field and both expiry spinners re-check whether Continue should be enabled. The
     * spinners report their current selection once they are laid out, so the button state is also
     * evaluated after bindData's selections take effect.
     */
    private void setUpListeners() {
        mFirstNameView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mLastNameView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mAddress1View.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mAddress2View.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mCityView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mZipView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mDescriptionView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                continueBtn.setEnabled(isContinueEnabled());
            }
        });
        mMonthSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                continueBtn.setEnabled(isContinueEnabled());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mYearSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                continueBtn.setEnabled(isContinueEnabled());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    /**
     * A null or empty state, or one that UtilInputValidation treats as Canadian, gets a
     * capitalised text postal code limited to 6 characters. Every other state gets a numeric zip
     * limited to 5 digits.
     */
    private void formatZipCode() {
        if (UtilString.isNullOrEmpty(mState) || UtilInputValidation.isCanadianZip(mState)) {
            mZipView.setHint(getString(R.string.bill_pay_hint_postal_code));
            mZipView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            mZipView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        } else {
            mZipView.setInputType(InputType.TYPE_CLASS_NUMBER);
            mZipView.setHint(getString(R.string.bill_pay_hint_zip));
            mZipView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        }
    }

    /**
     * Implemented by the host activity and called with the updated payment method after validation
     * passes.
     */
    public interface ContinueButtonListener {

        void continueButtonClicked(NiscEAcct paymentMethod);
    }

    /**
     * Implemented by the host activity. The list holds at most one element, and is empty when no
     * payment method was loaded.
     */
    public interface DeletePaymentMethodListener {
        void deletePaymentMethod(ArrayList<NiscEAcct> paymentsMethods);
    }

    /**
     * Requires the host to be a BaseActivity. The deleting-progress dialog is hidden by its tag.
     * If the activity does not handle the exception itself, an error dialog shows the exception
     * message.
     */
    @Subscribe
    public void onRemovePaymentMethodException(RemovePaymentMethodExceptionEvent event) {
        BaseActivity baseActivity = ((BaseActivity) getActivity());
        baseActivity.hideProgressDialog(DELETING_PAYMENT_METHOD_DIALOG_TAG);
        Exception e = event.getError();
        if (!baseActivity.maybeHandleException(e)) {
            baseActivity.showMessageDialog(getString(R.string.generic_dialog_title_error),
                    e.getMessage(), true, ERROR_DIALOG_TAG);
        }
    }

    /**
     * On every result event, this hides the progress dialog, reports DELETE_PAYMENT_METHOD_SUCCESS
     * to the caller and finishes the host activity.
     */
    @Subscribe
    public void onRemovePaymentMethodResult(RemovePaymentMethodResultEvent event) {
        event.getFailCount();

        ((BaseActivity) getActivity()).hideProgressDialog(DELETING_PAYMENT_METHOD_DIALOG_TAG);

        getActivity().setResult(ResultCode.DELETE_PAYMENT_METHOD_SUCCESS);
        getActivity().finish();
    }

    /**
     * Returns true at the first field that differs from the stored account, checking description,
     * zip, city, address 2, address 1, last name and first name in that order. A pair where both
     * sides are null or empty does not count as a change. The stored zip has its hyphen removed
     * before comparing, matching what bindData wrote.
     */
    private boolean isContinueEnabled() {
        if (!mDescriptionView.getText().equals(mPaymentMethod.getAccount().getDescription()) &&
                !(
                        UtilString.isNullOrEmpty(mDescriptionView.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getDescription())
                )
                ) {
            return true;
        } else if (!mZipView.getText().equals(mPaymentMethod.getAccount().getZip().replace("-", "")) &&
                !(
                        UtilString.isNullOrEmpty(mZipView.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getZip().replace("-", ""))
                )
                ) {
            return true;
        } else if (!mCityView.getText().equals(mPaymentMethod.getAccount().getCity()) &&
                !(
                        UtilString.isNullOrEmpty(mCityView.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getCity())
                )
                ) {
            return true;
        } else if (!mAddress2View.getText().equals(mPaymentMethod.getAccount().getAddr2()) &&
                !(
                        UtilString.isNullOrEmpty(mAddress2View.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getAddr2())
                )
                ) {
            return true;
        } else if (!mAddress1View.getText().equals(mPaymentMethod.getAccount().getAddr1()) &&
                !(
                        UtilString.isNullOrEmpty(mAddress1View.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getAddr1())
                )
                ) {
            return true;
        } else if (!mLastNameView.getText().equals(mPaymentMethod.getAccount().getLastName()) &&
                !(
                        UtilString.isNullOrEmpty(mLastNameView.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getLastName())
                )
                ) {
            return true;
        } else if (!mFirstNameView.getText().equals(mPaymentMethod.getAccount().getFirstName()) &&
                !(
                        UtilString.isNullOrEmpty(mFirstNameView.getText())
                                &&
                                UtilString.isNullOrEmpty(mPaymentMethod.getAccount().getFirstName())
                )
                ) {
            return true;
        } else if (mStateSpinner.getSelectedItemPos() != STATE_SPINNER_HINT_INDEX) {
            return true;
        } else if (mMonthSpinner.getSelectedItemPosition() != startingMonthIndex) {
            return true;
        } else if (mYearSpinner.getSelectedItemPosition() != startingYearIndex) {
            return true;
        }
        return false;
    }
}
