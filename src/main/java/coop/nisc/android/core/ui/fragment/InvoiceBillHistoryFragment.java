/*
 * Shows a customer's invoice history. onCreateView inflates the list with a header for name,
 * account and address. onActivityCreated takes the customer and account from saved state or the
 * launching intent, then either rebinds saved invoices or starts a load. loadInvoices subscribes
 * to the injected model controller's flowable: each emission replaces the invoices, sorts them
 * into a new adapter and stamps the server time, while an error shows a message under the header.
 * Swipe-to-refresh forces a reload, and onSaveInstanceState writes the invoices, customer, account
 * and timestamp back for the next onActivityCreated.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import coop.nisc.android.core.R;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.model.modelcontroller.InvoiceRetrievalModelController;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.subscribers.DisposableSubscriber;

/**
 * Lists the invoices (bills) of one miscellaneous-receivable customer and account, below a header
 * with the customer's details. Rows are display-only.
 */
public class InvoiceBillHistoryFragment extends EmptyViewListFragment {

    /**
     * Bundle keys for the saved list and timestamp; the customer and account are saved under the
     * same keys the launching intent uses for its extras.
     */
    private static final String INVOICES = "invoices";
    private static final String LAST_UPDATED = "lastUpdated";
    private static final DateFormat DATE_TIME_FORMAT = UtilDate.getDefaultDateTimeInstance();

    @Inject InvoiceRetrievalModelController invoiceRetrievalModelController;

    /**
     * Null means either never loaded or a load in flight, because loadInvoices clears it before
     * subscribing and onNext replaces it with a fresh ArrayList.
     */
    private List<Invoice> invoices;
    private Customer customer;
    private String account;
    private TextView customerName;
    private TextView accountNumber;
    private TextView address;
    private TextView lastUpdated;
    private SwipeRefreshLayout swipeRefresh;
    /**
     * Kept so that a new load or onDestroy can dispose the previous subscription before its result
     * reaches the views.
     */
    private DisposableSubscriber<List<Invoice>> invoiceSubscriber;
    /**
     * -1 means never loaded; updateTimeStamp then shows an empty string instead of a time.
     */
    private long lastUpdatedMillis = -1;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // State saved by onSaveInstanceState wins over the launching intent, so a restore keeps the
        // loaded invoices without asking the server again.
        if (savedInstanceState != null) {
            invoices = savedInstanceState.getParcelableArrayList(INVOICES);
            customer = savedInstanceState.getParcelable("coop.nisc.android.core.miscellaneousReceivableCustomer");
            account = savedInstanceState.getString("coop.nisc.android.core.miscellaneousReceivableAccountId");
            // onSaveInstanceState always writes this key, so a saved -1 comes back as -1 and the
            // label stays blank.
            lastUpdatedMillis = savedInstanceState.getLong(LAST_UPDATED);
        }
        else {
            // If the intent has no account extra, account stays null, so the header stays blank
            // and no load starts.
            Intent intent = getActivity().getIntent();
            customer = intent.getParcelableExtra("coop.nisc.android.core.miscellaneousReceivableCustomer");
            account = intent.getStringExtra("coop.nisc.android.core.miscellaneousReceivableAccountId");
        }

        bindCustomerAndAccount(customer, account);

        // Saved invoices win. With none and an account, a non-forced load lets the controller
        // serve stored data. A rotation during an unfinished load saved null invoices, so the load
        // starts again here.
        if (invoices != null) {
            bindList();
        }
        else if (account != null) {
            loadInvoices(false);
        }

