/*
 * Runs the home dashboard screen. It loads bill pay data through BillPayViewModel and hands the
 * accounts, customers, extensions and meter summaries to HomeDashboardFragment. It then waits for
 * the provider theme before choosing usage data and loading contact-us options. Loads restart on
 * each onResume, on swipe-to-refresh and after a meter reading result, and each load passes the
 * forceRefresh flag to the view model. The accounts, customers and paymentExtensions fields are
 * filled only by a successful load, and the theme, usage and contact-us steps read them, so those
 * steps must come after a load.
 */
package coop.nisc.android.core.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.R;
import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.extensions.CustomerExtensionKt;
import coop.nisc.android.core.extensions.preferences.PreferencesExtensionKt;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountRetrievalResult;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.reading.ConsumerReadMeterSummary;
import coop.nisc.android.core.pojo.reading.Industry;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.pojo.usage.BidgelyService;
import coop.nisc.android.core.pojo.userprofile.UserDetails;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.preference.ContactUsPreferences;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.SelectedAccountUsagePreferences;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.service.PushNotificationRegistrationService;
import coop.nisc.android.core.smarthubwifi.util.UtilWifi;
import coop.nisc.android.core.ui.fragment.HomeDashboardFragment;
import coop.nisc.android.core.ui.fragment.MessageDialogFragment;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAccount2;
import coop.nisc.android.core.util.UtilBidgely;
import coop.nisc.android.core.util.UtilBillPay;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCustomer;
import coop.nisc.android.core.util.UtilServiceLocation;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.BillPayViewModel;
import coop.nisc.android.core.viewmodel.ContactUsOptionsViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.activity.HomeSharedViewModel;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * This activity is the main landing page of the app.
 */

public class HomeActivity extends BaseActivity implements HomeDashboardFragment.HomeDashboardListener, MessageDialogFragment.MessageDialogListener {

	// Dialogs
	private static final String ERROR_DIALOG_TAG = "errorDialog";
	/**
	 * Tag of the error dialog shown when the dashboard reports that it has no gadgets to display.
	 */
	private static final String NO_GAGDET_DIALOG_TAG = "noGadgetDialog";
	private static final String PAYMENT_NOT_ALLOWED_DIALOG_TAG = "paymentNotAllowed";
	/**
	 * Dismissing a dialog shown with this tag logs the user out (see messageDialogDismissed);
	 * dismissing a dialog with any other tag does nothing.
	 */
	public static final String TERMS_FAILED_TAG = "termsFailedDialog";

	/**
	 * Passed to the bill pay and usage loads. It is set true after a new meter reading, on
	 * swipe-to-refresh, or when the stored should-refresh-home flag was set. Each onResume resets
	 * it to that flag's value.
	 */
	private boolean forceRefresh = false;
	private HomeDashboardFragment dashboardFragment;
	/**
	 * Results of the last successful bill pay load; they stay null until a load succeeds and are
	 * read by the usage and contact-us steps.
	 */
	private ArrayList<Account> accounts;
	private ArrayList<Customer> customers;
	private ArrayList<PaymentExtension> paymentExtensions;
	private BillPayViewModel billPayViewModel;
	private HomeSharedViewModel viewModel;
	private ContactUsOptionsViewModel contactUsOptionsViewModel;


	/**
	 * Filled by HomeActivity$$MemberInjector from the injection scope.
	 */
	@Inject
	PreferenceManager preferenceManager;

	@Inject
	SharedPreferences preferences;

	@Inject
	ServiceProviderContext serviceProviderContext;
	/**
	 * Read once in onCreate and used for the vote-now check; getUsageData fetches the settings
	 * again instead of using this field.
	 */
	private CoopSettings coopSettings;

