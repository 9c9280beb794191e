/*
 * Collects a new checking or savings bank account from a form and hands it to the host activity as
 * a NiscEAcct. The form holds the payer's name and address, a description, the routing and account
 * numbers, and a personal or business type. The card account type and disclaimer flag arrive as
 * arguments and survive recreation through saved state. When disposables are created, the default
 * customer account is fetched through the injected controller and used to pre-fill the name and
 * address. On Continue the fields are validated in turn, and only a fully valid form reaches the
 * ContinueButtonListener, which the host must implement.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import coop.nisc.android.core.R;
import coop.nisc.android.core.accounts.AbstractAccountListSubscriber;
import coop.nisc.android.core.accounts.AccountRetrievalModelController;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.payment.Bank;
import coop.nisc.android.core.pojo.payment.CardAcctType;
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
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

public class AddCheckingSavingsFragment extends BaseDisposableAwareFragment {

	/**
	 * These are the saved-state keys; the arguments bundle uses the separate, longer keys written
	 * in newInstance.
	 */
	private static final String CARD_ACCT_TYPE = "cardAcctType";
	private static final String SHOW_DISCLAIMER = "showDisclaimer";

	/**
	 * Set from the fetched account list. While it is null the form is not pre-filled, and
	 * getNewAccount sends no account, customer or service values.
	 */
	private Account defaultAccount;
	/**
	 * Filled by getAccountTypes and compared by text with the spinner's selection. The label entry
	 * means no type was chosen, and the business entry sets the business flag.
	 */
	private String personalAccountType;
	private String businessAccountType;
	private String accountTypeLabel;

	@Inject AccountRetrievalModelController accountRetrievalController;

	private ContinueButtonListener continueButtonListener;

	private CoopConfiguration configuration;

	private FloatingEditText firstNameView;
	private FloatingEditText lastNameView;
	private FloatingEditText address1View;
	private FloatingEditText address2View;
	private FloatingEditText cityView;
	private FloatingHintSpinner stateSpinner;
	private FloatingEditText zipView;

	private FloatingEditText descriptionView;

	private FloatingEditText routingNumView;
	private FloatingEditText accountNumView;
	private FloatingEditText confirmAccountNumberView;
	private FloatingHintSpinner accountTypeSpinner;
	private TextView accountTypeErrorMessage;

	/**
	 * The short state code from R.array.states_short at the chosen index. It is null until a state
	 * is picked or pre-filled, and it decides which zip format formatZipCode applies.
	 */
	private String state;

	private CardAcctType cardAcctType;

	private boolean showDisclaimer;

	/**
	 * Both values are read back in onActivityCreated when there is no saved state; a null type,
	 * written as -1, decodes back to null there.
	 */
	public static AddCheckingSavingsFragment newInstance(CardAcctType cardAcctType, boolean showDisclaimer) {
		AddCheckingSavingsFragment fragment = new AddCheckingSavingsFragment();
		Bundle arguments = new Bundle();
		// Stored as ordinal; -1 when no type is given
		int cardAcctTypeOrdinal = cardAcctType == null ? -1 : cardAcctType.ordinal();
		arguments.putInt("coop.nisc.android.core.CardAcctType", cardAcctTypeOrdinal);
		arguments.putBoolean("coop.nisc.android.core.showDisclaimer", showDisclaimer);
		fragment.setArguments(arguments);
		return fragment;
	}

	@SuppressWarnings("ConstantConditions")
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			// The cast fails when the host does not implement ContinueButtonListener, and the
			// rethrow replaces the default message with one that names the interface.
			continueButtonListener = (ContinueButtonListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException("activity must implement ContinueButtonListener");
		}
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		try {
			// The configuration supplies the company id used in getNewAccount. Any failure here,
			// including a host that is not a BaseActivity, is logged and rethrown as an
			// IllegalStateException, so the fragment cannot go on without it.
			configuration = ((BaseActivity) requireActivity()).getInjector()
			                                                .getInstance(ConfigurationManager.class)
			                                                .getCoopConfiguration();
		} catch (Exception ex) {
			Logger.e(AddCheckingSavingsFragment.class, ex.getMessage(), ex);
			throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
		}

		// Saved state takes precedence over arguments, so a recreated fragment keeps the values
		// that onSaveInstanceState last wrote.
		if (savedInstanceState != null) {
			// Restored from bundle
			int cardAcctTypeOrdinal = savedInstanceState.getInt(CARD_ACCT_TYPE);
			// A negative ordinal decodes to null, matching the -1 written for a missing type. Any
			// other value indexes CardAcctType.values() directly, so it depends on the enum
			// keeping the same order.
			cardAcctType = cardAcctTypeOrdinal < 0 ? null : CardAcctType.values()[cardAcctTypeOrdinal];
			showDisclaimer = savedInstanceState.getBoolean(SHOW_DISCLAIMER);
		} else {
			// Extract from arguments
			int cardAcctTypeOrdinal = getArguments().getInt("coop.nisc.android.core.CardAcctType");
			cardAcctType = cardAcctTypeOrdinal < 0 ? null : CardAcctType.values()[cardAcctTypeOrdinal];
			showDisclaimer = getArguments().getBoolean("coop.nisc.android.core.showDisclaimer", false);
		}
	}

	@Override
	public String getPageName() {
		return UtilAnalytics.INSTANCE.buildPageView("billPay", "addCheckingSavings");
	}

	/**
	 * Called by the subscriber once the default account is known, and it writes into the views
	 * created in onCreateView.
	 */
	private void bindData() {
		if (defaultAccount != null) {
			// Use customer account name
			if (UtilString.isNullOrEmpty(defaultAccount.getDetail().getFirstName()) || UtilString.isNullOrEmpty(defaultAccount.getDetail().getLastName())) {
				if (!UtilString.isNullOrEmpty(defaultAccount.getDetail().getCustName())) {
					// Try to parse name
					String[] namePieces = defaultAccount.getDetail().getCustName().split("\\s+");
					// For example, "FIRST MIDDLE LAST" gives the first name FIRST and the last
					// name LAST, and a single word such as "ACME" fills both fields with ACME.
					String firstName = namePieces[0];
					String lastName = firstName;
					if (namePieces.length > 1) {
						// Last part is last name
						lastName = namePieces[namePieces.length - 1];
					}
					firstNameView.setText(firstName);
					lastNameView.setText(lastName);
				}
			} else {
				// Use provided first and last name
				firstNameView.setText(defaultAccount.getDetail().getFirstName());
				lastNameView.setText(defaultAccount.getDetail().getLastName());
			}
			address1View.setText(defaultAccount.getDetail().getAddr1());
			cityView.setText(defaultAccount.getDetail().getCity());
			// The account's state is matched exactly against the short codes, and the same index
			// selects the spinner row, since the state lists are used index for index. If no code
			// matches, both state and the spinner are left as they were.
			int statePos = Arrays.asList(getResources().getStringArray(R.array.states_short)).indexOf(defaultAccount.getDetail().getState());
			if (statePos > -1) {
				stateSpinner.setSelection(statePos);
				state = getResources().getStringArray(R.array.states_short)[statePos];
			}
			// The input type and length filter are set for the chosen state before the stored zip
			// is written in with its hyphens removed; for example, "12345-6789" is written as
			// "123456789".
			formatZipCode();
			zipView.setText(defaultAccount.getDetail().getZip().replace("-", ""));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Stored as ordinal; -1 when no type is set
		int cardAcctTypeOrdinal = cardAcctType == null ? -1 : cardAcctType.ordinal();
		outState.putInt(CARD_ACCT_TYPE, cardAcctTypeOrdinal);
		outState.putBoolean(SHOW_DISCLAIMER, showDisclaimer);
	}

	@SuppressWarnings({ "unchecked", "ConstantConditions" })
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_add_checking_savings_fragment, container, false);

		firstNameView = view.findViewById(R.id.first_name);
		lastNameView = view.findViewById(R.id.last_name);
		address1View = view.findViewById(R.id.address_1);
		address2View = view.findViewById(R.id.address_2);
		cityView = view.findViewById(R.id.city);
		stateSpinner = view.findViewById(R.id.state_spinner);
		zipView = view.findViewById(R.id.zip);

		routingNumView = view.findViewById(R.id.routing_num);
		accountNumView = view.findViewById(R.id.account_num);
		confirmAccountNumberView = view.findViewById(R.id.confirm_account_num);
		accountTypeSpinner = view.findViewById(R.id.account_type_spinner);
		accountTypeErrorMessage = view.findViewById(R.id.spinner_error_message);

		// The spinners are set up only after every view is found, because choosing a state
		// reformats zipView.
		setupStateSpinner();
		setupAccountTypeSpinner();

		descriptionView = view.findViewById(R.id.description);
		descriptionView.setMaxLength(UtilForm.MAX_DESCRIPTION_LENGTH);

		final Button continueButton = view.findViewById(R.id.continue_btn);
		continueButton.setEnabled(true);
		continueButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// These fields go through the shared character check; the state, zip, type,
				// routing and account number fields are checked separately in the chain below.
				List<FloatingEditText> formFields = Arrays.asList(
				                                                  firstNameView,
				                                                  lastNameView,
				                                                  address1View,
				                                                  address2View,
				                                                  cityView,
				                                                  descriptionView);

				// The state check runs before the && chain, so its result is known even when an
				// earlier check cuts the chain short. Only a state error gets the message view
				// here.
				boolean stateError = !UtilForm.Companion.validateState(stateSpinner.getSelectedItemPos());

				// The && chain stops at the first failing check, so the later checks do not run
				// until that field passes.
				if (UtilForm.Companion.validateCharacters(requireContext(), requireActivity(), formFields) &&
						validateAccountType() &&
						UtilForm.Companion.validateName(getContext(), firstNameView) &&
						UtilForm.Companion.validateName(getContext(), lastNameView) &&
						UtilForm.Companion.validateAddress(getContext(), address1View) &&
						UtilForm.Companion.validateCity(getContext(), cityView) &&
						!stateError &&
						UtilForm.Companion.validateZip(getContext(), zipView, state) &&
						validateRoutingNum() &&
						validateAccountNumbers()) {
					trackButtonClickWithPageData("Continue");
					// The account is built only after every check has passed, and getNewAccount
					// depends on that, since it parses the routing number as a Long and uppercases
					// state.
					continueButtonListener.continueButtonClicked(getNewAccount(), showDisclaimer);
				} else if (stateError) {
					showMessageView(null, getString(R.string.bill_pay_msg_validation_error_state), false);
				}
			}
		});

		return view;
	}

	@SuppressWarnings("Convert2MethodRef")
	private void setupStateSpinner() {
		stateSpinner.setAdapter(new NiscSpinnerAdapter<>(requireActivity(), Arrays.asList(getResources().getStringArray(R.array.states)), true, true));

		stateSpinner.setFloatingLabel(getString(R.string.bill_pay_label_state));

		// The listener gets the chosen index, maps it to the short code at the same position, and
		// then switches the zip format to match.
		stateSpinner.setOnItemSelectListener((stateIndex) -> {
			state = getResources().getStringArray(R.array.states_short)[stateIndex];
			formatZipCode();
		});
	}

	/**
	 * A non-Canadian state gets a numeric zip limited to 5 characters, while a Canadian one gets a
	 * text postal code with capital letters, limited to 6 characters, and its own hint.
	 */
	private void formatZipCode() {
		if (!UtilInputValidation.isCanadianZip(state)) {
			zipView.setInputType(InputType.TYPE_CLASS_NUMBER);
			zipView.setHint(getString(R.string.bill_pay_hint_zip));
			zipView.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		} else {
			zipView.setHint(getString(R.string.bill_pay_hint_postal_code));
			zipView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			zipView.getEditText().setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		}
	}

	/**
	 * The fetch runs only while no default account is held, so a fragment that already has one
	 * does not request it again. The subscription is registered through addDisposable.
	 */
	@Override
	protected void onCreateDisposables() {
		if (defaultAccount == null) {
			AccountRetrievalModelController.Parameters parameters = new AccountRetrievalModelController.Parameters(false, true, false, null);

			AbstractAccountListSubscriber subscriber = new AbstractAccountListSubscriber() {
				@Override
				protected void accountsReceived(ArrayList<Account> accounts) {
					// UtilAccount picks the default from the received list, and bindData then
					// pre-fills the form from it.
					defaultAccount = UtilAccount.getDefaultCustomerAccount(accounts);
					bindData();
				}
			};

			addDisposable(accountRetrievalController.getFlowable(parameters).subscribeWith(subscriber));
		}
	}

	/**
	 * Also fills the three type fields as a side effect. The label goes first, so the spinner's
	 * first entry stands for no choice.
	 */
	private List<String> getAccountTypes() {
		personalAccountType = getResources().getString(R.string.bill_pay_text_personal);
		businessAccountType = getResources().getString(R.string.bill_pay_text_business);
		accountTypeLabel = getResources().getString(R.string.bill_pay_label_account_type);
		return Arrays.asList(accountTypeLabel, personalAccountType, businessAccountType);
	}

	@SuppressWarnings("Convert2MethodRef")
	private void setAccountTypeAdapter(List<String> types) {
		accountTypeSpinner.setAdapter(new NiscSpinnerAdapter<>(requireContext(), types, true, true));
		accountTypeSpinner.setFloatingLabel(getString(R.string.bill_pay_label_account_type));
		accountTypeSpinner.setOnItemSelectListener(this::onAccountTypeSelected);
	}

	/**
	 * Any selection, including the label entry, hides the type error; validateAccountType shows it
	 * again on Continue if the label is still selected.
	 */
	private Unit onAccountTypeSelected(int position) {
		accountTypeErrorMessage.setVisibility(View.GONE);
		return null;
	}

	private void setupAccountTypeSpinner() {
		List<String> types = getAccountTypes();
		setAccountTypeAdapter(types);
	}

	private boolean validateAccountType() {
		// The comparison is by text, so a selection that is still the placeholder label counts as
		// no type chosen.
		if (accountTypeSpinner.getSelectedItem().equals(accountTypeLabel)) {
			accountTypeErrorMessage.setVisibility(View.VISIBLE);
			return false;
		} else {
			return true;
		}
	}

	private boolean validateRoutingNum() {
		String routingNum = routingNumView.getText();
		// Empty input fails before the ABA check runs. On failure the field takes focus and shows
		// an error, and on success any earlier error is cleared.
		boolean valid = !UtilString.isNullOrEmpty(routingNum) && UtilPayment.validateABARoutingNumber(routingNum);
		if (!valid) {
			routingNumView.requestFocus();
			routingNumView.setError(getString(R.string.bill_pay_msg_validation_error_routing_number));
		} else {
			routingNumView.setError(null);
		}
		return valid;
	}

	private boolean validateAccountNumbers() {
		String accountNum = accountNumView.getText();
		String confirmationAccountNum = confirmAccountNumberView.getText();
		// A blank account number fails first, and after that the confirmation must equal it
		// exactly, character for character.
		if (UtilString.isNullOrEmpty(accountNum)) {
			accountNumView.requestFocus();
			accountNumView.setError(getString(R.string.bill_pay_msg_validation_error_account_number));
			return false;
		} else if (!accountNum.equals(confirmationAccountNum)) {
			confirmAccountNumberView.requestFocus();
			confirmAccountNumberView.setError(getString(R.string.bill_pay_msg_validation_error_account_number_confirmation_mismatch));
			return false;
		} else {
			accountNumView.setError(null);
			return true;
		}
	}

	private NiscEAcct getNewAccount() {
		// Any selection other than the business entry, such as personal, gives false.
		boolean isBusiness = accountTypeSpinner.getSelectedItem().equals(businessAccountType);
		// A null cardAcctType, which newInstance allows, is sent as null. Names and
		// street lines are uppercased and trimmed, but address2 and city are only uppercased.
		EAccount bankAcct = new EAccount(cardAcctType == null ? null : cardAcctType.name(), null, null,
				                                UtilPayment.maskNumber(accountNumView.getText()), accountNumView.getText(), null, null,
				                                firstNameView.getText().toUpperCase().trim(),
				                                lastNameView.getText().toUpperCase().trim(),
				                                address1View.getText().toUpperCase().trim(),
				                                address2View.getText().toUpperCase(), "", cityView.getText().toUpperCase(),
				                                state.toUpperCase(), zipView.getText(), null, isBusiness,
				                                descriptionView.getText());
		// Only the routing number is set on the Bank, parsed as a Long; the account number goes
		// into the EAccount both in full and masked.
		Bank bank = new Bank(null, null, null, null, null, null, Long.valueOf(routingNumView.getText()), null, null);
		String persAcctNbr = null;
		String serviceType = null;
		String custNbr = null;
		if (defaultAccount != null) {
			// A service string containing "|" sends the serviceType "ALL", and any other string
			// sends null. The account and customer numbers are sent as strings through
			// String.valueOf.
			serviceType = defaultAccount.getSummary().getService().contains("|") ? "ALL" : null;
			persAcctNbr = String.valueOf(defaultAccount.getSummary().getPersAcctNbr());
			custNbr = String.valueOf(defaultAccount.getSummary().getId().getCustNbr());
		}
		// The gateway company id is used when it is present, and the plain company id otherwise.
		String cpyId = configuration.getGatewayCompanyId() != null ? configuration.getGatewayCompanyId() : configuration.getCompanyId();
		return new NiscEAcct(cpyId, persAcctNbr, serviceType, custNbr, false, "MOB",
				                    null, null, bank, bankAcct, null, null, null, null, null);
	}

	/**
	 * The host gets the account built on Continue together with the disclaimer flag taken from the
	 * arguments or saved state.
	 */
	public interface ContinueButtonListener {
		void continueButtonClicked(NiscEAcct newBankAccount, boolean showDisclaimer);
	}
}