        // Runs even when no load starts, so a restored time, or a blank for -1, shows at once.
        updateTimeStamp();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // The cast assumes the list is an ArrayList or null, as bindList and the load keep it.
        outState.putParcelableArrayList(INVOICES, (ArrayList<? extends Parcelable>) invoices);
        outState.putParcelable("coop.nisc.android.core.miscellaneousReceivableCustomer", customer);
        outState.putString("coop.nisc.android.core.miscellaneousReceivableAccountId", account);
        outState.putLong(LAST_UPDATED, lastUpdatedMillis);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops onNext and onError from touching views after the fragment is destroyed.
        if (invoiceSubscriber != null) {
            invoiceSubscriber.dispose();
        }
    }

    /**
     * With a null account the header stays blank.
     */
    private void bindCustomerAndAccount(Customer customer, String account) {
        if (account == null) {
            return;
        }

        // When account is non-null, customer and its address must be non-null too, or these calls
        // fail.
        customerName.setText(customer.getDisplayName());
        accountNumber.setText(getString(R.string.bill_pay_label_account) + " " + account);
        address.setText(customer.getAddress().getLineOne());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The header is inflated with no parent and added to the ListView below, so it scrolls
        // with the rows.
        View fragView = inflater.inflate(R.layout.invoice_bill_history_list, container, false);
        View header = inflater.inflate(R.layout.invoice_history_list_header, null);

        inflateCustomViewsWithHeader(fragView, header);
        setEmptyText(R.string.bill_pay_text_empty_no_bills);

        customerName = header.findViewById(R.id.customer_name_number);
        accountNumber = header.findViewById(R.id.account_number);
        address = header.findViewById(R.id.address);
        // Only the first address line is shown; the city, state and zip line is hidden.
        header.findViewById(R.id.city_state_zip).setVisibility(View.GONE);

        // The header is added here, before bindList ever sets an adapter on the list.
        getListView().addHeaderView(header);
        getListView().setDivider(null);

        swipeRefresh = fragView.findViewById(R.id.swipe_container);
        lastUpdated = fragView.findViewById(R.id.last_updated);

        // The spinner is stopped at once because the load shows its own loading view.
        swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
                swipeRefresh.setRefreshing(false);
            }
        });

        return fragView;
    }

    void updateTimeStamp() {
        // DateFormat accepts a boxed Long as epoch milliseconds, so the stamp is formatted
        // directly. For example, -1 gives an empty label, and any other value fills the updated
        // string with the date and time.
        lastUpdated.setText(lastUpdatedMillis == -1 ? "" : getString(R.string.updated, DATE_TIME_FORMAT.format(lastUpdatedMillis)));
    }

    /**
     * Reloads from the server, skipping the stored invoices.
     */
    public void refresh() {
        // With no account there is nothing to request, so a swipe only stops the spinner.
        if (account != null) {
            loadInvoices(true);
        }
    }

    private void loadInvoices(boolean forceRefresh) {
        // Clearing first means a rotation mid-load saves null and reloads, rather than saving rows
        // that are about to be replaced.
        invoices = null;
        showLoadingView();

        // Only one subscription lives at a time, so a slower earlier response cannot overwrite the
        // rows of a newer request.
        if (invoiceSubscriber != null) {
            invoiceSubscriber.dispose();
        }

        invoiceSubscriber = new DisposableSubscriber<List<Invoice>>() {
            @Override
            public void onNext(List<Invoice> result) {
                removeLoadingView();
                // Copied into an ArrayList so the sort in bindList and the cast in
                // onSaveInstanceState work whatever list type the controller emits.
                invoices = new ArrayList<>(result);
                bindList();
                // Server time is used rather than device time. onError also stamps, so the label
                // shows when the last attempt ended, even a failed one.
                lastUpdatedMillis = UtilDate.getServerTimeInMillis();
                updateTimeStamp();
            }

            @Override
            public void onError(Throwable throwable) {
                removeLoadingView();
                Logger.e(InvoiceBillHistoryFragment.class, throwable.getMessage(), throwable);

                // A provider failure names its own reason, for example no connection for 400.
                int messageRes = throwable instanceof DataProviderException
                        ? ((DataProviderException) throwable).getErrorStringRes(R.string.generic_dialog_msg_contact_us)
                        : R.string.generic_dialog_msg_contact_us;
                setErrorWithHeader(getString(messageRes));
                lastUpdatedMillis = UtilDate.getServerTimeInMillis();
                updateTimeStamp();
            }

            @Override
            public void onComplete() {
                // nothing to do, the result arrived in onNext
            }
        };

        // forceRefresh true comes only from refresh and skips the stored invoices; the first load
        // passes false.
        invoiceRetrievalModelController
                .getFlowable(new InvoiceRetrievalModelController.Parameters(forceRefresh, account))
                .subscribeWith(invoiceSubscriber);
    }

    private void bindList() {
        // Invoice's natural order puts the newest first and undated ones last.
        Collections.sort(invoices);
        // A new adapter is built on every bind, and it holds the same list object as the invoices
        // field.
        setListAdapterWithHeader(new InvoiceHistoryAdapter(getActivity(), invoices));
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "invoiceHistory");
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {}

    /**
     * Adapter for invoice rows: created date, invoice number and the billed amount.
     */
    private static final class InvoiceHistoryAdapter extends ArrayAdapter<Invoice> {
        /**
         * Date only, unlike the date-time format used for the updated label.
         */
        private final DateFormat format = UtilDate.getDefaultDateInstance();

        InvoiceHistoryAdapter(Context context, List<Invoice> objects) {
            super(context, R.layout.invoice_history_overview, objects);
        }

        @NonNull
        @Override
        public View getView(int position, View convertView, @NonNull ViewGroup parent) {
            ViewHolder holder;

            // Rows are recycled: a new row gets a ViewHolder stored as its tag, and a reused row
            // reads it back instead of repeating the findViewById lookups.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.invoice_history_overview, null, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Only the last row gets 10dp bottom padding; recycled rows are reset to zero.
            if (position == getCount() - 1) {
                // For example, at a display density of 2.0, 10dp becomes 20 pixels; the int cast
                // drops any fraction.
                int tenDpToPixels = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getContext().getResources().getDisplayMetrics());
                holder.container.setPadding(0, 0, 0, tenDpToPixels);
            }
            else {
                holder.container.setPadding(0, 0, 0, 0);
            }

            Invoice invoice = getItem(position);
            // An invoice with no created date shows a blank date instead of failing.
            holder.createdDate.setText(invoice.getCreatedOn() == null ? "" : format.format(invoice.getCreatedOn()));
            holder.invoiceNumber.setText(getContext().getString(R.string.bill_pay_label_invoice_number_format, invoice.getId()));
            holder.totalDue.setText(UtilCurrency.formatCurrency(invoice.getOriginalBalance()));

            // Rows are disabled, which matches the empty onListItemClick.
            convertView.setEnabled(false);

            return convertView;
        }

        private static final class ViewHolder {
            final TextView createdDate;
            final TextView invoiceNumber;
            final TextView totalDue;
            final LinearLayout container;

            ViewHolder(View root) {
                createdDate = root.findViewById(R.id.created_date);
                invoiceNumber = root.findViewById(R.id.invoice_number);
                totalDue = root.findViewById(R.id.total_due);
                container = root.findViewById(R.id.container);
            }
        }
    }
}