	/**
	 * Starts the home screen as the root of a fresh task, with the clear-task and new-task flags
	 * removing any activities already stacked. It attaches a LoginResponse built here with a
	 * SUCCESS status and user details holding allowPaperBills and an empty list.
	 */
	public static void launchAfterLogin(Context context, boolean allowPaperBills) {
		Intent launchIntent = new Intent(context, HomeActivity.class);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
		LoginResponse loginResponse = new LoginResponse("SUCCESS", new UserDetails(allowPaperBills, Collections.emptyList()));
		launchIntent.putExtra("coop.nisc.android.core.loginResponse", loginResponse);
		context.startActivity(launchIntent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.home);

		// Replaces the injected SharedPreferences with the provider preferences, so every later
		// read of preferences in this class, such as the email and the wifi token, uses the
		// provider store.
		this.preferences = preferenceManager.getProviderPreferences();
		this.coopSettings = getCoopSettings();

		// With a Negril provider context and a coop detail, the title is the detail name.
		// Otherwise it is the configuration name if one exists, and with neither the title is left
		// as it was.
		if ((serviceProviderContext != null) &&
				(serviceProviderContext.isNegril()) &&
				(getCoopDetail() != null)) {
			setTitle(getCoopDetail().getName());
		} else if (getCoopConfiguration() != null) {
			setTitle(getCoopConfiguration().getName());
		}

		// The fragment comes from the layout set just above, so this lookup must follow
		// setContentView.
		this.dashboardFragment = (HomeDashboardFragment)getSupportFragmentManager().findFragmentById(R.id.fragment_home_dashboard);

		ViewModelProvider.Factory factory = new HomeSharedViewModel.Factory();
		// ViewModelProvider keeps the view model per activity, so the theme status survives
		// recreate() and configuration changes.
		viewModel = new ViewModelProvider(this, factory).get(HomeSharedViewModel.class);
		// If the theme status is null, hide the toolbar until initProviderTheme completes.
		if (viewModel.getLiveThemeInitStatus().getValue() == null) {
			hideToolbar();
		}
		// Runs on each creation, refreshing the stored version from the installed package.
		saveInstalledVersion();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setActionBarIconEnabled(true);

		invalidateOptionsMenu();

		loadContactUsOptions();

		// Only a first creation handles the launch intent. A recreated activity, for example after
		// a theme change, has a saved state and skips it, so the notification screen is not opened
		// again.
		if (savedInstanceState == null) {
			processIntent(getIntent());
		}
	}

