/*
 * Shows a list of prepaid accounts, lets the user choose a credit amount for each, and passes the
 * chosen amounts to the hosting activity for payment. A PrepaidViewModel first loads the accounts
 * and then their prepaid histories; whether the histories arrive or fail, handleCallFinished pairs
 * each account with its history, sorts the list and binds the adapter. Each row flips between a
 * details card and a pay card. A seek bar, a typed amount and a default amount from preferences
 * all write to the shared payments and paymentsToBalance maps, keyed by account, which drive the
 * totals panel and the pay buttons. Arrangement helpers split a payment between an arrangement
 * share and the prepaid balance, and any prepaid preference change clears both maps.
 */
package coop.nisc.android.core.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountId;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.account.AccountSummary;
import coop.nisc.android.core.pojo.account.PrepaidAccountAndHistory;
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory;
import coop.nisc.android.core.pojo.reading.UnitsOfMeasure;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.preference.PrepaidPreferences;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.PrepaidPreferencesActivity;
import coop.nisc.android.core.ui.animation.Flip3dAnimation;
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView;
import coop.nisc.android.core.ui.widget.CurrencyField;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilHtml;
import coop.nisc.android.core.util.UtilMath;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.PrepaidViewModel;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Also listens for prepaid preference changes, registered in onActivityCreated, so that chosen
 * amounts are reset when defaults or seek bar limits change.
 */
