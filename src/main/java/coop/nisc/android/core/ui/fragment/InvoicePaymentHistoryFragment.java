/*
 * Shows the posted payment history of a miscellaneous-receivable customer account as a list, under
 * a header with the customer name, account number, address and a scheduled-payments panel. On
 * first start the customer and account come from the host activity's intent; after a restart they
 * come from saved state, along with any loaded lists and the last-update time. Loading goes
 * through a fragment-scoped PaymentHistoryViewModel: refresh clears the lists and asks for data,
 * and the observer from setupObserver handles loading, success and failure. On success bindList
 * sorts the payments and fills the header and the nested adapter. A host activity implementing
 * SelectionListener receives the scheduled payments when the panel is tapped.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import coop.nisc.android.core.R;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.AccountType;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.payment.PaymentHistoryOverview;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.widget.TagPanel;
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

public class InvoicePaymentHistoryFragment extends EmptyViewListFragment {

    /**
     * Bundle keys for the loaded lists and the last-update time; customer and account are saved
     * under the same literal keys the launching intent uses.
     */
    private static final String PAYMENTS = "payments";
    private static final String SCHEDULED_PAYMENTS = "scheduledPayments";
    private static final String LAST_UPDATED = "lastUpdated";
    /**
     * Formats the "updated" timestamp; being static, one instance serves every instance of this
     * fragment.
     */
    private static final DateFormat DATE_TIME_FORMAT = UtilDate.getDefaultDateTimeInstance();

    /**
     * Filled by the generated member injector; refresh and bindList read settings and permissions
     * from these.
     */
    @Inject ConfigurationManager configurationManager;
    @Inject CoopConfiguration configuration;

    @Inject BillingProvider billingProvider;
    /**
     * Null until a load succeeds or saved state restores them; refresh sets both back to null
     * before each request.
     */
    private List<PaymentHistoryOverview> payments;
    private List<ScheduledPayment> scheduledPayments;
    private Customer customer;
    private String account;
    private PaymentHistoryViewModel paymentHistoryViewModel;
    private TextView customerName;
    private TextView accountNameNumber;
    private TextView address;
    private TextView lastUpdated;
    private ViewGroup scheduledPaymentsCont;
    private TextView scheduledPaymentsLabel;
    private TextView scheduledPaymentDescription;
    private ImageView calendar;
    private SwipeRefreshLayout swipeRefresh;
    private SelectionListener selectionListener;
    /**
     * -1 means no load has finished yet, and updateTimeStamp then shows an empty label; otherwise
     * it holds server time in milliseconds.
     */
    private long lastUpdatedMillis = -1;

    /**
     * Runs after onCreateView, so the header views used here already exist. Saved state takes
     * priority over the intent, so after a restart earlier lists are reused instead of fetched
     * again.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            payments = savedInstanceState.getParcelableArrayList(PAYMENTS);
            scheduledPayments = savedInstanceState.getParcelableArrayList(SCHEDULED_PAYMENTS);
            customer = savedInstanceState.getParcelable("coop.nisc.android.core.miscellaneousReceivableCustomer");
            account = savedInstanceState.getString("coop.nisc.android.core.miscellaneousReceivableAccountId");
            lastUpdatedMillis = savedInstanceState.getLong(LAST_UPDATED);
        }
        else {
            Intent intent = getActivity().getIntent();
            customer = intent.getParcelableExtra("coop.nisc.android.core.miscellaneousReceivableCustomer");
            account = intent.getStringExtra("coop.nisc.android.core.miscellaneousReceivableAccountId");
        }


        // The primary color string is parsed with Color.parseColor to tint the scheduled-payments
        // label and the calendar icon.
        scheduledPaymentsLabel.setTextColor(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));
        calendar.setColorFilter(Color.parseColor(UtilPrimaryColors.Companion.getPrimaryColor()));

        // The observer must be set up before refresh, because refresh calls the
        // paymentHistoryViewModel created in setupObserver.
        setupObserver();
        bindCustomerAndAccount(customer, account);

        // Restored lists are bound directly; a fetch starts only when nothing was restored and
        // both customer and account are known.
        if (payments != null) {
            bindList();
        }
        else if (customer != null && account != null) {
            this.refresh();
        }

        updateTimeStamp();

        // The host activity becomes the listener only if it implements SelectionListener;
        // otherwise taps on the scheduled panel do nothing.
        selectionListener = getActivity() instanceof SelectionListener ? (SelectionListener) getActivity() : null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The casts require the lists to be ArrayList instances or null; a null list is saved as
        // null, and on restore onActivityCreated then fetches again.
        outState.putParcelableArrayList(PAYMENTS, (ArrayList<? extends Parcelable>) payments);
        outState.putParcelableArrayList(SCHEDULED_PAYMENTS, (ArrayList<? extends Parcelable>) scheduledPayments);
        outState.putParcelable("coop.nisc.android.core.miscellaneousReceivableCustomer", customer);
        outState.putString("coop.nisc.android.core.miscellaneousReceivableAccountId", account);
        outState.putLong(LAST_UPDATED, lastUpdatedMillis);
    }

    /**
     * Nothing is bound when account is null; a non-null account needs a customer with an address.
     * For account "1234" the second line reads the account label, a space, then 1234.
     */
    private void bindCustomerAndAccount(Customer customer, String account) {
        if (account == null) {
            return;
        }

        customerName.setText(customer.getDisplayName());
        accountNameNumber.setText(getString(R.string.bill_pay_label_account) + " " + account);
        address.setText(customer.getAddress().getLineOne());
    }

    /**
     * Builds the list with a header holding customer details and the scheduled-payments panel, and
     * wires the panel tap and swipe-to-refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragView = inflater.inflate(R.layout.payment_history_list, container, false);
        // Inflated without a parent because the ListView takes the header through addHeaderView.
        View header = inflater.inflate(R.layout.invoice_history_list_header, null);

        inflateCustomViewsWithHeader(fragView, header);
        setEmptyText(R.string.bill_pay_text_empty_no_payments);

        customerName = header.findViewById(R.id.customer_name_number);
        accountNameNumber = header.findViewById(R.id.account_number);
        address = header.findViewById(R.id.address);
        // Only the first address line is bound, so the city_state_zip row stays hidden.
        header.findViewById(R.id.city_state_zip).setVisibility(View.GONE);

        TextView mTextHistoryHeader = header.findViewById(R.id.history_header);
        mTextHistoryHeader.setText(getContext().getString(R.string.bill_pay_label_posted_payment));

        getListView().addHeaderView(header);
        getListView().setDivider(null);

        scheduledPaymentsCont = header.findViewById(R.id.scheduled_payments_container);
        scheduledPaymentsLabel = header.findViewById(R.id.no_scheduled_payments_lbl);
        scheduledPaymentDescription = header.findViewById(R.id.scheduled_payment_description);
        calendar = header.findViewById(R.id.calendar_image);

        scheduledPaymentsCont.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionListener != null) {
                    // Passes the current scheduledPayments, which is still null before the first
                    // successful load.
                    selectionListener.onScheduledPaymentsSelected(scheduledPayments);
                }
            }
        });

        swipeRefresh = fragView.findViewById(R.id.swipe_container);
        lastUpdated = fragView.findViewById(R.id.last_updated);

        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Swipes do nothing without a customer and account; the spinner is stopped at once
                // because refresh shows its own loading view.
                if (customer != null && account != null) {
                    refresh();
                }
                swipeRefresh.setRefreshing(false);
            }
        });

        return fragView;
    }

    void updateTimeStamp() {
        // With lastUpdatedMillis at -1 the label is blank; any other value is formatted by
        // DATE_TIME_FORMAT into the updated string.
        lastUpdated.setText(lastUpdatedMillis == -1 ? "" : getString(R.string.updated, DATE_TIME_FORMAT.format(lastUpdatedMillis)));
    }

    /**
     * Results arrive later through the observer from setupObserver, not as a return value. account
     * and customer id must parse as long values, or Long.parseLong throws NumberFormatException.
     */
    public void refresh() {
        payments = null;
        scheduledPayments = null;
        showLoadingView();

        // Scheduled payments are requested only when the coop setting allows them and the user
        // holds the queryGatewayPaymentStatus permission.
        boolean queryScheduledPayments = configuration.getSettings().getAllowScheduledPayments() &&
                configurationManager.hasPermission("queryGatewayPaymentStatus");

        // The gateway company id is used when present, otherwise the plain company id.
        paymentHistoryViewModel.getPaymentHistoryData(Long.parseLong(account),
                                                      Long.parseLong(customer.getId()),
                                                      AccountType.MISCELLANEOUS_RECEIVABLE,
                                                      configuration.getGatewayCompanyId() != null ?
                                                              configuration.getGatewayCompanyId() : configuration.getCompanyId(),
                                                      queryScheduledPayments);
    }

    /**
     * ViewModelProviders.of(this) scopes the view model to this fragment, and observing with this
     * as owner delivers updates while the fragment is started and drops the observer when it is
     * destroyed.
     */
    private void setupObserver() {
        paymentHistoryViewModel = ViewModelProviders.of(this).get(PaymentHistoryViewModel.class);

        Function1<PaymentHistoryViewModel.PaymentHistoryResultData, Unit> onSuccess = new Function1<PaymentHistoryViewModel.PaymentHistoryResultData, Unit>() {
            @Override
            public Unit invoke(PaymentHistoryViewModel.PaymentHistoryResultData result) {
                removeLoadingView();

                // Replaces the lists with the result, then binds them and stamps the time from
                // UtilDate.getServerTimeInMillis.
                payments = result.getPaymentHistoryOverviews();
                scheduledPayments = result.getScheduledPayments();

                bindList();
                lastUpdatedMillis = UtilDate.getServerTimeInMillis();
                updateTimeStamp();
                return null;
            }
        };

        Function1<Throwable, Unit> onFailure = new Function1<Throwable, Unit>() {
            @Override
            public Unit invoke(Throwable throwable) {
                removeLoadingView();
                // A general error is shown first; when the cause is a DataProviderException with
                // NO_CONNECTION, it is replaced by the network error text.
                setErrorWithHeader(getString(R.string.bill_pay_dialog_invoice_payment_history_loading_error));
                // The timestamp is set on failure too, so it records the last attempt rather than
                // the last success.
                lastUpdatedMillis = UtilDate.getServerTimeInMillis();
                updateTimeStamp();

                Logger.e(PaymentHistoryFragment.class, throwable.getMessage(), throwable);
                if (throwable.getCause() instanceof DataProviderException) {
                    DataProviderException dpe = (DataProviderException) throwable.getCause();
                    if (dpe.getResultCode() == ResultCode.NO_CONNECTION) {
                        setErrorWithHeader(getString(R.string.bill_pay_text_invoice_payment_history_network_error));
                    }
                }
                return null;
            }
        };

        Function0<Unit> onLoading = new Function0<Unit>() {
            @Override
            public Unit invoke() {
                showLoadingView();
                return null;
            }
        };

        paymentHistoryViewModel.getLivePaymentHistoryResultData().observe(
                this,
                new LoadableResourceObserver<>(onSuccess,
                                               onFailure,
                                               onLoading)
        );
    }

    /**
     * Needs payments to be non-null; Collections.sort orders it in place by the element type's
     * natural order, so the stored and saved list is sorted as well.
     */
    private void bindList() {
        InvoicePaymentHistoryAdapter historyAdapter;
        FragmentActivity activity = getActivity();

        Collections.sort(payments);

        String scheduledPaymentString = configuration.getSettings().getScheduledPaymentDescription();
        // A missing or empty description hides its view; otherwise the text is rendered from HTML
        // into spans.
        if (!UtilString.isNullOrEmpty(scheduledPaymentString)) {
            scheduledPaymentDescription.setText(UtilHtml.INSTANCE.spanHtmlComfy(scheduledPaymentString));
        }
        else {
            scheduledPaymentDescription.setVisibility(View.GONE);
        }

        // The panel is hidden when scheduled payments were not requested (null) or the setting is
        // off. An empty list shows the no-scheduled text; with 3 payments the label is formatted
        // with 3.
        if (scheduledPayments == null || !configuration.getSettings().getAllowScheduledPayments()) {
            scheduledPaymentsCont.setVisibility(View.GONE);
        }
        else {
            if (scheduledPayments.isEmpty()) {
                scheduledPaymentsCont.setVisibility(View.VISIBLE);
                scheduledPaymentsLabel.setVisibility(View.VISIBLE);
                scheduledPaymentsLabel.setText(getString(R.string.bill_pay_text_no_scheduled_payments));
            }
            else {
                scheduledPaymentsCont.setVisibility(View.VISIBLE);
                scheduledPaymentsLabel.setVisibility(View.VISIBLE);
                scheduledPaymentsLabel.setText(getString(R.string.bill_pay_text_scheduled_payments, scheduledPayments.size()));
            }
        }

        historyAdapter = new InvoicePaymentHistoryAdapter(activity, payments);

        setListAdapterWithHeader(historyAdapter);
    }

    /**
     * Shows one payment per row with date, amount, optional invoice number and a status tag,
     * reusing row views through ViewHolder tags.
     */
    private static final class InvoicePaymentHistoryAdapter extends ArrayAdapter<PaymentHistoryOverview> {
        private final DateFormat format;

        InvoicePaymentHistoryAdapter(Context context, List<PaymentHistoryOverview> objects) {
            super(context, R.layout.payment_history_overview, objects);
            // Each adapter gets its own date-only formatter, separate from the fragment's
            // date-time one.
            format = UtilDate.getDefaultDateInstance();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.payment_history_overview, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The last row gets 10dp of bottom padding, e.g. 20px at density 2.0; other rows are
            // reset to 0 because a recycled view may still carry that padding.
            if (position == getCount() - 1) {
                int tenDpToPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
                holder.container.setPadding(0, 0, 0, tenDpToPixels);
            }
            else {
                holder.container.setPadding(0, 0, 0, 0);
            }

            PaymentHistoryOverview invoicePayment = getItem(position);
            holder.paymentDate.setText(format.format(invoicePayment.getPaymentDateTime()));
            holder.totalPaid.setText(UtilCurrency.formatCurrency(invoicePayment.getPaymentAmount()));

            // The invoice line is hidden when the id is null or only whitespace, such as "  ".
            if (invoicePayment.getInvoiceId() == null || UtilString.isNullOrEmpty(invoicePayment.getInvoiceId().trim())) {
                holder.invoiceNumber.setVisibility(View.GONE);
            }
            else {
                holder.invoiceNumber.setVisibility(View.VISIBLE);
                holder.invoiceNumber.setText(getContext().getString(R.string.bill_pay_label_invoice_number_format, invoicePayment.getInvoiceId()));
            }

            //tag
            holder.tagPanel.clearTags();
            // Tags are cleared first because a recycled row still holds its earlier tag. Apply
            // code "pending" in any letter case maps to the authorized status, "canceled" to
            // canceled, and anything else, null included, to posted.
            TagPanel.Tag tag;
            if ("Pending".equalsIgnoreCase(invoicePayment.getPaymentApplyCode())) {
                tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_authorized_status),
                                       Color.parseColor(getContext().getResources().getString(R.color.chip_gray)),
                                       1);
                holder.tagPanel.addTag(tag);
            }
            else if ("Canceled".equalsIgnoreCase(invoicePayment.getPaymentApplyCode())) {
                tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_canceled_status),
                                       Color.parseColor(getContext().getResources().getString(R.color.chip_gray)),
                                       2);
                holder.tagPanel.addTag(tag);
            }
            else {
                tag = new TagPanel.Tag(getContext().getString(R.string.bill_pay_text_payment_posted_status),
                                       Color.parseColor(getContext().getResources().getString(R.color.chip_gray)),
                                       3);
                holder.tagPanel.addTag(tag);
            }

            // The row view is disabled; onListItemClick below is also empty.
            convertView.setEnabled(false);

            return convertView;
        }

        /**
         * Caches the row's child views so findViewById runs once per inflated row.
         */
        private static final class ViewHolder {
            final TextView paymentDate;
            final TextView totalPaid;
            final TextView invoiceNumber;
            final TagPanel tagPanel;
            final LinearLayout container;

            ViewHolder(View root) {
                paymentDate = root.findViewById(R.id.billing_date);
                totalPaid = root.findViewById(R.id.total_due);
                invoiceNumber = root.findViewById(R.id.invoice_number);
                tagPanel = root.findViewById(R.id.tag_panel);
                container = root.findViewById(R.id.container);
            }
        }
    }

    @Override
    public String getPageName() {
        // Analytics page name built from the billPay section and the invoicePaymentHistory page.
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "invoicePaymentHistory");
    }

    /**
     * Row clicks do nothing; the only tap action on this screen is the scheduled-payments panel.
     */
    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {}

    /**
     * Implemented by the host activity to handle the scheduled payments; the list passed may be
     * null when none were loaded.
     */
    public interface SelectionListener {
        void onScheduledPaymentsSelected(List<ScheduledPayment> scheduledPayments);
    }
}