	private void loadContactUsOptions() {
		Intent contactUsLoadIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_GET_CONTACT_US_OPTIONS");
		// Limiting the broadcast to this package means only this app's receivers get the request.
		contactUsLoadIntent.setPackage(getPackageName());
		sendBroadcast(contactUsLoadIntent);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Meter reading results are handled entirely here and never reach super. Only
		// READ_METER_RESULTS forces a reload; other result codes for this request are ignored.
		if (requestCode == RequestCode.ENTER_METER_READING) {
			if (resultCode == ResultCode.READ_METER_RESULTS) {
				forceRefresh = true;
				getBillPayData();
			}
		} else {
			if (resultCode == Activity.RESULT_OK) {
				// A successful login result finishes this activity with RESULT_OK. Every other
				// request, including the bill pay started from accountPayButtonClicked, is passed
				// on to super.
				if (requestCode == RequestCode.LOGIN) {
					Logger.d(HomeActivity.this.getClass(), "Coop selected. Finishing.");
					setResult(Activity.RESULT_OK);
					finish();
				}
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Provider selection and the pending logout are checked only while the activity is not
		// finishing.
		if(!isFinishing()) {

			//If Coop is not selected, launch Coop Selection
			if(!NiscMobileApplication.coopSelected()) {
				activityHelper.selectProvider(this);
			} else {

				// The flag is cleared before logging out, so the logout runs once and not on every
				// later resume.
				if(NiscMobileApplication.shouldLogout()) {
					NiscMobileApplication.setShouldLogout(false);
					activityHelper.logout(this, false);
				}

			}

		}

		// Push registration is queued on each resume while the provider flag
		// sentPushTokenToCloudPortal is false, and only where Play Services report SUCCESS.
		if (!preferenceManager.getProviderPreferences().getBoolean("sentPushTokenToCloudPortal", false) && hasGooglePlayServices()) {
			Intent registrationIntent = new Intent(this, PushNotificationRegistrationService.class);
			PushNotificationRegistrationService.enqueueWork(this, registrationIntent);
		}

		// Reading the flag also clears it, so a stored refresh request forces a reload on one
		// resume only.
		forceRefresh = shouldRefreshBillPayData();
		getBillPayData();

	}

	@Override
	public void swipeToRefresh() {
		forceRefresh = true;
		// When the coop has wifi enabled and a stored wifi token with manageable devices exists,
		// the cached wifi managers are dropped and the fragment's wifi setup is run again, so a
		// swipe refreshes wifi too.
		if (getCoopDetail().getSmarthubWifiEnabled()) {
			String wifiToken = preferences.getString("wifiToken", "");
			boolean wifiManageableDevices = preferences.getBoolean("wifiManageableDevices", false);
			if (!UtilString.isNullOrEmpty(wifiToken) && wifiManageableDevices) {
				UtilWifi.Companion.clearWifiManagers();
				dashboardFragment.setupWifi(true);
			}
		}
		getBillPayData();
	}

	@Override
	protected void onRestart() {

		// The static flag is cleared before the gadgets are rebuilt, so each setting of the flag
		// causes one rebuild.
		if (NiscMobileApplication.shouldRefreshConfig) {
			NiscMobileApplication.shouldRefreshConfig = false;
			dashboardFragment.initGadgets();
		}

		super.onRestart();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);

		processIntent(intent);
	}

	private void processIntent(Intent intent) {
		// A notification launch opens NotificationActivity on top, leaving the home screen beneath
		// it.
		if (intent.getBooleanExtra("coop.nisc.android.core.notificationLaunch", false)) {
			Intent launchIntent = new Intent(this, NotificationActivity.class);
			startActivity(launchIntent);
		}
	}


	@Override
	public void handleNoGadgets() {

		showMessageDialog(
				getString(R.string.generic_dialog_title_error),
				getString(R.string.home_dialog_msg_no_gadgets),
				false,
				NO_GAGDET_DIALOG_TAG);

	}

	@Override
	public void accountPayButtonClicked(ArrayList<Account> accounts, ArrayList<Customer> paymentExtensionCustomers) {
		// When allowPayment returns false, no payment screen opens and a dialog with the
		// pay-partial title and message is shown instead.
		boolean allowPayment = UtilBillPay.Companion.allowPayment(accounts, paymentExtensionCustomers);
		if (allowPayment) {

			BigDecimal totalBalanceAmount = UtilAccount.calculateTotalBalanceDue(paymentExtensionCustomers);
			BigDecimal paymentAmount = UtilAccount.calculateTotalAmountDue(accounts, paymentExtensionCustomers);
			// The flag passed to getAccountsForBillPay is true only when the extension customers'
			// total balance is above zero; a total of zero or less passes false.
			ArrayList<Account> acctList = new ArrayList<>(UtilAccount2.Companion.getAccountsForBillPay(accounts, totalBalanceAmount.compareTo(BigDecimal.ZERO) > 0));
			// Customers are narrowed twice, first to active ones with a balance and then to those
			// with active invoices, and only their IDs are sent.
			ArrayList<Customer> customerFiltered = UtilAccount.getActiveCustomersWithBalance(paymentExtensionCustomers);
			ArrayList<Customer> paymentExtensionsCustomers = UtilCustomer.getCustomersWithActiveInvoices(customerFiltered);

			Intent launchIntent = new Intent(this, PaymentDetailsActivity.class);

			launchIntent.putExtra("coop.nisc.android.core.AccountServiceMap", new AccountServiceMap(acctList));
			launchIntent.putStringArrayListExtra(
					"coop.nisc.android.core.miscellaneousReceivableCustomerIdsList",
					new ArrayList<>(CustomerExtensionKt.getCustomerIds(paymentExtensionsCustomers))
			);
			// The amount is sent as BigDecimal text, which keeps its scale, for example 12.50.
			launchIntent.putExtra("coop.nisc.android.core.PaymentAmount", paymentAmount.toString());

			// This request code is not matched in onActivityResult, so its result goes to super.
			startActivityForResult(launchIntent, RequestCode.HOME_BILL_PAY_ACCESSED_FROM_HOME);

		} else {
			showMessageDialog(
					getString(R.string.bill_pay_dialog_use_pay_partial_title),
					getString(R.string.bill_pay_dialog_use_pay_partial),
					false,
					PAYMENT_NOT_ALLOWED_DIALOG_TAG);
		}


	}

	@Override
	public void prepaidPayButtonClicked(ArrayList<Account> prepaidAccounts) {
		// Prepaid accounts go to the balances screen under the same AccountServiceMap extra key
		// used for bill pay.
		Intent launchIntent = new Intent(this, PrepayBalancesActivity.class);
		AccountServiceMap prepay = new AccountServiceMap(prepaidAccounts);
		launchIntent.putExtra("coop.nisc.android.core.AccountServiceMap",prepay);
		startActivityForResult(launchIntent, RequestCode.MAKE_PAYMENT);
	}

	@Override
	public void messageDialogDismissed(String tag) {
		// Only the terms-failed dialog has a dismissal action; the error, no-gadget and
		// payment-not-allowed dialogs just close.
		if (TERMS_FAILED_TAG.equals(tag)) {
			logout(false);
		}
	}


	private boolean hasGooglePlayServices() {

		GoogleApiAvailability instance = GoogleApiAvailability.getInstance();

		int i = instance.isGooglePlayServicesAvailable(this);

		// Any other result, such as an update being required, counts as Play Services being
		// unavailable.
		return i == ConnectionResult.SUCCESS;
	}

	/**
	 * Saves the installed version code and name in the global preferences; a missing package just
	 * logs an error.
	 */
	private void saveInstalledVersion() {
		try {
			// Store the installed SmartHub version in the global preferences.
			SharedPreferences globalPreferences = preferenceManager.getGlobalPreferences();
			// Flags 0 asks for no extra package details, since only the version fields are read.
			PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);

			int versionCode = packageInfo.versionCode;
			String versionName = packageInfo.versionName;
			// apply() writes in the background, so onCreate does not wait on disk.
			globalPreferences.edit()
					.putInt("smarthubVersion", versionCode)
					.putString("smarthubVersionName", versionName)
					.apply();

		} catch (PackageManager.NameNotFoundException e) {
			Logger.e(NiscMobileApplication.class, "Unable to determine SmartHub version");
		}
	}


