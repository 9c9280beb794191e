/*
 * Runs the auto-pay management screen for one account: it shows a single-pane fragment, loads
 * auto-pay settings through a view model on each start, and answers the fragment's choices by
 * launching child activities to pick, confirm, update or disable the recurring payment method.
 * Results come back through onActivityResult, which stores the new method on the account, shows a
 * success screen and may then offer to pay any positive balance. Dialog tags route each dialog
 * callback to its action. Auto-pay terms and conditions are fetched through a model controller and
 * shown once, and the prompted flag, settings, account and balance map survive recreation.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.concurrent.NoOpSubscriber;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.payment.AutoPayChangeType;
import coop.nisc.android.core.pojo.payment.CardAcctType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.settings.autopay.AutoPaySettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment;
import coop.nisc.android.core.ui.fragment.AutoPaymentsFragment;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilMath;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilTermsAndConditions;
import coop.nisc.android.core.viewmodel.AccountViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.fragment.AutoPayViewModel;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class AutoPaymentsActivity extends BaseDisposableAwareSinglePaneActivity implements AutoPaymentsFragment
		.PaymentMethodSelectedListener,
																						   MessageDialogFragment.MessageDialogListener,
																						   ConfirmationDialogFragment.ConfirmationDialogListener,
																						   TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener
{
	/**
	 * Tags name the dialogs so the shared dialog callbacks can tell which one fired; the other
	 * constants are bundle keys that onSaveInstanceState and onCreate must use identically.
	 */
	private static final String DATA_CHANGED = "dataChanged";
	private static final String CONFIRM_PAY_BALANCE_DIALOG = "confirmPayBalanceDialog";
	private static final String DISABLE_BILL_PAY_FAILED_RESPONSE_DIALOG = "disableBillPayFailedResponseDialog";
	private static final String ENABLE_BILL_PAY_RESPONSE_DIALOG = "enableBillPayResponseDialog";
	private static final String DISABLE_BILL_PAY_CONFIRMATION_DIALOG = "disableBillPayConfirmationDialog";
	private static final String NO_PAYMENT_METHODS_SUPPORTED_DIALOG = "noPaymentMethodsSupportedDialog";
	private static final String PAYMENT_METHODS_DISABLED_DIALOG = "paymentMethodsDisabledDialog";
	private static final String ACCOUNT_KEY = "account";
	private static final String TERMS_AND_CONDITIONS = "termsAndConditions";
	private static final String TERMS_AND_CONDITIONS_PROMPTED = "termsAndConditionsPrompted";
	private static final String TERMS_AND_CONDITIONS_CONFIRMATION_DIALOG = "showTermsAndConditionsConfirmationDialog";

	/**
	 * Set by reset after any auto-pay change; finish reads it to return ResultCode.DATA_CHANGED to
	 * the caller.
	 */
	private boolean dataChanged;
	/**
	 * Keeps the terms dialog from being shown a second time, including after recreation, since it
	 * is saved and restored.
	 */
	private boolean termsAndConditionsPrompted = false;

	private AccountViewModel accountViewModel;
	private AutoPayViewModel autoPayViewModel;

	/**
	 * Null until the view model delivers its first result; the menu and the balance prompt both
	 * check for that.
	 */
	private AutoPaySettings autoPaySettings;
	private Account account;
	/**
	 * Accounts with a positive balance from the last balance prompt, handed to the payment screen
	 * when that prompt is confirmed.
	 */
	private AccountServiceMap mapForNewAutoPayAccountsWithBalance;

	@Inject PreferenceManager	preferenceManager;
	@Inject UserProfileManager	userProfileManager;
	@Inject TermsAndConditionsModelController termsAndConditionsModelController;

	private TermsAndConditionsDialogFragment	termsAndConditionsDialogFragment;
	private TermsAndConditionsSettings			termsAndConditionsSettings;


	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// On recreation the state comes from the bundle; on first launch only the account is read,
		// from the launching intent's extra.
		if(savedInstanceState != null)
		{
			dataChanged = savedInstanceState.getBoolean(DATA_CHANGED);
			termsAndConditionsPrompted = savedInstanceState.getBoolean(TERMS_AND_CONDITIONS_PROMPTED);
			termsAndConditionsSettings = savedInstanceState.getParcelable(TERMS_AND_CONDITIONS);
			account = savedInstanceState.getParcelable(ACCOUNT_KEY);
			mapForNewAutoPayAccountsWithBalance = savedInstanceState.getParcelable("coop.nisc.android.core.AccountServiceMap");
		}
		else
		{
			account = getIntent().getParcelableExtra("coop.nisc.android.core.Account");
		}

		setTitle(getString(R.string.bill_pay_title_manage_auto_pay));

		setProgressDialogMsg(getString(R.string.bill_pay_dialog_disabling_auto_bill_pay));

		// Restored settings mean the terms were already fetched, so the dialog is reattached here
		// instead of being fetched again in onCreateDisposables.
		if(termsAndConditionsSettings != null)
			showTermsAndConditionsDialog();

		setupObservers();
	}

	private void setupObservers() {
		// Both view models are scoped to this activity, so they keep their data across
		// configuration changes.
		autoPayViewModel = new ViewModelProvider(this).get(AutoPayViewModel.class);
		accountViewModel = new ViewModelProvider(this).get(AccountViewModel.class);

		autoPayViewModel.getAutoPaySettingsLoading().observe(this, loading -> {
			if (loading) {
				showLoading();
			} else {
				removeLoading();
			}
		});

		autoPayViewModel.getAutoPaySettingsResult().observe(this, result -> {
			this.autoPaySettings = result;
			// When neither cards nor checks are accepted, the warning dialog is shown; its
			// dismissal sends the user home through messageDialogDismissed.
			if (shouldExitActivity(result)) {
				showMessageDialog(
						getString(R.string.generic_dialog_title_warning),
						getString(R.string.bill_pay_dialog_msg_auto_pay_all_payment_methods_disabled),
						false,
						PAYMENT_METHODS_DISABLED_DIALOG
				);
			}
			// Forces onPrepareOptionsMenu to run again now that the screen text may be available.
			invalidateOptionsMenu();
		});

		// Accounts arrive here only after onActivityResult asks for them in the EFT copy flow;
		// loading states drive the spinner.
		accountViewModel.getLiveAccounts().observe(this, new LoadableResourceObserver<>(
				result -> {
					// This appends to a copy of the list the view model delivered, so the current
					// account is always checked for a balance alongside the accounts copied to.
					List<Account> accounts = new ArrayList<>(result);
					accounts.add(account);
					promptToPayBalanceIfNeccessary(accounts);
					removeLoading();
					return null;
				},
				error -> {
					if(!(error instanceof DataProviderException))
					{
						Logger.w(AutoPaymentsActivity.class,
								 "Error occurred retrieving accounts for auto pay balance prompt", error);
					}
					removeLoading();
					return null;
				},
				() -> {
					showLoading();
					return null;
				}
		));
	}

	/**
	 * Example: cardsAccepted false and checksAccepted false gives true; if either is true the
	 * screen stays open.
	 */
	private static boolean shouldExitActivity(final AutoPaySettings autoPaySettings) {
		return !autoPaySettings.getCardsAccepted() && !autoPaySettings.getChecksAccepted();
	}

	@Override
	protected void onStart()
	{
		super.onStart();

		// Requested on each start, so settings are refreshed when returning from any child
		// activity.
		autoPayViewModel.getAutoPaySettings();
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// With no settings yet the empty string makes the check fail, so the info menu appears
		// only when the settings carry non-empty screen text.
		if(!UtilString.isNullOrEmpty(autoPaySettings != null ? autoPaySettings.getScreenText().getContent() : ""))
		{
			getMenuInflater().inflate(R.menu.auto_pay_menu, menu);
		}

		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if(item.getItemId() == R.id.auto_pay_info)
		{
			startActivity(new Intent(this, AutoPayAboutActivity.class));
		}

		return super.onOptionsItemSelected(item);
	}

	void showTermsAndConditionsDialog()
	{
		// Looks up a dialog the FragmentManager may have restored, so recreation reuses it instead
		// of adding a second one.
		termsAndConditionsDialogFragment = (TermsAndConditionsDialogFragment) getSupportFragmentManager()
				.findFragmentByTag(TERMS_AND_CONDITIONS_CONFIRMATION_DIALOG);

		try
		{
			SharedPreferences pref = preferenceManager.getProviderPreferences();
			// When the provider's auth_source equals ACTIVE_DIRECTORY, ignoring case, no terms
			// dialog is created and no listener is set.
			if(pref != null && UtilString.equalsIgnoreCase(pref.getString("auth_source",
																		  null),
														   "ACTIVE_DIRECTORY"))
			{
				;
			}
			else
			{
				if(termsAndConditionsDialogFragment == null)
				{
					termsAndConditionsDialogFragment =
							TermsAndConditionsDialogFragment.newInstance(termsAndConditionsSettings);

					// A new dialog is shown only if it was never prompted and the settings ask for
					// display; otherwise it is only built so the listener can be attached.
					if(!termsAndConditionsPrompted && termsAndConditionsSettings.shouldDisplayTerms())
					{
						termsAndConditionsDialogFragment
								.show(getSupportFragmentManager(), TERMS_AND_CONDITIONS_CONFIRMATION_DIALOG);

						termsAndConditionsPrompted = true;
					}
				}

				// Reattached on every call because a restored dialog would otherwise have no
				// listener after recreation.
				termsAndConditionsDialogFragment.setOnTermsAndConditionsButtonClickedListener(this);
			}
		}
		catch(Exception e)
		{
			Logger.e(getClass(), "Failed getting UserProfile");

			showGenericErrorMessageDialog(getString(R.string.stored_payment_error_loading_payment_methods));
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		super.onSaveInstanceState(outState);

		// These keys must match the reads in onCreate, including the literal key for the balance
		// map.
		outState.putBoolean(DATA_CHANGED, dataChanged);
		outState.putBoolean(TERMS_AND_CONDITIONS_PROMPTED, termsAndConditionsPrompted);
		outState.putParcelable(TERMS_AND_CONDITIONS, termsAndConditionsSettings);
		outState.putParcelable(ACCOUNT_KEY, account);
		outState.putParcelable("coop.nisc.android.core.AccountServiceMap", mapForNewAutoPayAccountsWithBalance);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Clears the listener so the dialog does not keep calling back into a destroyed activity.
		if (termsAndConditionsDialogFragment != null) {
			termsAndConditionsDialogFragment.setOnTermsAndConditionsButtonClickedListener(null);
		}
	}

	@Override
	public void finish()
	{
		// reset is the only place that sets the flag true here; after a successful payment it is
		// cleared first so the payment result code is kept.
		if(dataChanged)
			setResult(ResultCode.DATA_CHANGED);

		super.finish();
	}

	@Override
	protected Fragment onCreatePane()
	{
		// The pane fragment is built from the current account, so setupFragment shows the latest
		// recurring method after reset.
		return AutoPaymentsFragment.newInstance(account);
	}

	@Override
	public void paymentMethodSelected(NiscEAcct paymentMethod)
	{
		Account eligibleAccount = account;

		// The result comes back as ENABLE_AUTO_PAY, where the confirmed method is stored on the
		// account.
		Intent confirmIntent = new Intent(this, ConfirmAutomaticBillingActivity.class)
				.putExtra("coop.nisc.android.core.NiscEAcct", paymentMethod)
				.putExtra("coop.nisc.android.core.Account", eligibleAccount);

		startActivityForResult(confirmIntent, RequestCode.ENABLE_AUTO_PAY);
	}

	@Override
	public void newPaymentMethodSelected()
	{
		// A one-element list, so the plural message below picks its singular form and the service
		// map covers only this account.
		List<Account> accounts = new ArrayList<>();
		accounts.add(account);

		// Only when the account allows neither card nor check payments is the info dialog shown
		// instead of the method picker.
		if(!account.getDetail().getAllowCcPymnt() && !account.getDetail().getAllowChkPymnt())
		{
			String message =
					getResources().getQuantityString(R.plurals.bill_pay_dialog_msg_no_payment_method_supported,
													 accounts.size());

			showMessageDialog(getString(R.string.generic_dialog_title_info),
							  message,
							  false,
							  NO_PAYMENT_METHODS_SUPPORTED_DIALOG);
		}
		else
		{
			// A RESULT_OK from the picker feeds the chosen method into paymentMethodSelected,
			// chaining on to the confirmation screen.
			startActivityForResult(new Intent(this, PaymentMethodTypeSelectionActivity.class)
										   .putExtra("coop.nisc.android.core.AutoPay", true)
										   .putExtra("autoPaySettings", autoPaySettings)
										   .putExtra("coop.nisc.android.core.AccountServiceMap",
													 new AccountServiceMap(accounts)),
								   RequestCode.NEW_PAYMENT_METHOD);
		}
	}

	@Override
	public void disableAutomaticBillingSelected()
	{
		showConfirmationDialog(getString(R.string.generic_dialog_title_confirm),
							   getString(R.string.bill_pay_dialog_msg_disable_auto_pay),
							   true,
							   DISABLE_BILL_PAY_CONFIRMATION_DIALOG);
	}

	@Override
	public void modifyExistingPaymentMethodSelected()
	{
		NiscEAcct eAcct = account.getSummary().getRecurringPaymentMethod();

		Class<? extends BaseActivity> updatePaymentActivity;

		// The card flag on the current recurring method chooses between the card and the checking
		// or savings update screen.
		if(eAcct.isCardSw())
		{
			updatePaymentActivity = UpdateCreditDebitActivity.class;
		}
		else
		{
			updatePaymentActivity = UpdateCheckingSavingsActivity.class;
		}

		// The card account type is sent as the ordinal of the CardAcctType constant whose name
		// matches the stored string; valueOf throws IllegalArgumentException if no constant
		// matches.
		startActivityForResult(new Intent(this, updatePaymentActivity)
				.putExtra("coop.nisc.android.core.NiscEAcct", eAcct)
				.putExtra("fromAutoPay", true)
				.putExtra("coop.nisc.android.core.CardAcctType",
						  CardAcctType.valueOf(eAcct.getAccount().getCardAcctType()).ordinal())
				.putExtra("autoPaySettings", autoPaySettings),
							   RequestCode.UPDATE_PAYMENT_METHOD);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		switch(requestCode)
		{
			case RequestCode.MAKE_PAYMENT:
				if(resultCode == ResultCode.PAYMENT_SUCCESS)
				{
					// Cleared before finish so finish does not replace PAYMENT_SUCCESS with
					// DATA_CHANGED.
					dataChanged = false;
					setResult(resultCode);
					finish();
				}
				else if(resultCode == ResultCode.PAYMENT_CANCELED)
				{
					// A cancelled payment only rebuilds the pane and keeps the screen open.
					setupFragment();
				}
				break;
			case RequestCode.NEW_PAYMENT_METHOD:
				if(resultCode == RESULT_OK)
				{
					paymentMethodSelected(data.getParcelableExtra("coop.nisc.android.core.NiscEAcct"));
				}
				break;
			case RequestCode.ENABLE_AUTO_PAY:
				if(resultCode == RESULT_OK)
				{
					NiscEAcct newPaymentMethod = data.getParcelableExtra("coop.nisc.android.core.NiscEAcct");
					// The account is updated before the success intent is built, because
					// getAutoPayUpdateSuccessIntent reads the recurring method from it.
					account.getSummary().setRecurringPaymentMethod(newPaymentMethod);
					startActivityForResult(getAutoPayUpdateSuccessIntent(AutoPayChangeType.ADD), RequestCode.AUTO_PAY_UPDATE_SUCCESS_DISMISSED);
				}
				break;
			case RequestCode.UPDATE_PAYMENT_METHOD:
				if(resultCode == ResultCode.UPDATE_PAYMENT_METHOD_SUCCESS)
				{
					NiscEAcct updatedPaymentMethod = data.getParcelableExtra("coop.nisc.android.core.NiscEAcct");
					account.getSummary().setRecurringPaymentMethod(updatedPaymentMethod);
					startActivityForResult(getAutoPayUpdateSuccessIntent(AutoPayChangeType.ADD), RequestCode.AUTO_PAY_UPDATE_SUCCESS_DISMISSED);
				}
				else if(resultCode == ResultCode.UPDATE_PAYMENT_METHOD_FAILED)
				{
					showMessage(null, "Updating of payment method failed. Please try again.", false);
				}
				break;
			case RequestCode.AUTO_PAY_UPDATE_SUCCESS_DISMISSED:
				// A dismissed success screen offers to pay this account's balance, if it has one.
				if(ResultCode.ENABLE_AUTO_PAY_SUCCESS_DISMISSED == resultCode)
				{
					promptToPayBalanceIfNeccessary(Collections.singletonList(account));
				}

				if(data != null)
				{
					boolean isCopyingEft =
							data.getBooleanExtra("coop.nisc.android.core.isCopyingEft", false);

					if(isCopyingEft)
					{
						AccountServiceMap copyEftServiceMap =
								data.getParcelableExtra("coop.nisc.android.core.AccountServiceMap");

						// A missing or empty copy map falls back to prompting for this account
						// alone; otherwise the accounts are loaded and the prompt comes later from
						// the observer in setupObservers.
						if(copyEftServiceMap == null || copyEftServiceMap.filterIsEmpty())
						{
							promptToPayBalanceIfNeccessary(Collections.singletonList(account));
						}
						else
						{
							accountViewModel.getAccounts(false, true, true, copyEftServiceMap, null);
						}
					}
				}
				// Runs for every result in this case, marking data changed and rebuilding the
				// pane.
				reset();
				break;
			default:
				super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void promptToPayBalanceIfNeccessary(final List<Account> result) {
		// Also skipped while autoPaySettings has not loaded yet.
		if(!UtilCollection.isNullOrEmpty(result) && autoPaySettings != null && !UtilString.isNullOrEmpty(autoPaySettings.getPromptText().getContent()))
		{
			// Example: balances of 25.00 and 0.00 keep only the first account, so the prompt shows
			// a total due of 25.00.
			List<Account> accountsWithBalance = new ArrayList<>();
			for(Account acct : result)
			{
				if(UtilMath.isGreaterThanZero(acct.getSummary().getAccountBalance()))
				{
					accountsWithBalance.add(acct);
				}
			}
			// Stored even when empty, replacing the map from any earlier prompt; confirming the
			// dialog sends this map to the payment screen.
			mapForNewAutoPayAccountsWithBalance = new AccountServiceMap(accountsWithBalance);

			if(!accountsWithBalance.isEmpty())
			{
				String message = autoPaySettings.getFormattedPromptText(UtilAccount.calculateTotalAmtDue(accountsWithBalance));

				showConfirmationDialog(getString(R.string.bill_pay_dialog_title_balance_due),
									   message,
									   false,
									   CONFIRM_PAY_BALANCE_DIALOG);
			}
		}
	}

	@Override
	public void messageDialogDismissed(String tag)
	{
		// Failure and enable-response dialogs rebuild the pane; the all-methods-disabled warning
		// leaves for the home screen.
		if(DISABLE_BILL_PAY_FAILED_RESPONSE_DIALOG.equals(tag) || ENABLE_BILL_PAY_RESPONSE_DIALOG.equals(tag))
			reset();
		else if (PAYMENT_METHODS_DISABLED_DIALOG.equals(tag)) {
			getActivityHelper().goHome();
		}
	}

	private void reset()
	{
		// Marks the change for finish and redraws the fragment from the account's current state.
		dataChanged = true;
		setupFragment();
	}

	@Override
	public void confirmDialogYesClicked(String fragmentTag)
	{
		if(DISABLE_BILL_PAY_CONFIRMATION_DIALOG.equals(fragmentTag))
		{
			// Disabling runs off the UI thread, with the spinner shown before and removed in both
			// the success and error paths.
			new NiscAsyncTask<Void, Void, Boolean>(this, true)
			{

				@Override
				protected void doBeforeOnUiThread(Context context)
				{
					showLoading();
				}

				@Override
				protected Boolean doCheckedInBackgroundThread(Context context, Void... params) throws Exception
				{
					NiscEAcct eAcct = account.getSummary().getRecurringPaymentMethod();

					// The recurring method is marked cancelled at the current time, with the
					// stored customer reference, user name and cleared actual number set before it
					// is sent.
					eAcct.setCancelDate(System.currentTimeMillis());
					eAcct.setStoredRefCustomerNbr(eAcct.getCustomerNbr());
					eAcct.setUserName("MOB");

					eAcct.getAccount().setActualNbr(null);

					BillingProvider billingProvider = AutoPaymentsActivity.this.getInjector().getInstance(BillingProvider.class);

					return billingProvider.updatePaymentMethod(eAcct);
				}

				@Override
				protected void handleError(Context context, Exception e)
				{
					removeLoading();

					// Errors the base class does not handle are logged and shown as a generic
					// error.
					if(!maybeHandleException(e))
					{
						Logger.e(getClass(), "An exception occured disabling auto pay", e);

						showGenericErrorMessageDialog(null);
					}
				}

				@Override
				protected void doAfterOnUiThread(Context context, Boolean response)
				{
					AutoPaymentsActivity activity = (AutoPaymentsActivity)context;

					removeLoading();

					// True shows the success screen for a removal, whose dismissal comes back
					// through AUTO_PAY_UPDATE_SUCCESS_DISMISSED; false shows a failure dialog
					// whose dismissal resets the pane.
					if(response)
					{
						startActivityForResult(getAutoPayUpdateSuccessIntent(AutoPayChangeType.REMOVE), RequestCode.AUTO_PAY_UPDATE_SUCCESS_DISMISSED);
					}
					else
					{
						activity.showMessageDialog(getString(R.string.generic_dialog_title_info),
												   getString(R.string.bill_pay_dialog_msg_disable_auto_bill_pay_fail),
												   false,
												   DISABLE_BILL_PAY_FAILED_RESPONSE_DIALOG);
					}
				}
			}.execute((Void) null);
		}
		else if(CONFIRM_PAY_BALANCE_DIALOG.equals(fragmentTag))
		{
			// Pays the balances collected in the last prompt using the account's recurring method;
			// the outcome returns as MAKE_PAYMENT.
			NiscEAcct card = account.getSummary().getRecurringPaymentMethod();

			Intent feeSearchIntent = new Intent(this, PaymentDetailsActivity.class)
					.putExtra("coop.nisc.android.core.NiscEAcct", card)
					.putExtra("coop.nisc.android.core.AccountServiceMap", mapForNewAutoPayAccountsWithBalance);
			startActivityForResult(feeSearchIntent, RequestCode.MAKE_PAYMENT);
		}
	}

	@Override
	public void confirmDialogNoClicked(String fragmentTag)
	{
		// Declining or cancelling the disable confirmation only rebuilds the pane; other tags are
		// ignored.
		if(DISABLE_BILL_PAY_CONFIRMATION_DIALOG.equals(fragmentTag))
			reset();
	}

	@Override
	public void confirmDialogCanceled(String fragmentTag)
	{
		if(DISABLE_BILL_PAY_CONFIRMATION_DIALOG.equals(fragmentTag))
			reset();
	}

	@Override
	public void onAcceptBtnClicked(List<TermsAndConditionsSettings> settings)
	{
		TermsAndConditionsDialogFragment termsAndConditionsDialogFragment =
				(TermsAndConditionsDialogFragment) getSupportFragmentManager().findFragmentByTag
						(TERMS_AND_CONDITIONS_CONFIRMATION_DIALOG);

		// The dialog is dismissed before the terms are checked, so it closes even when the type
		// check below throws.
		if(termsAndConditionsDialogFragment != null)
			termsAndConditionsDialogFragment.dismiss();

		// Only auto-pay terms are accepted here; any other list throws IllegalStateException.
		if(UtilTermsAndConditions.contains(TermsAndConditionsTypes.AUTO_PAY, settings))
		{
			UtilTermsAndConditions.acceptTerms(settings, preferenceManager, userProfileManager);
		}
		else
		{
			throw new IllegalStateException("Unknown TermsAndConditionsTypes [" + settings + "]");
		}
	}

	@Override
	public void onDeclineBtnClicked(List<TermsAndConditionsSettings> settings)
		{ finish(); }

	@Override
	protected void onCreateDisposables()
	{
		// Fetches the terms only when none were restored, so recreation does not request them
		// again.
		if (termsAndConditionsSettings == null) {
			addTermsAndConditionsDisposable();
		}
	}

	/**
	 * Reads the recurring method at call time, so callers must store any new method on the account
	 * first.
	 */
	Intent getAutoPayUpdateSuccessIntent(final AutoPayChangeType type)
	{
		NiscEAcct eAcct = account.getSummary().getRecurringPaymentMethod();

		return new Intent(this, AutoPaySuccessActivity.class)
				.putExtra("coop.nisc.android.core.autoPayChangeType", type)
				.putExtra("coop.nisc.android.core.Account", account)
				.putExtra("coop.nisc.android.core.NiscEAcct", eAcct);
	}

	private void addTermsAndConditionsDisposable() {
		TermsAndConditionsModelController.Parameters parameters =
				new TermsAndConditionsModelController.Parameters(TermsAndConditionsTypes.AUTO_PAY);

		addDisposable(termsAndConditionsModelController.getFlowable(parameters)
													   .subscribeWith(new TermsAndConditionsSettingsSubscriber()));
	}

	private class TermsAndConditionsSettingsSubscriber extends NoOpSubscriber<TermsAndConditionsSettings>
	{
		@Override
		public void onNext(TermsAndConditionsSettings settings)
		{
			// Kept so it is saved with the instance state and the dialog can be rebuilt after
			// recreation.
			termsAndConditionsSettings = settings;

			showTermsAndConditionsDialog();
		}

		@Override
		public void onError(Throwable t)
		{
			int resId = R.string.terms_error_auto_pay;

			if(t instanceof DataProviderException)
			{
				DataProviderException e = (DataProviderException)t;

				// A 404 from the provider shows the invalid auth dialog instead of a terms error.
				if(e.getResultCode() == HttpURLConnection.HTTP_NOT_FOUND)
				{
					showInvalidAuthDialog();
					return;
				}

				// Other provider errors supply their own message, falling back to the auto-pay
				// terms error; non-provider errors always use that fallback.
				resId = e.getErrorStringRes(resId);
			}

			showGenericErrorDialog(getString(resId));
		}
	}
}
