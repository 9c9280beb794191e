/*
 * Collects credit or debit card details in a form and turns them into a NiscEAcct, which is handed
 * to the hosting activity. The card account type travels through the fragment arguments and the
 * saved state as an enum ordinal, with -1 meaning null. onAttach gets the coop configuration,
 * which decides the accepted card brands, and the host's ContinueButtonListener. onCreateView
 * builds the form, onCreateDisposables loads the customer's accounts, and bindData prefills fields
 * from the default account. Typing a card number updates the shown brand, and the continue button
 * validates every field before getNewAccount builds the result.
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
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;

import coop.nisc.android.core.R;
import coop.nisc.android.core.accounts.AbstractAccountListSubscriber;
import coop.nisc.android.core.accounts.AccountRetrievalModelController;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.CreditCardType;
import coop.nisc.android.core.pojo.payment.EAccount;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.adapter.NiscSpinnerAdapter;
import coop.nisc.android.core.ui.widget.FloatingEditText;
import coop.nisc.android.core.ui.widget.FloatingHintSpinner;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilForm;
import coop.nisc.android.core.util.UtilInputValidation;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import javax.inject.Inject;

public class AddCreditDebitFragment extends BaseDisposableAwareFragment {

    private static final String CARD_TYPE = "creditCardType";
    /**
     * Bundle key under which the card account type's ordinal is stored, both in the arguments and
     * in the saved state.
     */
    private static final String CARD_ACCT_TYPE = "cardAcctType";

    private FloatingEditText descriptionView;
    private FloatingEditText firstNameView;
    private FloatingEditText lastNameView;
    private FloatingEditText address1View;
    private FloatingEditText address2View;
    private FloatingEditText cityView;
    private Spinner monthSpinner;
    private Spinner yearSpinner;
    private FloatingEditText cardTypeView;
    private FloatingEditText cardNumberView;
    private FloatingEditText zipView;
    private FloatingHintSpinner stateSpinner;
    /**
     * Short state code for the state spinner's current selection, set by the spinner listener or
     * by bindData; it stays null until one of them runs. formatZipCode, zip validation and
     * getNewAccount read it.
     */
    private String state;

    /**
     * Filled by AddCreditDebitFragment$$MemberInjector from the Toothpick scope;
     * onCreateDisposables uses it to load the customer's accounts.
     */
    @Inject
    AccountRetrievalModelController accountRetrievalController;
    /**
     * Default customer account picked from the loaded list. While it is null, bindData skips
     * prefilling and getNewAccount leaves service, personal account number and customer number
     * null.
     */
    Account defaultAccount;
    /**
     * The host activity, cast in onAttach; it receives the built account once validation passes.
     */
    ContinueButtonListener continueButtonListener;
    private CardAcctType cardAcctType;
    private CoopConfiguration configuration;
    /**
     * Brand detected from the card number by setCreditCardType; validateCardNumber and
     * getNewAccount read it.
     */
    private CreditCardType creditCardType;

    /**
     * Stores the type as its ordinal, with -1 for null, because onActivityCreated decodes the int
     * back through CardAcctType.values(). For example, the third constant is stored as 2.
     */
    public static AddCreditDebitFragment newInstance(CardAcctType cardAcctType) {
        AddCreditDebitFragment fragment = new AddCreditDebitFragment();

        Bundle arguments = new Bundle();
        arguments.putInt(CARD_ACCT_TYPE, cardAcctType == null ? -1 : cardAcctType.ordinal());
        fragment.setArguments(arguments);

        return fragment;
    }

    /**
     * Both lookups fail at attach time: a configuration error or a host that is not a
     * ContinueButtonListener throws here, not later when a card is checked or continue is pressed.
     * The cast also requires the host to be a BaseActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            configuration = ((BaseActivity)getActivity()).getInjector().getInstance(ConfigurationManager.class).getCoopConfiguration();
        } catch(Exception e) {
            Logger.e(AddCreditDebitFragment.class, e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }
        try {
            continueButtonListener = (ContinueButtonListener) activity;
        } catch(ClassCastException ex) {
            throw new ClassCastException("activity must implement " + ContinueButtonListener.class.getSimpleName());
        }
    }

    /**
     * Prefers the saved state over the original arguments, so the value survives recreation; a
     * negative index maps back to null.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (savedInstanceState != null) {
            int index = savedInstanceState.getInt(CARD_ACCT_TYPE);
            cardAcctType = index < 0 ? null : CardAcctType.values()[index];
        } else {
            int index = getArguments().getInt(CARD_ACCT_TYPE);
            cardAcctType = index < 0 ? null : CardAcctType.values()[index];
        }
    }

    /**
     * Uses the same ordinal encoding as newInstance, so onActivityCreated reads either bundle the
     * same way.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CARD_ACCT_TYPE, cardAcctType == null ? -1 : cardAcctType.ordinal());
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "addCreditDebit");
    }

    @Override
    protected void onCreateDisposables() {
        // Accounts are loaded only while no default account is known; once one is set, no new
        // subscription is made.
        if(defaultAccount == null){
            AccountRetrievalModelController.Parameters parameters = new AccountRetrievalModelController.Parameters(false, true, false, null);
            AbstractAccountListSubscriber subscriber = new AbstractAccountListSubscriber() {
                @Override
                protected void accountsReceived(ArrayList<Account> accounts) {
                    // If no default account results, bindData still selects the current month and
                    // leaves the other fields empty.
                    defaultAccount = UtilAccount.getDefaultCustomerAccount(accounts);

                    bindData();
                }
            };

            addDisposable(accountRetrievalController.getFlowable(parameters).subscribeWith(subscriber));
        }
    }

    /**
     * Writes to views, so it depends on onCreateView having assigned them.
     */
    private void bindData() {
        if(defaultAccount != null){
            // Separate first and last names win. Otherwise the full customer name is split on
            // whitespace: "ANN MARIE SMITH" gives first name ANN and last name SMITH, and a single
            // word such as "SMITH" fills both fields.
            if(!UtilString.isNullOrEmpty(defaultAccount.getDetail().getFirstName()) && !UtilString.isNullOrEmpty(defaultAccount.getDetail().getLastName())){
                firstNameView.setText(defaultAccount.getDetail().getFirstName());
                lastNameView.setText(defaultAccount.getDetail().getLastName());
            } else if(!UtilString.isNullOrEmpty(defaultAccount.getDetail().getCustName())) {
                String[] names = defaultAccount.getDetail().getCustName().split("\\s+");

                String firstName = names[0];
                firstNameView.setText(firstName);
                // The last name starts as the first word so that a one-word name fills both
                // fields; when there are more words it is overwritten just below.
                lastNameView.setText(firstName);
                if (names.length > 1) {
                    lastNameView.setText(names[names.length - 1]);
                }
            }

            address1View.setText(defaultAccount.getDetail().getAddr1());
            cityView.setText(defaultAccount.getDetail().getCity());

            // The account's state code is looked up in the short-code array, whose positions the
            // code treats as matching the spinner's entries. A code not in the list leaves both
            // the spinner and state unchanged.
            int stateIndex = Arrays.asList(getResources().getStringArray(R.array.states_short)).indexOf(defaultAccount.getDetail().getState());
            if (stateIndex > -1) {
                stateSpinner.setSelection(stateIndex);
                state = getResources().getStringArray(R.array.states_short)[stateIndex];
            }

            // The zip format is applied before the zip is set, so the length filter for the chosen
            // state is already in place. The dash is removed, so 12345-6789 becomes 123456789,
            // which the five-character filter for non-Canadian states then cuts to 12345.
            formatZipCode();
            zipView.setText(defaultAccount.getDetail().getZip().replace("-", ""));
        }

        ArrayAdapter myAdap = (ArrayAdapter) monthSpinner.getAdapter(); //cast to an ArrayAdapter
        // Calendar.MONTH is zero-based: in March it is 2, so the adapter is searched for the text
        // "3". getPosition returns -1 when no entry matches.
        int spinnerPosition = myAdap.getPosition(String.valueOf(Calendar.getInstance().get(Calendar.MONTH) + 1));

        //select the current month
        monthSpinner.setSelection(spinnerPosition);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(
                R.layout.fragment_add_credit_debit_fragment, container, false);

        firstNameView = (FloatingEditText) v.findViewById(R.id.first_name);
        lastNameView = (FloatingEditText) v.findViewById(R.id.last_name);
        address1View = (FloatingEditText) v.findViewById(R.id.address_1);
        address2View = (FloatingEditText) v.findViewById(R.id.address_2);
        cityView = (FloatingEditText) v.findViewById(R.id.city);
        stateSpinner = (FloatingHintSpinner) v.findViewById(R.id.state_spinner);
        setupStateSpinner();
        zipView = (FloatingEditText) v.findViewById(R.id.zip);
        monthSpinner = (Spinner) v.findViewById(R.id.month);
        monthSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.list_simple_item, getResources().getStringArray(
                R.array.months)));
        ((ArrayAdapter<String>) monthSpinner.getAdapter())
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        yearSpinner = (Spinner) v.findViewById(R.id.year);
        List<String> years = new ArrayList<String>();
        Calendar date = Calendar.getInstance();
        // Ten entries, running from the current year through nine years ahead, each the year
        // number as text.
        for (int i = 0; i <= 9; i++) {
            years.add(String.valueOf(date.get(Calendar.YEAR)));
            date.add(Calendar.YEAR, 1);
        }
        yearSpinner.setAdapter(new ArrayAdapter<String>(getActivity(),
                R.layout.list_simple_item, years.toArray(new String[years
                .size()])));
        ((ArrayAdapter<String>) yearSpinner.getAdapter())
                .setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        cardTypeView = (FloatingEditText) v.findViewById(R.id.card_type);
        // Display-only field, filled by the card-number watcher below.
        cardTypeView.setEnabled(false);
        cardNumberView = (FloatingEditText) v.findViewById(R.id.card_number);
        cardNumberView.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNumberView.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Below the minimum length, only the shown brand is cleared; creditCardType keeps
                // its last value, and validateCardNumber rejects the short number first anyway.
                if (s.length() >= UtilPayment.MINIMUM_CARD_LENGTH) {
                    setCreditCardType();
                } else {
                    cardTypeView.setText("");
                }
            }
        });
        descriptionView = (FloatingEditText) v.findViewById(R.id.description);
        descriptionView.setMaxLength(UtilForm.MAX_DESCRIPTION_LENGTH);

        Button btn = (Button) v.findViewById(R.id.continue_btn);
        btn.setEnabled(true);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These free-text fields are passed together to validateCharacters before the
                // field-by-field checks run.
                List<FloatingEditText> specialFields = Arrays.asList(firstNameView, lastNameView,
                        address1View, address2View, cityView, descriptionView);

                // State and expiry are evaluated before the && chain, not inside it, so their
                // combined message can still be shown when an earlier check fails. The chained
                // checks stop at the first one that fails.
                boolean stateValid = UtilForm.Companion.validateState(stateSpinner.getSelectedItemPos());
                boolean expDateValid = UtilForm.Companion.validateExpDate(monthSpinner, yearSpinner);
                if (UtilForm.Companion.validateCharacters(requireContext(), requireActivity(), specialFields) &&
                        validateCardNumber() && UtilForm.Companion.validateName(getContext(), firstNameView) &&
                        UtilForm.Companion.validateName(getContext(), lastNameView) && UtilForm.Companion.validateAddress(getContext(),
                        address1View) && UtilForm.Companion.validateCity(getContext(), cityView) && stateValid &&
                        UtilForm.Companion.validateZip(getContext(), zipView, state) && expDateValid) {
                    trackButtonClickWithPageData("Continue");
                    continueButtonListener.continueButtonClicked(getNewAccount());
                } else if (!stateValid || !expDateValid) {
                    String stateError = "";
                    String expDateError = "";
                    String breakLine = "\n";

                    if (!stateValid) {
                        stateError = getString(R.string.bill_pay_msg_validation_error_state);
                    }

                    if (!expDateValid) {
                        expDateError = getString(R.string.bill_pay_msg_validation_error_expiration_date);
                    }

                    String wholeError = UtilString.joinIfNotEmpty(breakLine, stateError, expDateError);

                    showMessageView(null, wholeError, false);
                }
            }
        });

        return v;
    }

    /**
     * A spinner position indexes both the full names in R.array.states and the codes in
     * R.array.states_short, so the two arrays must share the same order. Selecting a position
     * stores the code and reapplies the zip format.
     */
    private void setupStateSpinner() {
        stateSpinner.setAdapter(new NiscSpinnerAdapter<>(requireContext(), Arrays.asList(getResources().getStringArray(R.array.states)), true, true));
        stateSpinner.setFloatingLabel(getString(R.string.bill_pay_label_state));

        stateSpinner.setOnItemSelectListener(position -> {
            state = getResources().getStringArray(R.array.states_short)[position];
            formatZipCode();
        });
    }

    /**
     * Non-Canadian states get a numeric field capped at 5 characters. Canadian ones get upper-case
     * text capped at 6, which fits a postal code written without its space.
     */
    private void formatZipCode(){
        if (!UtilInputValidation.isCanadianZip(state)) {
            zipView.setInputType(InputType.TYPE_CLASS_NUMBER);
            zipView.setHint(getString(R.string.bill_pay_hint_zip));
            zipView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
        } else {
            zipView.setHint(getString(R.string.bill_pay_hint_postal_code));
            zipView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
            zipView.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        }
    }

    /**
     * Maps each brand to the coop's acceptance setting. DIN and JCB share the Discover flag, which
     * matches getNewAccount sending them as DIS. Any brand not listed returns false.
     */
    private boolean acceptedCardType(CreditCardType creditCardType) {
        switch(creditCardType) {
            case AMX:
                return configuration.getSettings().getAcceptAmexCreditCard();
            case DIN:
            case JCB:
            case DIS:
                return configuration.getSettings().getAcceptDiscoverCreditCard();
            case MCD:
                return configuration.getSettings().getAcceptMasterCardCreditCard();
            case VIS:
                return configuration.getSettings().getAcceptVisaCreditCard();
        }
        return false;
    }

    /**
     * Shows the detected brand's display name, or a fixed message when the coop does not accept
     * it. The brand is kept even when unsupported, so validateCardNumber can name it in its error.
     */
    void setCreditCardType() {
        Editable text = cardNumberView.getEditText().getText();
        creditCardType = UtilPayment.getCreditCardType(text != null ? text.toString() : "");
        if (acceptedCardType(creditCardType)) {
            cardTypeView.setText(creditCardType.getDisplay());
        } else {
            cardTypeView.setText("Unsupported card type");
        }
    }

    /**
     * Runs three checks in order: too short, brand not accepted, then the number check for that
     * brand. Each failure sets an error on the field, focuses it and returns false, and a pass
     * clears the error. The brand comes from the last setCreditCardType call, which the watcher
     * makes once the text reaches the minimum length.
     */
    boolean validateCardNumber() {
        Editable s = cardNumberView.getEditText().getText();
        String text = s != null ? s.toString() : "";
        if(UtilString.isNullOrEmpty(text) || text.length() < UtilPayment.MINIMUM_CARD_LENGTH) {
            cardNumberView.setError(getString(R.string.bill_pay_msg_validation_error_card_length));
            cardNumberView.requestFocus();
            return false;
        }
        if(!acceptedCardType(creditCardType)) {
            cardNumberView.setError(UtilString.replaceTokensInText(getString(R.string.bill_pay_msg_validation_error_card_type), creditCardType.getDisplay()));
            cardNumberView.requestFocus();
            return false;
        }
        if(!UtilPayment.validateCardNumber(text, UtilPayment.getCreditCardTypeInt(creditCardType))) {
            cardNumberView.setError(UtilString.replaceTokensInText(getString(R.string.bill_pay_msg_validation_error_card_number), creditCardType.getDisplay()));
            cardNumberView.requestFocus();
            return false;
        }
        cardNumberView.setError(null);
        return true;
    }

    /**
     * Called only from the continue handler after every check passes. The expiry is the month text
     * directly followed by the year text with no separator; for example, month "12" is followed
     * straight by the selected year.
     */
    NiscEAcct getNewAccount() {
        String expDate = monthSpinner.getSelectedItem().toString()
                + yearSpinner.getSelectedItem().toString();
        String cardTypeToSend = creditCardType.name();

        // JCB and DIN cards are sent as DIS
        if (creditCardType == CreditCardType.JCB || creditCardType == CreditCardType.DIN) {
            cardTypeToSend = CreditCardType.DIS.name();
        }

        // Name and address fields are upper-cased; first name, last name and the first address
        // line are also trimmed, the rest are not. Both a masked copy and the full card number are
        // stored, and a null card account type becomes null.
        EAccount newAccount = new EAccount(cardAcctType == null ? null : cardAcctType.name(),
                cardTypeToSend, null,
                UtilPayment.maskNumber(cardNumberView.getText().toString()), // Masked card number
                cardNumberView.getText().toString(),
                expDate, null, firstNameView.getText().toUpperCase().trim(), lastNameView.getText().toUpperCase().trim(),
                address1View.getText().toUpperCase().trim(), address2View.getText().toUpperCase(),
                "", cityView.getText().toUpperCase(), state.toUpperCase(),
                zipView.getText().toString(), null, null, descriptionView.getText().toString());

        // The gateway company id takes precedence; the plain company id is used only when it is
        // null.
        String companyId = configuration.getGatewayCompanyId() != null  ?
                configuration.getGatewayCompanyId() : configuration.getCompanyId();
        String service = null;
        String persAcctNbr = null;
        String custNbr = null;

        if(defaultAccount != null){
            // Accounts with several services are set up for ALL
            service = defaultAccount.getSummary().getService().contains("|") ? "ALL" : null;
            persAcctNbr = String.valueOf(defaultAccount.getSummary().getPersAcctNbr());
            custNbr = String.valueOf(defaultAccount.getSummary().getId().getCustNbr());
        }

        NiscEAcct eacct = new NiscEAcct(companyId, persAcctNbr, service, custNbr, true, "MOB", null, null, null, newAccount, null, null, null, null, null);

        return eacct;
    }

    /**
     * The host activity must implement this, as onAttach enforces; continueButtonClicked receives
     * the built account only after validation passes.
     */
    public interface ContinueButtonListener {
        void continueButtonClicked(NiscEAcct account);
    }
}