	private boolean shouldRefreshBillPayData() {
		// The key comes from a string resource, and a missing value reads as false.
		boolean shouldRefresh = preferences.getBoolean(getString(R.string.pref_key_should_refresh_home), false);
		if (shouldRefresh) {
			preferences.edit().putBoolean(getString(R.string.pref_key_should_refresh_home), false).apply();
		}
		return shouldRefresh;
	}

	private void getBillPayData() {
		// ViewModelProvider returns the same activity-scoped instance on every call, so repeated
		// refreshes reuse one view model.
		billPayViewModel = new ViewModelProvider(this).get(BillPayViewModel.class);

		Function1<BillPayViewModel.BillPayData, Unit> onSuccess = (BillPayViewModel.BillPayData data) -> {

			AccountRetrievalResult result = data.getAccountRetrievalResult();
			// Only GET_ACCOUNTS_RESULT is accepted; any other code reaching the success callback
			// throws IllegalStateException.
			switch (result.getResultCode()) {
				case ResultCode.GET_ACCOUNTS_RESULT:
					accounts = result.getAccounts();
					customers = (ArrayList<Customer>) data.getCustomers();
					paymentExtensions = (ArrayList<PaymentExtension>) data.getExtensions();
					// Null summaries are dropped before the list reaches the fragment and the
					// theme steps.
					ArrayList<ConsumerReadMeterSummary> summaries = UtilAccount.removeNullSummaries(result.getSummaries());


					dashboardFragment.setBillPayData(accounts, customers, paymentExtensions, summaries);

					HomeSharedViewModel.ThemeInitStatus status = viewModel.getLiveThemeInitStatus().getValue();
					// The theme is set up when its status is missing or not done. Once it is done,
					// later loads, such as a swipe refresh, go straight to onThemeLoadCompleted.
					if ((status == null) || (!status.isDone())) {
						initProviderTheme(summaries);
					} else {
						onThemeLoadCompleted(summaries);
					}
					break;
				default:
					throw new IllegalStateException("Result code [" + result.getResultCode() + "] is invalid");
			}
			return null;
		};
		Function1<Throwable, Unit> onError = (Throwable t) -> {
			// An Error is rethrown wrapped instead of being shown as a dialog.
			if (t instanceof Error) {
				throw new Error(t);
			}
			// A NO_CONNECTION failure gets the no-internet message. Other failures go first to
			// maybeHandleException and get the generic message only if it returns false.
			if (t instanceof DataProviderException && (((DataProviderException) t).getResultCode() == ResultCode.NO_CONNECTION)) {
				showMessageDialog(
						getString(R.string.generic_dialog_title_error),
						getString(R.string.account_text_unable_to_get_accounts_no_internet),
						true, ERROR_DIALOG_TAG);
			} else if (!maybeHandleException((Exception) t)) {
				showMessageDialog(
						getString(R.string.generic_dialog_title_error),
						getString(R.string.account_text_unable_to_get_accounts),
						true, ERROR_DIALOG_TAG);
			}
			return null;
		};
		// In this class the indicator shown here is removed only by the contact-us callbacks,
		// which run after the theme and usage steps.
		Function0<Unit> onLoading = () -> {
			showLoading();
			return null;
		};

		// The stored email is used as the user ID for the request.
		String userId = preferences.getString("email", "");
		billPayViewModel.getBillPayData(userId, forceRefresh, null, null)
				.observe(this, new LoadableResourceObserver<>(onSuccess, onError, onLoading));
	}