public class PrepayFragment extends BaseListFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * The hosting activity, cast in onAttach. It receives the accounts and amounts when either pay
	 * button is pressed.
	 */
	private OnPayButtonClickedListener onPayButtonClickedListener;
	/**
	 * Loaded in onCreateView and read by every row to decide whether service addresses are shown.
	 */
	private CoopConfiguration configuration;

	@Inject
	PreferenceManager preferenceManager;

	private ContentEmptyProgressView loadingIndicator;

	private MenuItem settingsItem;
	private NotificationsListener notificationsListener;

	private TextView totalsView;
	private ViewGroup totalsCont;
	/**
	 * Set when the history load fails. handleCallFinished shows the error dialog once and then
	 * clears it. The flag is saved across recreation.
	 */
	private boolean hasPrepaidHistoryErred = false;
	/**
	 * Stays false until the first history call finishes. While it is false, onPrepareOptionsMenu
	 * keeps the settings item and notifications disabled.
	 */
	private boolean hasLoaded = false;

	/**
	 * Keys for the saved-instance bundle; LOAD_ERROR is also used as the error dialog's fragment
	 * tag.
	 */
	private static final String LOAD_ERROR = "loadError";
	private static final String HAS_PREPAID_HISTORY_ERRED = "hasErred";
	private static final String LOAD_STATE = "loadState";
	private static final String PAYMENTS = "payments";
	private static final String HAS_LOADED = "hasLoaded";
	private static final String PAYMENTS_TO_BALANCE = "paymentsToBalance";

	/**
	 * Accounts in display order once bindAccounts has sorted them. The adapter looks rows up in
	 * this list by position.
	 */
	private ArrayList<Account> prepaidAccounts;
	private PrepaidViewModel prepaidViewModel;
	private ArrayList<PrepaidHistory> prepaidHistories = new ArrayList<>();
	/**
	 * Maps each prepaid account to its matched history, or to null when none matched. Its size is
	 * the adapter's row count.
	 */
	private HashMap<Account,PrepaidHistory> prepaidAccountToHistoryMap = new HashMap<>();
	/**
	 * The total amount to pay per account, including any arrangement share. The pay-all button
	 * skips zero entries.
	 */
	private Map<Account, BigDecimal> payments = new HashMap<>();
	/**
	 * The part of each payment that reaches the prepaid balance after the arrangement share. It
	 * feeds the days-remaining estimates.
	 */
	private Map<Account, BigDecimal> paymentsToBalance = new HashMap<>();

	public PrepayFragment() {
	}

	/**
	 * The arguments carry the account service map under a fixed key, and onActivityCreated reads
	 * it back under the same key to load the accounts.
	 */
	public static PrepayFragment newInstance(AccountServiceMap prepaidAccountServiceMap) {
		PrepayFragment fragment = new PrepayFragment();
		Bundle args = new Bundle();
		args.putParcelable("coop.nisc.android.core.AccountServiceMap", prepaidAccountServiceMap);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onAttach( Activity activity ) {
		super.onAttach(activity);

		// The host must implement OnPayButtonClickedListener. If it does not, attaching fails at
		// once with a message that names the activity.
		try {
			onPayButtonClickedListener = (OnPayButtonClickedListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnPayButtonClickedListener");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// Every row needs the coop configuration, so a lookup failure is logged and rethrown as
		// IllegalStateException and the view is never built without it.
		Injector dependencyInjector = SmartHubToothpick.getInjector();
		try {
			configuration = dependencyInjector.getInstance(ConfigurationManager.class).getCoopConfiguration();
		} catch (Exception e) {
			Logger.e(PrepayFragment.class, e.getMessage(), e);
			throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
		}
		View view = inflater.inflate(R.layout.fragment_prepay, container, false);
		loadingIndicator = view.findViewById(R.id.loading_indicator);
		totalsCont = view.findViewById(R.id.totals_cont);
		totalsView = view.findViewById(R.id.totals);

		Button payAllButton = view.findViewById(R.id.pay_all_btn);

		// Pay-all works on a copy, so zero amounts can be dropped without changing the live
		// payments map. If nothing is left after that, no payment starts and no click is tracked.
		payAllButton.setOnClickListener((button) -> {
			Map<Account, BigDecimal> clonedPayments = new HashMap<Account, BigDecimal>();
			clonedPayments.putAll(payments);
			for(Iterator<Map.Entry<Account, BigDecimal>> it = clonedPayments.entrySet().iterator(); it.hasNext(); ) {
				Map.Entry<Account, BigDecimal> entry = it.next();
				if (entry.getValue().compareTo(BigDecimal.ZERO) == 0) {
					it.remove();
				}
			}
			if(!clonedPayments.isEmpty()) {
				trackButtonClickWithPageData("Pay");
				onPayButtonClickedListener.payButtonClicked(clonedPayments);
			}
		});
		// Setting up the observers also creates prepaidViewModel, and onActivityCreated relies on
		// it already being non-null.
		setupObservers();
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// An optional host callback for toggling notifications. It is null when the activity does
		// not implement the interface.
		notificationsListener = (getActivity() instanceof NotificationsListener)
				? (NotificationsListener) getActivity() : null;

		((BaseActivity) getActivity()).setTitle(R.string.bill_pay_title_prepaid);

		// Restores the chosen amounts, the loader state and the flags, so a recreated fragment
		// keeps the user's entries.
		if (savedInstanceState != null) {
			payments = UtilPayment.unbundlePayments(savedInstanceState.getBundle(PAYMENTS));
			paymentsToBalance = UtilPayment.unbundlePayments(savedInstanceState.getBundle(PAYMENTS_TO_BALANCE));
			loadingIndicator.showView(savedInstanceState.getInt(LOAD_STATE));
			hasPrepaidHistoryErred = savedInstanceState.getBoolean(HAS_PREPAID_HISTORY_ERRED);
			hasLoaded = savedInstanceState.getBoolean(HAS_LOADED);
		}

		// With no arguments at all the map stays null; with arguments but no map under the key, an
		// empty map is used instead.
		AccountServiceMap prepaidAccountServiceMap = null;
		if(getArguments() != null) {
			if(getArguments().getParcelable("coop.nisc.android.core.AccountServiceMap") != null) {
				prepaidAccountServiceMap = (AccountServiceMap) getArguments().getParcelable("coop.nisc.android.core.AccountServiceMap");
			} else {
				prepaidAccountServiceMap = new AccountServiceMap();
			}
		}

		// Accounts are only fetched when the fragment-scoped view model holds none yet, so a list
		// it already has is reused rather than loaded again.
		if(prepaidViewModel.getLivePrepaidAccounts().getValue() == null) {
			prepaidViewModel.getPrepaidAccounts(prepaidAccountServiceMap);
		}

		// Tints the totals panel background with the app's primary color.
		totalsCont.getBackground().setColorFilter(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()), PorterDuff.Mode.SRC_IN);
		toggleTotalsPanelVisibility();
		getListView().setItemsCanFocus(true);
		// Registering here means any prepaid preference change reaches onSharedPreferenceChanged,
		// which resets the chosen amounts.
		PrepaidPreferences.registerOnSharedPreferenceChangeListener(preferenceManager, this);
	}

	@Override
	public void onCreateOptionsMenu( Menu menu, MenuInflater inflater ) {
		inflater.inflate(R.menu.prepay_menu, menu);
		// Kept so that enableOptionsMenu and disableOptionsMenu can toggle it after the menu
		// exists.
		settingsItem = menu.findItem(R.id.settings);
		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public void onPrepareOptionsMenu( Menu menu ) {
		super.onPrepareOptionsMenu(menu);

		if(!hasLoaded) {
			disableOptionsMenu();
		}
	}

	@Override
	public void onSaveInstanceState( Bundle outState ) {
		super.onSaveInstanceState(outState);
		// Both payment maps are flattened into bundles here, and onActivityCreated unbundles them
		// again.
		outState.putBundle(PAYMENTS, UtilPayment.bundlePayments(payments));
		outState.putBundle(PAYMENTS_TO_BALANCE, UtilPayment.bundlePayments(paymentsToBalance));
		outState.putInt(LOAD_STATE, loadingIndicator.getCurrentViewId());
		outState.putBoolean(HAS_PREPAID_HISTORY_ERRED, hasPrepaidHistoryErred);
		outState.putBoolean(HAS_LOADED, hasLoaded);
	}

	@Override
	public boolean onOptionsItemSelected( MenuItem item ) {
		if ( item.getItemId() == R.id.settings ) {
			trackButtonClickWithPageData("Settings");
			// Opens the prepaid preferences screen. Any change made there reaches this fragment
			// through the registered preference listener.
			startActivityForResult(new Intent(getActivity(), PrepaidPreferencesActivity.class), 0);
		} else {
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	@Override
	public void onDetach() {
		// Closes any soft keyboard a row's payment field opened, using the totals panel's window
		// token, before the fragment detaches.
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(totalsCont.getWindowToken(), 0);
		super.onDetach();
	}

	@Override
	public String getPageName() {
		return UtilAnalytics.INSTANCE.buildPageView("billPay", "prepaySummary");
	}

	private void setupObservers() {
		// The view model is scoped to this fragment, so its live data outlives view recreation for
		// as long as the fragment's owner keeps it.
		prepaidViewModel = new ViewModelProvider(this).get(PrepaidViewModel.class);

		// Only a true value shows the spinner; switching to content is left to handleCallFinished.
		prepaidViewModel.getLiveLoadingAccounts().observe(this, isLoading-> {
			if(isLoading) {
				loadingIndicator.showProgressView();
			}
		});

		// An account error arrives as a string resource id and is shown in the error view.
		prepaidViewModel.getLiveErrorAccounts().observe(this, errorRes -> showErrorView(getString(errorRes.intValue())));

		// Each new account list is copied for the adapter and starts a history load; the history
		// result then drives binding.
		prepaidViewModel.getLivePrepaidAccounts().observe(this, (accounts) -> {
			prepaidAccounts = new ArrayList<>(accounts);
			prepaidViewModel.getPrepaidHistory(false, new ArrayList<>(accounts));
		});

		// A successful history load stores the list, and a failed one sets the error flag. Both
		// paths finish through handleCallFinished, so the accounts are shown either way and rows
		// without history show dashes.
		Function1<ArrayList<PrepaidHistory>, Unit> onSuccess = (prepaidHistory)-> {
			prepaidHistories = prepaidHistory;
			handleCallFinished();
			return null;
		};
		Function1<Throwable, Unit> onError = (prepaidHistoryError)-> {
			hasPrepaidHistoryErred = true;
			handleCallFinished();
			return null;
		};

		Function0<Unit> onLoad = ()-> {
			loadingIndicator.showProgressView();
			return null;
		};

		prepaidViewModel.getLivePrepaidHistory().observe(this,
				new LoadableResourceObserver<>(onSuccess, onError, onLoad));
	}

	/**
	 * The order matters. The map must be built before binding, because the adapter counts its
	 * entries. The menu is enabled and content shown before the error dialog appears on top.
	 */
	private void handleCallFinished() {
		createAccountToHistoryMap();
		bindAccounts();
		enableOptionsMenu();
		loadingIndicator.showContentView();
		hasLoaded = true;
		if (hasPrepaidHistoryErred) {
			showPrepaidHistoryErrorDialog();
			hasPrepaidHistoryErred = false;
		}
	}

	/**
	 * Accounts are matched on the account number as text plus the provider, and the first matching
	 * history wins. An unmatched account gets a null entry so it still has a row. Entries are
	 * never removed, so the map only grows across loads.
	 */
	private void createAccountToHistoryMap() {
		// match each account to its history by account number and provider
		for(Account prepaidAccount : prepaidAccounts) {
			for(PrepaidHistory prepaidHistory : prepaidHistories) {
				AccountId prepaidAccountId = prepaidAccount.getSummary().getId();
				boolean matchesId = prepaidAccountId.getAcctNbr().toString().equals(prepaidHistory.getAccountId());
				boolean matchesProvider = matchesId && prepaidAccountId.getProvider().equals(prepaidHistory.getProvider());
				if(matchesId && matchesProvider) {
					prepaidAccountToHistoryMap.put(prepaidAccount, prepaidHistory);
					break;
				}
			}
			// Makes sure a key exists for this account even when no history matched.
			if(prepaidAccountToHistoryMap.get(prepaidAccount) == null) {
				prepaidAccountToHistoryMap.put(prepaidAccount, null);
			}
		}
	}

	private void showPrepaidHistoryErrorDialog() {
		MessageDialogFragment.Builder builder = new MessageDialogFragment.Builder(
				getString(R.string.bill_pay_text_prepaid_detail_load_error_title),
				getString(R.string.bill_pay_text_prepaid_detail_load_error_message)
		);
		builder.cancelable(true).build().show(getFragmentManager(), LOAD_ERROR);
		hasPrepaidHistoryErred = false;
	}

	private void bindAccounts() {
		// There is nothing to bind until the accounts observer has filled the list.
		if(prepaidAccounts == null) {
			return;
		}
		// sort ascending by num of days remaining
		Collections.sort(prepaidAccounts, new Comparator<Account>() {
			@Override
			public int compare(Account a1, Account a2) {
				// An account with a zero average daily amount is treated as having
				// Integer.MAX_VALUE days, so it sorts last. For example, accounts with 3 days, 12
				// days and zero usage sort as 3, 12, then the zero-usage account. The day count is
				// parsed from a string, so a non-numeric value throws NumberFormatException.
				int a1DaysRemaining = a1.getSummary().getPrepaidAvgDailyAmt().compareTo(BigDecimal.ZERO) == 0
						? Integer.MAX_VALUE : Integer.parseInt(a1.getSummary().getPrepaidMtrDaysRemaining());
				int a2DaysRemaining = a2.getSummary().getPrepaidAvgDailyAmt().compareTo(BigDecimal.ZERO) == 0
						? Integer.MAX_VALUE : Integer.parseInt(a2.getSummary().getPrepaidMtrDaysRemaining());
				return Integer.valueOf(a1DaysRemaining).compareTo(a2DaysRemaining);
			}
		});

		// A new adapter rebuilds every row from the current maps.
		setListAdapter(new PrepayAccountAdapter());
	}

	private void updateTotals() {
		// With no payments the text is left unchanged; in that case toggleTotalsPanelVisibility
		// hides the panel.
		if(!payments.isEmpty()) {
			BigDecimal total = BigDecimal.ZERO;

			for(Map.Entry<Account, BigDecimal> curPayment : payments.entrySet()) {
				total = total.add(curPayment.getValue());
			}

			// Uses the plural account label for the count. For example, payments of 10 and 15 give
			// a count of 2 and a total of 25, formatted as currency.
			String account = " " + getResources().getQuantityString(R.plurals.bill_pay_text_account, payments.size()) + " ";
			totalsView.setText(payments.size() + account + "(" + UtilCurrency.formatCurrency(total) + ")");
		}
	}

	private void toggleTotalsPanelVisibility() {
		// This can run from a delayed runnable after the view or the activity is already gone.
		if (totalsCont == null || getActivity() == null) {
			return;
		}

		// The panel is shown only when two or more accounts have a payment.
		if(payments.isEmpty() || payments.size() == 1) {
			// The check stops the fade animation from replaying when the state has not changed.
			if(View.GONE != totalsCont.getVisibility()) {
				totalsCont.setVisibility(View.GONE);
				totalsCont.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out));
			}
		} else {
			if(View.VISIBLE != totalsCont.getVisibility()) {
				totalsCont.setVisibility(View.VISIBLE);
				totalsCont.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in));
			}
		}
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Any prepaid preference change clears both maps, refreshes the totals and redraws the
		// rows, so they open again without chosen amounts.
		payments.clear();
		paymentsToBalance.clear();
		updateTotals();
		toggleTotalsPanelVisibility();

		PrepayAccountAdapter adapter = (PrepayAccountAdapter) getListAdapter();
		if(adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Builds one row per account. It is also the listener for every row's seek bar, and it finds
	 * the row's account and views through the bar's SeekBarTag.
	 */
	private class PrepayAccountAdapter extends BaseAdapter implements SeekBar.OnSeekBarChangeListener {
		final String creditBalanceLbl;
		final String owedBalanceLbl;
		/**
		 * True only while onProgressChanged handles a user drag. This stops the text watcher it
		 * triggers from moving the bar back.
		 */
		boolean userSliding = false;

		public PrepayAccountAdapter() {
			creditBalanceLbl = getActivity().getString(R.string.bill_pay_label_prepaid_balance_credit);
			owedBalanceLbl = getActivity().getString(R.string.bill_pay_label_balance_owed);
		}

		@Override
		public int getCount() {
			// Each account has one entry after createAccountToHistoryMap, so the map size equals
			// the account count.
			return prepaidAccountToHistoryMap.size();
		}

		@Override
		public PrepaidAccountAndHistory getItem(int position) {
			Account account = prepaidAccounts.get(position);
			return new PrepaidAccountAndHistory(account, prepaidAccountToHistoryMap.get(account));
		}

		@Override
		public long getItemId(int position) {
			// The account number serves as the row id.
			return prepaidAccounts.get(position).getSummary().getId().getAcctNbr();
		}

		@Override
		public View getView(final int pos, View convertView, final ViewGroup parent) {
			// A new row is inflated on every call and convertView is not reused, so listeners and
			// tags are attached to fresh views each time.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.list_view_prepaid_account_details, parent, false);

			final ViewGroup root = view.findViewById(R.id.root);
			final TextView accountNameAndNumber = view.findViewById(R.id.account_name_and_number);
			final CardView payCardView = view.findViewById(R.id.pay_card_view);
			final TextView balantceView = view.findViewById(R.id.current_balance);

			final CurrencyField payment = view.findViewById(R.id.payment);
			final TextView estDays = view.findViewById(R.id.days_and_amount_remaining);
			final SeekBar seekBar = view.findViewById(R.id.amount_seek_bar);
			seekBar.setOnSeekBarChangeListener(this);

			Button payBtn = view.findViewById(R.id.pay_btn);
			Button cancelBtn = view.findViewById(R.id.cancel_btn);

			final CardView detailsCardView = view.findViewById(R.id.account_details_card_view);
			final TextView prepaidBalanceView = view.findViewById(R.id.prepaid_credit_balance);
			final TextView avgDailyUsageView = view.findViewById(R.id.average_daily_usage);
			final TextView avgDailyChargeView = view.findViewById(R.id.average_daily_charge);
			final TextView amountUsedLastMonthView = view.findViewById(R.id.used_last_month);
			final TextView lastPaymentAmountView = view.findViewById(R.id.most_recent_payment);
			final Button	flipBtn = view.findViewById(R.id.pay_flip_button);
			final TextView daysRemaining = view.findViewById(R.id.days_remaining);
			final TextView prepaidAmount = view.findViewById(R.id.arrangement_amount);
			final TextView prepaidPercent = view.findViewById(R.id.arrangement_percent);
			final TextView prepaidAmountBack = view.findViewById(R.id.prepaid_arrangment_ammount_back);
			final TextView prepaidPercentBack = view.findViewById(R.id.prepaid_arrangement_percent_back);
			final ConstraintLayout arrangementCont = view.findViewById(R.id.arrangement_cont);
			final ConstraintLayout arrangementContBack = view.findViewById(R.id.arrangement_cont_back);
			final TextView addressView = view.findViewById(R.id.address);
			final View divider = view.findViewById(R.id.divider1);
			final TextView prepaidCreditBalanceLbl = view.findViewById(R.id.prepaid_credit_balance_lbl);
			final TextView accountMessage = view.findViewById(R.id.prepaid_account_message);

			final Account account = getItem(pos).getAccount();
			final PrepaidHistory prepaidHistory = getItem(pos).getHistory();
			final AccountSummary summary = account.getSummary();

			// The address and its divider are shown only when the coop settings allow service
			// location info.
			if (configuration.getSettings() != null &&
					configuration.getSettings().getDisplayServiceLocationInfo()) {
				addressView.setText(UtilAccount.buildAddress(account));
			} else {
				addressView.setVisibility(View.GONE);
				divider.setVisibility(View.GONE);
			}

			seekBar.getProgressDrawable().setColorFilter(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);
			seekBar.getThumb().setColorFilter(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()), android.graphics.PorterDuff.Mode.SRC_ATOP);

			BigDecimal amount = account.getSummary().getPrepaidArrangementAmount();
			// The percent is stored as a fraction. For example, 0.125 becomes 12.5, which rounds
			// up to 13 for display.
			BigDecimal percent = account.getSummary().getPrepaidArrangementPercent().multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_UP);
			// The arrangement labels are shown only when both the amount and the percent are
			// positive; otherwise the front and back containers are both hidden.
			if (amount.compareTo(BigDecimal.ZERO) == 1 && percent.compareTo(BigDecimal.ZERO) == 1) {
				prepaidAmount.setText(UtilCurrency.formatCurrency(amount));
				prepaidPercent.setText(percent + "%");
				prepaidAmountBack.setText(UtilCurrency.formatCurrency(amount));
				prepaidPercentBack.setText(percent + "%");
			} else {
				arrangementContBack.setVisibility(View.GONE);
				arrangementCont.setVisibility(View.GONE);
			}

			String dataNotAvailable = "--";
			// With no history, every history field shows dashes. With history, each null field
			// shows dashes on its own.
			if(prepaidHistory == null) {
				// no available history set text to default not available message
				avgDailyUsageView.setText(dataNotAvailable);
				amountUsedLastMonthView.setText(dataNotAvailable);
				lastPaymentAmountView.setText(dataNotAvailable);

			} else {
				BigDecimal avgDailyUsage = prepaidHistory.getAverageDailyKiloWattHour();
				BigDecimal amountUsedLastMonth = prepaidHistory.getAmountUsedLastMonth();
				BigDecimal lastPaymentAmount = prepaidHistory.getLastPaymentAmount();

				avgDailyUsageView.setText(avgDailyUsage == null ? dataNotAvailable : avgDailyUsage.toString() +
						" " + UnitsOfMeasure.KWH.getShortLabel());
				amountUsedLastMonthView.setText(amountUsedLastMonth == null ? dataNotAvailable :
							UtilCurrency.formatCurrency(amountUsedLastMonth));
				lastPaymentAmountView.setText(lastPaymentAmount == null ? dataNotAvailable :
							UtilCurrency.formatCurrency(lastPaymentAmount));
			}

			// A negative count means the account is behind. The absolute value is shown with the
			// "behind" word, so -3 shows 3 days behind.
			int daysCount = Integer.parseInt(summary.getPrepaidMtrDaysRemaining());
			String day = getResources().getQuantityString(R.plurals.bill_pay_text_day, daysCount);
			String remaining;
			if (daysCount < 0) {
				remaining = getString(R.string.bill_pay_text_behind);
			} else {
				remaining = getString(R.string.bill_pay_text_remaining);
			}

			daysRemaining.setText(Math.abs(daysCount) + " " + day + " " + remaining + ".");

			// Cancel removes this account's payment, refreshes the totals and flips back to the
			// details card.
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					payments.remove(account);
					updateTotals();
					flip(root, payCardView, detailsCardView);
					trackButtonClickWithPageData("Cancel");
				}
			});

			// The tag lets the shared seek bar listener find this row's account, payment field and
			// estimate text.
			seekBar.setTag(new SeekBarTag(account, payment, estDays));

			payment.addTextChangedListener(new TextWatcher() {
				@Override
				public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

				}

				@Override
				public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
				}

				@Override
				public void afterTextChanged(Editable s) {
					// Runs for typed and for programmatic text changes. It takes out the
					// arrangement share and, when there is a daily rate, estimates the days. For
					// example, a payment of 50 with no arrangement, a balance of -20 and a rate of
					// 5 gives 10 days added and 70 remaining, which is 14 days.
					BigDecimal enteredPayment = UtilCurrency.parseBigDecimalFromCurrency(payment.getText().toString());
					BigDecimal agreementAmountTowardsBalance = getAgreementAdjustedAmountTowardsBalance(summary, enteredPayment);
					if(hasAvgDailyAmt(summary)) {
						int estDaysAdded = getEstimatedDaysAdded(agreementAmountTowardsBalance, summary.getPrepaidAvgDailyAmt());
						BigDecimal amountRemaining = agreementAmountTowardsBalance.add(summary.getAccountBalance().multiply(new BigDecimal(-1)));
						int estDaysRemaining = getEstimatedDaysRemaining(amountRemaining, summary.getPrepaidAvgDailyAmt());
						// Skipped during a user drag, so the bar is not reset to a value computed
						// from the formatted text.
						if (!userSliding) {
							int percentComplete = getPercentComplete(estDaysAdded, enteredPayment);
							seekBar.setProgress(percentComplete);
						}
						setEstimatedDaysText(seekBar, estDaysRemaining, amountRemaining);
					}
					// The typed amount becomes this account's payment; paymentsToBalance is left
					// unchanged here.
					payments.put(account, enteredPayment);
					updateTotals();
				}
			});

			flipBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					BigDecimal paymentAmount;
					int days;

					// The default comes from preferences. It is either a money amount, or a day
					// count turned into money at the daily rate; for example, 7 days at 4.50 a day
					// gives 31.50 toward the balance.
					if(!isDaysType()) {
						paymentAmount = PrepaidPreferences.getPaymentAmount(getActivity(), preferenceManager);
						days = 0;
					} else {
						days = PrepaidPreferences.getDayAmount(getActivity(), preferenceManager);
						paymentAmount = summary.getPrepaidAvgDailyAmt().multiply(BigDecimal.valueOf(days));
					}
					// Grosses the amount up so the balance still receives the chosen amount after
					// the arrangement takes its share.
					BigDecimal paymentAmtTowardsAgreement = getAgreementAdjustedAmountFromAmtTowardsBalance(summary, paymentAmount);
					bindAddCont(account, seekBar, paymentAmtTowardsAgreement, paymentAmount, days);
					// Both the grossed-up payment and its balance share are stored before the row
					// flips to the pay card.
					payments.put(account, paymentAmtTowardsAgreement);
					paymentsToBalance.put(account, paymentAmount);
					updateTotals();
					flip(root, payCardView, detailsCardView);
					trackButtonClickWithPageData("Add Credit");
				}
			});

			payBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Single-account pay sends only this row's amount, and only when it is
					// positive.
					Map<Account, BigDecimal> payment = new HashMap<Account, BigDecimal>();
					Account acccount = getItem(pos).getAccount();

					payment.put(acccount, payments.get(acccount));
					if(payment.get(acccount) != null  &&
						payment.get(acccount).compareTo(BigDecimal.ZERO) == 1) {
						trackButtonClickWithPageData("Pay");
						onPayButtonClickedListener.payButtonClicked(payment);
					}
				}
			});

			// When this account already has a payment, for example after a rotation or a rebind,
			// the row opens on the pay card showing that amount.
			BigDecimal curPayment = payments.get(account);
			BigDecimal curPaymentToBalance = paymentsToBalance.get(account);

			if(curPayment != null) {
				bindAddCont(account, seekBar, curPayment, curPaymentToBalance, 0);
				detailsCardView.setVisibility(View.GONE);
				payCardView.setVisibility(View.VISIBLE);
				updateTotals();
			}

			avgDailyChargeView.setText(UtilCurrency.formatCurrency(summary.getPrepaidAvgDailyAmt()));
			prepaidBalanceView.setText(UtilCurrency.formatCurrency(summary.getAccountBalance()));
			String balanceLbl;
			// Zero or fewer days remaining labels the balance as owed; otherwise it is labelled as
			// credit.
			if(Integer.parseInt(summary.getPrepaidMtrDaysRemaining()) <= 0) {
				balanceLbl = getContext().getString(R.string.bill_pay_label_balance_owed);
			} else {
				balanceLbl = getContext().getString(R.string.bill_pay_label_prepaid_balance_credit);
			}
			prepaidCreditBalanceLbl.setText(balanceLbl);
			// A positive balance is shown in red, and anything else in black.
			prepaidBalanceView.setTextColor(UtilMath.isGreaterThanZero(summary.getAccountBalance()) ?
					getContext().getResources().getColor(R.color.red) : Color.BLACK);
			balantceView.setText(UtilCurrency.formatCurrency(summary.getAccountBalance()));
			balantceView.setTextColor(UtilMath.isGreaterThanZero(summary.getAccountBalance()) ?
					getContext().getResources().getColor(R.color.red) : Color.BLACK);
			accountNameAndNumber.setText(getItem(pos).getAccount().getSummary().getProviderDesc() +
					" \u2014 " + getItem(pos).getAccount().getSummary().getId().getAcctNbr());
			if(hasAvgDailyAmt(summary)) {
				// Five or fewer days turns the count red. This check only runs when there is a
				// daily rate.
				if (Integer.parseInt(summary.getPrepaidMtrDaysRemaining()) <= 5) {
					daysRemaining.setTextColor(getContext().getResources().getColor(R.color.red));
				} else {
					daysRemaining.setTextColor(getContext().getResources().getColor(R.color.subtitle_text));
				}
			}
			// The message is built from the account at the same position in the sorted list.
			String message = UtilAccount.buildAccountMessage(prepaidAccounts.get(pos));
			if(!UtilString.isNullOrEmpty(message)) {
				view.findViewById(R.id.account_message_cont).setVisibility(View.VISIBLE);
				accountMessage.setText(message);
			}

			return view;
		}

		/**
		 * The stored type is compared with the days key string, and any other value means money
		 * mode.
		 */
		private boolean isDaysType() {
			return PrepaidPreferences.getType(getActivity(), preferenceManager)
					.equals(getString(R.string.pref_key_prepaid_default_day_amount));
		}

		/**
		 * The seek bar scale is the maximum day count in days mode, or the maximum cost truncated
		 * to an int in money mode.
		 */
		private int getMaximiumValue() {
			return 	isDaysType()
					? PrepaidPreferences.getMaxDayAmount(getActivity(), preferenceManager)
					: PrepaidPreferences.getMaxCostAmount(getActivity(), preferenceManager).intValue();
		}

		/**
		 * Scales the value to a percentage of the maximum. For example, in money mode a maximum of
		 * 200 and a payment of 50 give 25. Values above the maximum give more than 100.
		 */
		private int getPercentComplete(int days, BigDecimal balance) {
			double percentComplete;
			if(isDaysType()) {
				percentComplete = (double) days / (double) getMaximiumValue();
			} else {
				percentComplete = balance.doubleValue() / (double) getMaximiumValue();
			}
			return (int)(percentComplete * 100);
		}

		/**
		 * Like getPercentComplete, but it reads the maximums directly, uses 20 when the money
		 * maximum is zero, and rounds the money ratio up to two places. For example, 15 against a
		 * zero maximum becomes 15/20 = 0.75, which gives 75.
		 */
		private int getPercentAdded(int days, BigDecimal balance) {
			double percentAdded;
			if(isDaysType()) {
				percentAdded = (double) days /
						(double) PrepaidPreferences.getMaxDayAmount(getContext(), preferenceManager);
			} else {
				BigDecimal max = PrepaidPreferences.getMaxCostAmount(getContext(), preferenceManager);
				if(max.compareTo(BigDecimal.ZERO) == 0) {
					// if not explicitly set, assume a default value of 20
					max = BigDecimal.valueOf(20);
				}
				percentAdded = balance.divide(max, 2, RoundingMode.UP).doubleValue();
			}

			return (int)(percentAdded * 100);
		}

		/**
		 * Gives the whole days an amount buys at the daily rate, using a two-place division
		 * followed by truncation. For example, 31 at 4.50 is 6.89, which gives 6.
		 */
		private int getEstimatedDaysAdded(BigDecimal amountAdded, BigDecimal avgDailyUsage) {
			return amountAdded.divide(avgDailyUsage, 2, RoundingMode.HALF_EVEN).intValue();
		}

		/**
		 * Uses the same arithmetic on the money left over. A negative amount gives negative days,
		 * so -9 at 4.50 gives -2.
		 */
		private int getEstimatedDaysRemaining(BigDecimal amountRemaining, BigDecimal avgDailyUsage) {
			return amountRemaining.divide(avgDailyUsage, 2, RoundingMode.HALF_EVEN).intValue();
		}

		/**
		 * Fills a row's pay card from an amount, a day count, or both. With a daily rate, the bar
		 * is set from the days the balance share buys, or from daysAdded minus the current days
		 * when no share is given. Without a daily rate, the bar is hidden and a not-estimated
		 * message is shown.
		 */
		private void bindAddCont(Account account, SeekBar seekBar, BigDecimal amountAdded, BigDecimal paidToBalanceAmount, int daysAdded) {
			SeekBarTag tag = (SeekBarTag) seekBar.getTag();
			if(amountAdded != null) {
				bindPaymentAmount(amountAdded, tag);
			}

			if(hasAvgDailyAmt(account.getSummary())) {
				int currentDaysLeft = Integer.parseInt(account.getSummary().getPrepaidMtrDaysRemaining());
				int estimatedDaysAdded = 0;
				if(paidToBalanceAmount != null) {
					estimatedDaysAdded = getEstimatedDaysAdded(paidToBalanceAmount, account.getSummary().getPrepaidAvgDailyAmt());
				} else {
					// if only days are known, calculated the days added based on current days remaining
					estimatedDaysAdded = daysAdded - currentDaysLeft;
				}
				// without an amount and without days beyond those remaining, set value to $0
				if(daysAdded > currentDaysLeft || amountAdded != null) {
					seekBar.setEnabled(true);
					seekBar.setProgress(getPercentAdded(estimatedDaysAdded, amountAdded));
					if(amountAdded == null) {
						// Passed as a user change, so the listener derives the amounts and stores
						// them in both maps.
						onProgressChanged(seekBar, estimatedDaysAdded, true);
					} else if(paidToBalanceAmount != null) {
						// The money remaining is the balance share minus the balance. For example,
						// a share of 30 with 10 owed leaves 20.
						BigDecimal amountRemaining = tag.account.getSummary().getAccountBalance().multiply(new BigDecimal(-1))
								.add(paidToBalanceAmount);
						int newAmountRemaining = getEstimatedDaysRemaining(amountRemaining, tag.account.getSummary().getPrepaidAvgDailyAmt());
						setEstimatedDaysText(seekBar, newAmountRemaining, amountRemaining);
					}
				} else {
					// With no amount and no days beyond those already remaining, the field shows
					// zero.
					bindPaymentAmount(BigDecimal.ZERO, tag);
				}
			} else {
				seekBar.setVisibility(View.GONE);
				if(amountAdded == null) {
					amountAdded = BigDecimal.ZERO;
				}
				bindPaymentAmount(amountAdded, tag);
				tag.estDays.setText(R.string.bill_pay_text_days_remaining_not_est);
			}
		}

		/**
		 * Flips between the details card and the pay card, pivoting on the center of whichever
		 * card is visible now.
		 */
		private void flip(View root, View payCardView, View detailsCardView) {
			boolean visible = detailsCardView.getVisibility() == View.VISIBLE;
			final int centerX = (visible ? detailsCardView : payCardView).getWidth() / 2;
			final int centerY = (visible ? detailsCardView : payCardView).getHeight() / 2;

			final Flip3dAnimation animation = new Flip3dAnimation(detailsCardView, payCardView,
					centerX, centerY, visible);

			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart( Animation animation ) {
				}

				@Override
				public void onAnimationRepeat( Animation animation ) {
				}

				@Override
				public void onAnimationEnd( Animation animation ) {
					// Once the flip ends, the totals panel is checked again after 100 ms, because
					// the payments may have changed.
					totalsCont.postDelayed(new Runnable() {
						@Override
						public void run() {
							toggleTotalsPanelVisibility();
						}
					}, 100);
				}
			});

			root.startAnimation(animation);
		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
			// Marks user drags, so the text watcher fired by bindPaymentAmount does not reset the
			// bar.
			userSliding = fromUser;
			SeekBarTag tag = (SeekBarTag) seekBar.getTag();
			AccountSummary summary = tag.account.getSummary();
			BigDecimal amountToBalance = BigDecimal.ZERO;
			BigDecimal amount = BigDecimal.ZERO;
			int days;
			int maximumValue = getMaximiumValue();
			// In days mode, the progress picks a share of the maximum days, which is priced at the
			// daily rate and then grossed up for the arrangement. In money mode, the progress
			// picks the payment and the arrangement share is taken out. For example, a balance
			// share of 40 at 5 a day gives 8 days.
			if(hasAvgDailyAmt(summary)) {
				if(isDaysType()) {
					days = (int) Math.round(UtilMath.percentOf(maximumValue, progress));
					amountToBalance = summary.getPrepaidAvgDailyAmt().multiply(BigDecimal.valueOf(days)).setScale(2, RoundingMode.HALF_UP);
					amount = getAgreementAdjustedAmountFromAmtTowardsBalance(summary, amountToBalance);
				} else {
					amount = BigDecimal.valueOf(UtilMath.percentOf(maximumValue, progress));
					amountToBalance = getAgreementAdjustedAmountTowardsBalance(summary, amount);
				    days = amountToBalance.divide(summary.getPrepaidAvgDailyAmt(), 2, RoundingMode.HALF_UP).intValue();
				}
			}
			// Only user changes write to the maps and the field; programmatic changes only refresh
			// the estimate text.
			if (fromUser) {
				payments.put(tag.account, amount);
				paymentsToBalance.put(tag.account, amountToBalance);
				bindPaymentAmount(amount, tag);
			}


			// Without a daily rate both amounts stay zero, so the money remaining is just the
			// negated balance.
			BigDecimal amountRemaining = summary.getAccountBalance().multiply(new BigDecimal(-1))
					.add(amountToBalance);
			int newAmountRemaining = getEstimatedDaysRemaining(amountRemaining, summary.getPrepaidAvgDailyAmt());
			setEstimatedDaysText(seekBar, newAmountRemaining, amountRemaining);

			updateTotals();
			userSliding = false;
		}

		private void bindPaymentAmount(BigDecimal payment, SeekBarTag tag) {
			tag.payment.setText(UtilCurrency.formatCurrency(payment));
		}

		/**
		 * Negative money remaining is shown as days and amount behind, using absolute values;
		 * otherwise both are shown as remaining. The HTML with bold parts is converted to a span.
		 */
		private void setEstimatedDaysText(SeekBar seekBar, int days, BigDecimal amountRemaining) {
			SeekBarTag tag = (SeekBarTag) seekBar.getTag();
			String amount;
			if(amountRemaining.compareTo(BigDecimal.ZERO) < 0) {
				amount = "<b>" + Math.abs(days) + " " + getResources().getQuantityString(R.plurals.bill_pay_text_day, days) + "</b>"
						+ " behind. " + "<b>" + UtilCurrency.formatCurrency(Math.abs(amountRemaining.doubleValue())) + "</b> behind.";
			} else {
				amount = "<b>" + Math.abs(days) + " " + getResources().getQuantityString(R.plurals.bill_pay_text_day, days) + "</b>"
						+ " remaining. " + "<b>" + UtilCurrency.formatCurrency(amountRemaining) + "</b> remaining.";
			}
			tag.estDays.setText(UtilHtml.INSTANCE.spanHtmlComfy(amount));
		}

		void hideSoftInput(EditText view) {
			InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
		}

		/**
		 * Tag holding the account and the views bound to a seek bar.
		 */

		private class SeekBarTag {
			public Account account;
			public CurrencyField payment;
			public TextView estDays;

			public SeekBarTag(Account account, CurrencyField payment, TextView estDays) {
				this.account = account;
				this.payment = payment;
				this.estDays = estDays;
			}
		}
	}

	/**
	 * The balance share is the amount minus the arrangement share. For example, $100 at a 25%
	 * percent and a $40 cap gives $25 to the arrangement, under the $40 cap, leaving $75.
	 */
	private BigDecimal getAgreementAdjustedAmountTowardsBalance(AccountSummary summary, BigDecimal amount) {
		BigDecimal amountTowardsAgreement = getAgreementAdjustedAmountTowardsAgreement(summary, amount);
		return amount.subtract(amountTowardsAgreement);
	}

	/**
	 * The share applies only when both the arrangement amount and the percent are positive. A
	 * percent of 1 or more sends the whole amount, up to the arrangement amount. Below 1, the
	 * share is that percent of the payment, capped at the arrangement amount.
	 */
	private BigDecimal getAgreementAdjustedAmountTowardsAgreement(AccountSummary summary, BigDecimal amount) {
		BigDecimal arrangementAmount = summary.getPrepaidArrangementAmount();
		BigDecimal arrangementPercent = summary.getPrepaidArrangementPercent();
		BigDecimal amountTowardsAgreement = new BigDecimal(0);
		if (BigDecimal.ZERO.compareTo(arrangementAmount) < 0 && BigDecimal.ZERO.compareTo(arrangementPercent) < 0) {
			if(BigDecimal.ONE.compareTo(arrangementPercent) <= 0) {
				// 100% arrangement percent
				amountTowardsAgreement = amount.min(arrangementAmount);
			} else {
				amountTowardsAgreement = amount.multiply(arrangementPercent);
				BigDecimal remainingArrangement = arrangementAmount;
				// compute amount towards agreement for current payment using arrangement percent, not to exceed
				// arrangement amount
				amountTowardsAgreement = remainingArrangement.min(amountTowardsAgreement);
			}
		}
		return amountTowardsAgreement;
	}

	/**
	 * Reverses the balance split: given what should reach the balance, it finds the payment. At
	 * 100% the arrangement amount is added. Below 100%, the result is the smaller of the balance
	 * share plus the arrangement amount and the share divided by (1 - percent). For example, 75 at
	 * 25% with a 40 cap gives min(115, 100) = 100. Zero or negative input is returned unchanged.
	 */
	private BigDecimal getAgreementAdjustedAmountFromAmtTowardsBalance(AccountSummary summary, BigDecimal amountToBalance) {
		BigDecimal maxBalance = summary.getPrepaidArrangementAmount();
		BigDecimal arrangementPercent = summary.getPrepaidArrangementPercent();

		if (BigDecimal.ZERO.compareTo(maxBalance) < 0 && BigDecimal.ZERO.compareTo(arrangementPercent) < 0
			&& BigDecimal.ZERO.compareTo(amountToBalance) < 0) {
			if(BigDecimal.ONE.compareTo(arrangementPercent) <= 0) {
				// 100% arrangement
				amountToBalance = amountToBalance.add(maxBalance);
			} else {
				// pull the smallest number, either the max allowed amount or the calculated max using arrangement percent
				BigDecimal maxAmountTowardsPercent = amountToBalance.divide(BigDecimal.ONE.subtract(arrangementPercent), 2, BigDecimal.ROUND_HALF_UP);
				amountToBalance = amountToBalance.add(maxBalance).min(maxAmountTowardsPercent);
			}
		}
		return amountToBalance;
	}
	/**
	 * True only for a non-null, positive daily amount. It guards the estimates that divide by that
	 * amount.
	 */
	private static boolean hasAvgDailyAmt(AccountSummary summary) {
		return summary.getPrepaidAvgDailyAmt() != null &&
				summary.getPrepaidAvgDailyAmt().compareTo(BigDecimal.ZERO) == 1;
	}

	/**
	 * Implemented by the hosting activity, which receives the accounts and amounts to pay.
	 */
	public interface OnPayButtonClickedListener {
		void payButtonClicked(Map<Account, BigDecimal> accounts);
	}

	/**
	 * Optional host callbacks. They are disabled before the first load and enabled once it
	 * finishes.
	 */
	public interface NotificationsListener {
		void enableNotification();

		void disableNotification();
	}

	/**
	 * Both targets may be missing: the menu may not be inflated yet, and the host may not
	 * implement the listener.
	 */
	private void enableOptionsMenu() {
		if (settingsItem != null) {
			settingsItem.setEnabled(true);
		}
		if (notificationsListener != null) {
			notificationsListener.enableNotification();
		}
	}

	private void disableOptionsMenu() {
		if (notificationsListener != null) {
			notificationsListener.disableNotification();
		}
		if (settingsItem != null) {
			settingsItem.setEnabled(false);
		}
	}

}
