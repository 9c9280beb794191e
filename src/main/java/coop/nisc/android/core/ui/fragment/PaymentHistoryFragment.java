/*
 * Shows a bill-pay payment history list for one account. A header above the list holds the
 * customer, account and address text and a scheduled-payments summary. onCreateView inflates the
 * list and header and registers an observer on PaymentHistoryViewModel. onActivityCreated then
 * either rebinds saved data or calls refresh, which asks the view model to load. The observer's
 * success, error and loading callbacks write the shared payments, scheduledPayments,
 * loadingPayments and lastUpdatedMillis fields and then redraw the list, the error text or the
 * timestamp.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountType;
import coop.nisc.android.core.pojo.payment.PaymentHistoryOverview;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.widget.TagPanel;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilHtml;
import coop.nisc.android.core.util.UtilPrimaryColors;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.PaymentHistoryViewModel;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class PaymentHistoryFragment extends EmptyViewListFragment {

	/**
	 * Filled by PaymentHistoryFragment$$MemberInjector. configuration supplies settings and
	 * company ids, and configurationManager answers the permission check in refresh.
	 */
	@Inject ConfigurationManager configurationManager;
	@Inject CoopConfiguration configuration;

	public static final int DIALOG_ERROR_LOADING = 202;

	/**
	 * Bundle keys written in onSaveInstanceState and read back in onActivityCreated.
	 */
	private static final String ACCOUNT = "account";
	private static final String LAST_UPDATED = "lastUpdated";
	private static final String PAYMENTS = "payments";
	private static final String SCHEDULED_PAYMENTS = "scheduledPayments";

	private static final DateFormat DATE_TIME_FORMAT = UtilDate.getDefaultDateTimeInstance();

	private Account account;
	private PaymentHistoryViewModel paymentHistoryViewModel;

	/**
	 * Null means not loaded yet or cleared by refresh or setAccount. bindList sorts this list in
	 * place.
	 */
	private List<PaymentHistoryOverview> payments;

	private List<ScheduledPayment> scheduledPayments;
	/**
	 * Set to true when a load starts and to false only when a load succeeds.
	 */
	private boolean loadingPayments = true;
	/**
	 * -1 marks "never updated", and updateTimeStamp shows empty text for it. Each success or error
	 * sets it to server time.
	 */
	private long lastUpdatedMillis = -1;
	private TextView lastUpdated;

	private TextView customerName;
	private TextView accountNameNumber;
	private TextView address;
	private ViewGroup scheduledPaymentsCont;

	private TextView scheduledPaymentsLabel;


	private TextView scheduledPaymentDescription;


	private ImageView calendar;
	SwipeRefreshLayout swipeRefresh;

	/**
	 * Holds the host activity only when it implements SelectionListener, otherwise null. When it
	 * is null, taps on the scheduled-payments row do nothing.
	 */
	private SelectionListener selectionListener;

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Saved state takes priority over the intent extra. After re-creation the saved lists are
		// rebound without a new request. On first creation the account comes from the activity
		// intent, and a load starts only if an account was passed.
		if(savedInstanceState != null) {
			payments = savedInstanceState.getParcelableArrayList(PAYMENTS);
			scheduledPayments = savedInstanceState.getParcelableArrayList(SCHEDULED_PAYMENTS);
			account = savedInstanceState.getParcelable(ACCOUNT);
			lastUpdatedMillis = savedInstanceState.getLong(LAST_UPDATED);
		} else {
			account = getActivity().getIntent().getParcelableExtra("coop.nisc.android.core.Account");
		}

		bindAccount(account);

		if(payments != null) {
			bindList();
		} else {
			if(account != null)
				refresh();
		}

		// Color.parseColor throws IllegalArgumentException if the primary color string cannot be
		// parsed.
		scheduledPaymentsLabel.setTextColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));
		calendar.setColorFilter(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));

		selectionListener = getActivity() instanceof  SelectionListener ? (SelectionListener) getActivity() : null;
		((BaseActivity) getActivity()).setTitle(R.string.bill_pay_title_payment_history);
		// Shows the restored time, or empty text while lastUpdatedMillis is still -1.
		updateTimeStamp();

	}


	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		bundle.putParcelableArrayList(PAYMENTS, (ArrayList<PaymentHistoryOverview>)payments);
		bundle.putParcelableArrayList(SCHEDULED_PAYMENTS, (ArrayList<ScheduledPayment>)scheduledPayments);
		bundle.putParcelable(ACCOUNT, account);
		bundle.putLong(LAST_UPDATED, lastUpdatedMillis);
	}

	@Override
	public String getPageName() {
		return UtilAnalytics.INSTANCE.buildPageView("billPay", "paymentHistory");
	}

	/**
	 * Switches accounts only when the account number changes, and ignores a null account. Example:
	 * if the current acctNbr is 100, passing 100 does nothing, while passing 200 clears both
	 * lists, rebinds the header and reloads.
	 */
	public void setAccount(Account acct) {
		if(acct != null) {
			if (this.account == null || !acct.getSummary().getId().getAcctNbr().equals(this.account.getSummary().getId().getAcctNbr())) {
				payments = null;
				scheduledPayments = null;
				this.account = acct;
				bindAccount(acct);
				refresh();
			}
		}
	}

	/**
	 * A null account leaves the header unchanged. The address is filled only when settings exist
	 * and enable the service location display; otherwise the address view is set to GONE.
	 */
	public void bindAccount(Account account) {
		if(account == null)
			return;
		customerName.setText(account.getDetail().getCustName());
		accountNameNumber.setText(UtilAccount.buildAccountNumber(account));
		if(configuration.getSettings() != null && configuration.getSettings().getDisplayServiceLocationInfo()) {
			address.setText(UtilAccount.buildAddress(account));
		}
		else{
			address.setVisibility(View.GONE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The header is inflated with no parent and then added with addHeaderView, so it scrolls
		// together with the payment rows.
		View view = inflater.inflate(R.layout.payment_history_list, container, false);
		View header = inflater.inflate(R.layout.history_list_header_with_scheduled_payments, null);
		inflateCustomViewsWithHeader(view, header);
		setEmptyText(R.string.bill_pay_text_empty_no_payments);
		swipeRefresh = view.findViewById(R.id.swipe_container);

		scheduledPaymentsCont = header.findViewById(R.id.scheduled_payments_container);
		scheduledPaymentsLabel = header.findViewById(R.id.no_scheduled_payments_lbl);
		scheduledPaymentDescription = header.findViewById(R.id.scheduled_payment_description);
		calendar = header.findViewById(R.id.calendar_image);



		customerName = header.findViewById(R.id.customer_name_number);
		accountNameNumber = header.findViewById(R.id.account_name_number);
		address = header.findViewById(R.id.address);
		TextView historyHeader = header.findViewById(R.id.history_header);
		historyHeader.setText(getString(R.string.bill_pay_label_posted_payment));
		getListView().addHeaderView(header);
		getListView().setDivider(null);

		// Passes the current scheduledPayments to the host. That list can be null while a load is
		// pending.
		scheduledPaymentsCont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectionListener != null)
					selectionListener.onScheduledPaymentsSelected(scheduledPayments);
			}
		});

		lastUpdated = view.findViewById(R.id.last_updated);

		// This must run before any refresh, because refresh uses paymentHistoryViewModel, and
		// onActivityCreated and setAccount call refresh only after the view exists.
		setupObserver();

		/**
		 * Swipe to Refresh View
		 */

		swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// This method performs the actual data-refresh operation.
				refresh();
				// The swipe spinner is stopped at once; refresh shows its own loading view
				// instead.
				swipeRefresh.setRefreshing(false);
			}
		});

		return view;
	}

	/**
	 * Clears both lists and shows the loading view before the request. Results arrive later
	 * through the observer from setupObserver, not as a return value. Needs a non-null account.
	 */
	public void refresh() {
		payments = null;
		scheduledPayments = null;
		loadingPayments = true;
		showLoadingView();



		// Scheduled payments are requested only when settings exist, allow scheduled payments and
		// the user has the queryGatewayPaymentStatus permission.
		boolean scheduledPaymentsEnabled = configuration.getSettings() != null && configuration.getSettings().getAllowScheduledPayments() && configurationManager.hasPermission("queryGatewayPaymentStatus");

		// Uses the gateway company id when it is set; otherwise it falls back to the general
		// company id.
		paymentHistoryViewModel.getPaymentHistoryData(account.getSummary().getId().getAcctNbr(), account.getSummary().getId().getCustNbr(),
				AccountType.ACCOUNTS_RECEIVABLE,configuration.getGatewayCompanyId() != null  ?  configuration.getGatewayCompanyId() : configuration.getCompanyId(),
				scheduledPaymentsEnabled);

		// Pops every child back-stack entry, so a reload returns to the list itself.
		if(getChildFragmentManager().getBackStackEntryCount() > 0)
			getChildFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
	}

	private void setupObserver() {
		// ViewModelProviders.of(this) scopes the view model to this fragment, so the same instance
		// is returned after a configuration change. Observing with this as lifecycle owner
		// delivers updates only while the fragment is active.
		paymentHistoryViewModel = ViewModelProviders.of(this).get(PaymentHistoryViewModel.class);

		@SuppressWarnings("Convert2Lambda")
		Function1<PaymentHistoryViewModel.PaymentHistoryResultData,Unit> onSuccess = new Function1<PaymentHistoryViewModel.PaymentHistoryResultData, Unit>() {
			@Override
			public Unit invoke(PaymentHistoryViewModel.PaymentHistoryResultData paymentHistoryResultData) {
				removeLoadingView();
				// Both lists are stored before bindList, which reads them. The timestamp uses
				// server time rather than the device clock.
				payments = paymentHistoryResultData.getPaymentHistoryOverviews();
				scheduledPayments = paymentHistoryResultData.getScheduledPayments();
				loadingPayments = false;
				bindList();
				lastUpdatedMillis = UtilDate.getServerTimeInMillis();
				updateTimeStamp();
				return null;
			}
		};
		@SuppressWarnings("Convert2Lambda")
		Function1<Throwable,Unit> onError = new Function1<Throwable, Unit>() {
			@Override
			public Unit invoke(Throwable throwable) {
				// The generic error text is set first. It is replaced by the network-specific text
				// only when the cause is a DataProviderException with ResultCode.NO_CONNECTION.
				// Both lists stay null from refresh.
				setErrorWithHeader(getString(R.string.bill_pay_dialog_payment_history_loading_error));
				removeLoadingView();
				lastUpdatedMillis = UtilDate.getServerTimeInMillis();
				updateTimeStamp();
				Logger.e(PaymentHistoryFragment.class, throwable.getMessage(), throwable);
				if(throwable.getCause() instanceof DataProviderException && ((DataProviderException)throwable.getCause()).getResultCode() == ResultCode.NO_CONNECTION)
					setErrorWithHeader(getString(R.string.bill_pay_text_payment_history_network_error));
				return null;
			}
		};
		@SuppressWarnings("Convert2Lambda")
		Function0<Unit> onLoading = new Function0<Unit>() {
			@Override
			public Unit invoke() {
				showLoadingView();
				loadingPayments = true;
				return null;
			}
		};

		paymentHistoryViewModel.getLivePaymentHistoryResultData().observe(this, new LoadableResourceObserver<PaymentHistoryViewModel.PaymentHistoryResultData>(
				onSuccess,
				onError,
				onLoading
		));
	}

	private void bindList() {
		FragmentActivity activity = getActivity();

		// Sorts in place by the natural ordering of PaymentHistoryOverview, and the adapter then
		// shows that same sorted list.
		Collections.sort(payments);

		// handle loading the scheduled payment description
		String temp = this.configuration.getSettings() != null ? this.configuration.getSettings().getScheduledPaymentDescription() : null;

		// A missing or empty description hides the view; otherwise the text is rendered as HTML.
		if (!UtilString.isNullOrEmpty(temp)) {
			this.scheduledPaymentDescription.setText(UtilHtml.INSTANCE.spanHtmlComfy(temp));
		} else {
			this.scheduledPaymentDescription.setVisibility(View.GONE);
		}

		// The scheduled row needs both a loaded list and the setting. A null list, for example
		// when scheduled payments were not requested, hides the row. Example: an empty list shows
		// the "no scheduled payments" text, while three items put the count 3 into the label.
		if(this.scheduledPayments != null && this.configuration.getSettings() != null && this.configuration.getSettings().getAllowScheduledPayments()){
			if(this.scheduledPayments.isEmpty()){
				scheduledPaymentsCont.setVisibility(View.VISIBLE);
				scheduledPaymentsLabel.setVisibility(View.VISIBLE);
				scheduledPaymentsLabel.setText(getString(R.string.bill_pay_text_no_scheduled_payments));
			}
			else{
				scheduledPaymentsCont.setVisibility(View.VISIBLE);
				scheduledPaymentsLabel.setVisibility(View.VISIBLE);

				scheduledPaymentsLabel.setText(getString(R.string.bill_pay_text_scheduled_payments, scheduledPayments.size()));
			}
		}
		else{
			scheduledPaymentsCont.setVisibility(View.GONE);
		}

		setListAdapterWithHeader(new PaymentHistoryOverviewAdapter(activity, payments));
	}

	void updateTimeStamp() {
		lastUpdated.setText(lastUpdatedMillis == -1L ? "" : getString(R.string.updated, DATE_TIME_FORMAT.format(lastUpdatedMillis)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {

	}

	/**
	 * Implemented by the host activity to receive the scheduled payments when the summary row is
	 * tapped. The list it receives may be null or empty.
	 */
	public interface SelectionListener {

		void onScheduledPaymentsSelected(List<ScheduledPayment> scheduledPayment);

	}

	/**
	 * Draws each payment row with its date, amount and one status tag. A row's child views are
	 * kept in a ViewHolder stored in the view's tag so they can be reused.
	 */
	private final static class PaymentHistoryOverviewAdapter extends ArrayAdapter<PaymentHistoryOverview> {
		private final DateFormat format = UtilDate.getDefaultDateInstance();

		PaymentHistoryOverviewAdapter(Context context, List<PaymentHistoryOverview> objects) {
			super(context, R.layout.payment_history_overview, objects);
		}

		@NonNull
		@Override
		public View getView(int position, View convertView, @NonNull ViewGroup parent) {
			ViewHolder holder;
			if(convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.payment_history_overview, null, false);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Only the last row gets 10dp of bottom padding, converted to pixels; for example, at
			// density 2.0 that is 20px. Other rows are reset to 0 because a recycled view may
			// still carry the old padding.
			if(position == getCount() - 1) {
				int dp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
				holder.container.setPadding(0, 0, 0, dp);
			} else {
				holder.container.setPadding(0, 0, 0, 0);
			}

			PaymentHistoryOverview item = getItem(position);
			// A null payment date shows empty text instead of being formatted.
			holder.paymentDate.setText(item.getPaymentDateTime() == null ? "" : format.format(item.getPaymentDateTime()));
			holder.totalPaid.setText(UtilCurrency.formatCurrency(item.getPaymentAmount()));

			holder.invoiceNumber.setVisibility(View.GONE);

			// set the tags for the different payment apply code statuses.
			TagPanel.Tag tag;
			// Cleared first because a recycled row still holds the previous item's tag.
			holder.tagPanel.clearTags();
			// The color resource is read as a string so Color.parseColor can turn it into an int.
			// Every status tag uses this one color.
			String statusTagColor = getContext().getResources().getString( R.color.chip_gray);

			if (item.getPaymentApplyCode() != null) {
				// Each listed apply code maps to its own label and a tag number from 1 to 5. Any
				// other code, or a null code, gets the posted label with number 6.
				switch(item.getPaymentApplyCode()) {
					case "Pending":
						tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_authorized_status), Color.parseColor(statusTagColor), 1);
						break;
					case "Canceled":
						tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_canceled_status), Color.parseColor(statusTagColor), 2);
						break;
					case "R":
						tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_reverse_payment_status), Color.parseColor(statusTagColor), 3);
						break;
					case "N":
						tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_nsf_void_payment_status), Color.parseColor(statusTagColor), 4);
						break;
					case "C":
						tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_void_payment_status), Color.parseColor(statusTagColor), 5);
						break;
					default:
						tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_posted_status), Color.parseColor(statusTagColor), 6);
						break;
				}
			}
			else {
				// default to posted status
				tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_posted_status), Color.parseColor(statusTagColor), 6);
			}

			holder.tagPanel.addTag(tag);

			// Every row is disabled, since tapping a row has no action here.
			convertView.setEnabled(false);
			return convertView;
		}



		/**
		 * Keeps the row's child views, found once when the row is inflated, so reused rows skip
		 * the findViewById lookups.
		 */
		static final class ViewHolder {
			final TextView paymentDate;
			final TextView totalPaid;
			final TextView invoiceNumber;
			final TagPanel tagPanel;
			final LinearLayout container;

			ViewHolder(View v) {
				paymentDate = v.findViewById(R.id.billing_date);
				totalPaid = v.findViewById(R.id.total_due);
				tagPanel = v.findViewById(R.id.tag_panel);
				invoiceNumber = v.findViewById(R.id.invoice_number);
				container = v.findViewById(R.id.container);
			}
		}

	}



}