	private void initProviderTheme(ArrayList<ConsumerReadMeterSummary> summaries) {
		// The observer is attached before the theme init is started.
		viewModel.getLiveThemeInitStatus().observe(this, status -> {
			switch (status) {
				case LOADING:
					showLoading();
					break;
				case NEW_THEME:
					// A new theme recreates the activity so the theme takes effect. onCreate runs
					// again and hides the toolbar only if the status is null.
					recreate();
					break;
				case DONE:
					// The summaries used here are the ones from the load that started this theme
					// init.
					onThemeLoadCompleted(summaries);
					break;
				default:
					break;
			}
		});

		viewModel.initProviderTheme();
	}

	private void onThemeLoadCompleted(ArrayList<ConsumerReadMeterSummary> summaries) {
		// The vote-now button is added only when the settings enable it and the current user is
		// not a secondary user.
		if (coopSettings.getVoteNowButtonEnabled() && !PreferencesExtensionKt.currentUserIsSecondary(preferences)) {
			dashboardFragment.setupVoteNow();
		}
		// Shows the toolbar that onCreate hid while the theme status was unknown.
		showToolbar();
		getUsageData();
		setAccountsAndSummaries(accounts, customers, summaries);

		// Contact-us loading runs last, because its callbacks remove the loading indicator.
		getContactUsOptions();
	}

	private void getContactUsOptions() {
		contactUsOptionsViewModel = new ViewModelProvider(this).get(ContactUsOptionsViewModel.class);

		Function1<CoopContactUsOptions, Unit> onSuccess = (coopOptions -> {
			ContactUsPreferences.Companion.saveCoopContactUsOptions(getApplicationContext(), preferenceManager, coopOptions);
			dashboardFragment.addServiceOverviewOptionsIfEnabled();
			removeLoading();
			return null;
		});
		Function1<Throwable, Unit> onError = (throwable) -> {
			// On failure every contact-us option is stored as false, so the dashboard acts as if
			// none were enabled.
			ContactUsPreferences.Companion.saveCoopContactUsOptions(getApplicationContext(), preferenceManager, new CoopContactUsOptions(false, false, false, false, false, false, false));
			dashboardFragment.addServiceOverviewOptionsIfEnabled();
			removeLoading();
			return null;
		};
		// Nothing to do here, because the bill pay load already shows the loading indicator.
		Function0<Unit> onLoading = () -> null;

		contactUsOptionsViewModel.getAllCoopContactUsOptions(accounts, false).observe(
				this,
				new LoadableResourceObserver<>(
						onSuccess,
						onError,
						onLoading
				)
		);
	}

	/**
	 * Determines whether Bidgely data or regular usage data should be shown on the dashboard.
	 */
	private void getUsageData() {
		boolean contactUsage = false;
		long acctNumber;
		String serviceLocation;
		String industry;
		CoopSettings settings = getCoopSettings();

		// When the usage explorer is shown, the search for an eligible account below is skipped
		// and the regular usage path stays open.
		if (settings != null && settings.getShowUsageExplorer()) {
			contactUsage = true;
		}

		HashMap<String, String> servicesToIndustries = new HashMap<>();
		if (settings != null) {
			servicesToIndustries = settings.getServiceToIndustryMap();
		}

		//Check to see if the previously selected account ID is still in the list of accounts
		acctNumber = SelectedAccountUsagePreferences.Companion.getAccountID(getBaseContext(), preferenceManager);
		serviceLocation = SelectedAccountUsagePreferences.Companion.getServiceLocation(getBaseContext(), preferenceManager);
		industry = SelectedAccountUsagePreferences.Companion.getIndustry(getBaseContext(), preferenceManager);

		// Only accounts valid for the coop configuration count, sorted by account number and
		// service, so the first entry is a fixed fallback.
		ArrayList<Account> filteredAccounts = UtilServiceLocation.Companion.getValidAccounts(accounts, getCoopConfiguration());
		Collections.sort(filteredAccounts, UtilAccount.ACCOUNT_NUMBER_AND_SERVICE_COMPARATOR);
		boolean selectedAcctIdFound = false;
		for (Account acct : filteredAccounts) {
			// Matching uses the account number alone; the stored service location and industry are
			// not compared.
			if (acct.getSummary().getId().getAcctNbr() == acctNumber) {
				selectedAcctIdFound = true;
				break;
			}
		}

		if (!contactUsage) {

			// Without the usage explorer, a stored selection that fails the isBidgelyHomeSupported
			// check is replaced by the first eligible account from the stored info. The method
			// then returns, so regular usage data is never requested on this path.
			if (!isBidgelyHomeSupported(settings, acctNumber, serviceLocation, industry)) {

				// selected account is not Bidgely-eligible, find another one that is

				BidgelyEligibleAccountInfo accountInfo = UtilBidgely.Companion.findFirstBidgelyEligibleAccount(UtilBidgely.Companion.retrieveBidgelyInfo(preferenceManager));

				if (accountInfo == null) {

					// no qualifying account found, hide Usage container

					dashboardFragment.hideUsageContainer();
				} else {

					boolean isBidgelyHomeSupported;

					acctNumber = accountInfo.getAccountId();
					serviceLocation = String.valueOf(accountInfo.getServiceLocationId());

					// The industry comes from the first of the account's services.
					BidgelyService firstService = UtilCollection.toArrayList(accountInfo.getServices()).get(0);

					industry = firstService.getIndustry().name();

					isBidgelyHomeSupported = isBidgelyHomeSupported(settings, acctNumber, serviceLocation, industry);

					if (isBidgelyHomeSupported) {
						dashboardFragment.getHomeScreenBidgelyData(Long.toString(acctNumber), serviceLocation, industry);
					} else {
						dashboardFragment.hideUsageContainer();
					}
				}

				return;
			}

		}


		// Example: stored account 1001 is not among the filtered accounts 2001 and 3005. The first
		// one, 2001, is selected with its primary service location and the industry mapped from
		// its first primary service.
		if ((!selectedAcctIdFound) && (!filteredAccounts.isEmpty())) {
			//Previous account is no longer present.
			//Select first account.
			Account firstAcct = filteredAccounts.get(0);

			//Get service type(s) of this account
			List<String> services = UtilAccount.getPrimaryService(firstAcct);

			acctNumber = firstAcct.getSummary().getId().getAcctNbr();
			serviceLocation = firstAcct.getSummary().getPrimaryServiceLocation();
			// A service with no entry in the map gives a null industry, which fails
			// isBidgelyHomeSupported and leads to regular usage data.
			industry = servicesToIndustries.get(services.get(0));
		}


		boolean isBidgelyHomeSupported = isBidgelyHomeSupported(settings, acctNumber, serviceLocation, industry);

		//Enable usage screen
		if (isBidgelyHomeSupported) {
			dashboardFragment.getHomeScreenBidgelyData(Long.toString(acctNumber), serviceLocation, industry);
		} else {
			// Regular usage data also receives whether the stored account was found, along with
			// the filtered list.
			dashboardFragment.getHomeScreenUsageData(forceRefresh, Long.toString(acctNumber), serviceLocation, industry, selectedAcctIdFound, filteredAccounts);
		}


	}

	private boolean isBidgelyHomeSupported(CoopSettings settings, long acctNumber, String serviceLocation, String industry) {
		// The settings checks run first. Industry is compared, ignoring case, with the electric
		// and gas labels. The account eligibility check, which parses stored JSON, runs only if
		// all earlier checks pass.
		return (settings != null)
				&& (settings.getMobileBidgelySettings() != null)
				&& (settings.getMobileBidgelySettings().getBidgelyIntegrationEnabled())
				&& (settings.getMobileBidgelySettings().getShowEnergyBreakdown())
				&& (industry != null)
				&& (industry.equalsIgnoreCase(Industry.ELECTRIC.getLabel()) || industry.equalsIgnoreCase(Industry.GAS.getLabel()))
				&& isAccountBidgelyEligible(acctNumber, serviceLocation, industry);
	}

	private Boolean isAccountBidgelyEligible(long acctNumber, String serviceLocation, String industry) {

		// The eligible account info is parsed from JSON in the provider preferences on every call,
		// and the TypeToken keeps the Set element type for Gson.
		String ace = preferenceManager.getProviderPreferences().getString("bidgelyEligibleAccountInfo", "");
		Type setBidgelyAccountInfo = new TypeToken<Set<BidgelyEligibleAccountInfo>>() {
		}.getType();
		Set<BidgelyEligibleAccountInfo> eligibleAccountInfoSet = new Gson().fromJson(ace, setBidgelyAccountInfo);

		// True only when the industry looked up by name is among the industries eligible for this
		// account and service location. The caller's && chain unboxes the Boolean.
		return UtilBidgely.Companion.getEligibleIndustriesForAccountAndServiceLocation(acctNumber, serviceLocation, eligibleAccountInfoSet).contains(Industry.getIndustryByName(industry));
	}

}
