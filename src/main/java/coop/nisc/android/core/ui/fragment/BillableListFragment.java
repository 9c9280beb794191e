/*
 * Shows a selectable list of accounts-receivable accounts and miscellaneous-receivable customers
 * or invoices, grouped under customer headers, and passes the chosen row to the host through
 * Listener. onAttach loads the coop configuration and onCreateView reads the arguments and starts
 * getAccounts. From then on, the view model's observer drives the loading view, the error message
 * or bindList. bindList filters both lists by the Parcelable Configuration flags, groups them
 * through generateCustomerToBillablesMap and convert, sorts each group with getComparator and
 * fills a BillableAdapter. The isLoaded flag survives recreation and tells onResume whether to
 * show or hide the loading view.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.lifecycle.ViewModelProviders;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountRetrievalResult;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.account.AccountType;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.payment.PaymentExtension;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.BaseSinglePaneActivity;
import coop.nisc.android.core.ui.adapter.BillableAdapter;
import coop.nisc.android.core.util.EnhancedParcel;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCustomer;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.BillPayViewModel;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class BillableListFragment extends BaseListFragment {

    /**
     * Tag that handleNoAccounts passes to BaseActivity.showMessageDialog.
     */
    private static final String NO_ACCOUNTS_DIALOG_TAG = "noAccountsDialog";

    /**
     * Instance-state key for isLoaded, written in onSaveInstanceState and read back in
     * onCreateView.
     */
    private static final String IS_LOADED = "isLoaded";

    /**
     * Argument key for the Configuration parcelable stored by newInstance and read in
     * onCreateView.
     */
    private static final String CONFIGURATION = "configuration";

    private static final String SHOW_DUE_AMOUNTS = "showDueAmounts";

    public static final String TAG = BillableListFragment.class.getName();

    /**
     * A callback interface that all activities containing this fragment must implement. This
     * mechanism allows activities to be notified of item selections.
     */
    public interface Listener {
        /**
         * Callback for when a list item has been selected.
         */
        void onAccountSelected(Account... billingAccounts);

        /**
         * Called from makeSelection for a miscellaneous-receivable row, with that row's invoice,
         * customer and account ID.
         */
        void onInvoiceSelected(Invoice invoice, Customer customer, String firstAccountId);
    }

    /**
     * Replaced by the "isEnabled" argument in onCreateView; getBoolean yields false when the
     * argument is missing, so this default holds only when there are no arguments at all.
     */
    private boolean isEnabled = true;

    /**
     * Whether due amounts are shown in the billable list items.
     */
    private boolean showDueAmounts = true;

    /**
     * True once a load has ended, either in bindList or in the error callback; the loading
     * callback sets it false again.
     */
    private boolean isLoaded = false;

    /**
     * Copied from the view-model result and handed to the adapter together with the
     * configuration's show-extensions setting.
     */
    private ArrayList<PaymentExtension> paymentExtensions;

    /**
     * Taken from the retrieval result, then replaced, filtered and sorted in place by bindList and
     * generateCustomerToBillablesMap.
     */
    private ArrayList<Account> accountsReceivableAccounts;

    /**
     * Customer IDs read from the arguments and forwarded unchanged to the view model.
     */
    private ArrayList<String> customerIdsList;

    private List<Customer> miscellaneousReceivableCustomers;

    private BillableAdapter adapter;

    private Listener listener;

    /**
     * Filter and display flags from the arguments; bindList dereferences this field, so the
     * arguments must carry a Configuration.
     */
    private Configuration fragmentConfiguration;

    /**
     * Coop-wide configuration loaded in onAttach; bindList reads its settings for the adapter.
     */
    private CoopConfiguration configuration;

    private BillPayViewModel billPayViewModel;

    /**
     * Must be injected before onCreateView runs, because getAccounts reads the "email" entry from
     * it.
     */
    @Inject
    SharedPreferences preferences;

    /**
     * Stores only the enable flag, the due-amount flag and the Configuration. onCreateView also
     * reads the account service map and the customer ID list under their own keys, so a caller
     * must add those to the arguments, or they arrive as null.
     */
    public static BillableListFragment newInstance(Configuration fragmentConfiguration, boolean isEnabled, boolean showDueAmounts) {
        BillableListFragment fragment = new BillableListFragment();
        Bundle args = new Bundle();
        args.putBoolean("isEnabled", isEnabled);
        args.putBoolean(SHOW_DUE_AMOUNTS, showDueAmounts);
        args.putParcelable(CONFIGURATION, fragmentConfiguration);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        Injector injector = SmartHubToothpick.getInjector();

        try
        {
            configuration = injector.getInstance(ConfigurationManager.class).getCoopConfiguration();
        }
        catch (Exception e)
        {
            // A failure here is fatal: the cause is logged and then replaced by an
            // IllegalStateException that does not carry it.
            Logger.w(getClass(), e.getMessage(), e);
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }

        // Binds only when the context implements Listener; onResume repeats the binding with a
        // cast that throws when the host lacks it.
        if (context instanceof Listener) {
            this.listener = (Listener) context;
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_billable_list, container, false);
        Bundle arguments = getArguments();

        // This empty map survives only when there are no arguments; with arguments, a missing
        // entry makes it null.
        AccountServiceMap accountServiceMap = new AccountServiceMap();

        // Restores isLoaded, so onResume shows the right view before the observer reports again.
        if (savedInstanceState != null) {
            this.isLoaded = savedInstanceState.getBoolean(IS_LOADED);
        }

        if (arguments != null) {
            accountServiceMap = arguments.getParcelable("coop.nisc.android.core.AccountServiceMap");
            this.customerIdsList = arguments.getStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList");
            this.fragmentConfiguration = arguments.getParcelable(CONFIGURATION);
            this.isEnabled = arguments.getBoolean("isEnabled");
            this.showDueAmounts = arguments.getBoolean(SHOW_DUE_AMOUNTS);
        }

        // Loading starts on every view creation, including after recreation.
        getAccounts(accountServiceMap, this.customerIdsList);

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        try {
            // The listener is first bound in onAttach and bound again here in onResume.
            this.listener = (Listener) getActivity();
        } catch (ClassCastException e) {
            // Rethrows with a message that names the host activity lacking the interface.
            throw new ClassCastException(Objects.requireNonNull(getActivity()).toString() +
                    " must implement BillableListFragment.Listener");
        }

        // isLoaded picks the initial view here; the observer callbacks switch it later.
        if (isLoaded) {
            removeLoadingView();
        } else {
            showLoadingView();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        //Pad the bottom of the list so the last card can be scrolled fully into view
        getListView().setBackgroundColor(getContext().getResources().getColor(R.color.fragment_background));
        getListView().setPadding(0, 0, 0, getResources().getDimensionPixelOffset(R.dimen.card_bottom_padding));
        getListView().setClipToPadding(false);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only the flag is saved; the lists are not, and onCreateView requests them again from the
        // view model.
        outState.putBoolean(IS_LOADED, isLoaded);
    }

    /**
     * Selects the clicked item and notifies the listener.
     * {@inheritDoc}
     */
    @Override
    public void onListItemClick(final ListView l, final View v, final int position, final long id) {
        super.onListItemClick(l, v, position, id);
        // The position is passed through unchanged; makeSelection only checks the row at position
        // 0 and notifies nobody.
        makeSelection(position);
    }

    private void getAccounts(AccountServiceMap accountServiceMap, ArrayList<String> customerIdsList) {
        // Scoped to this fragment, so the view model is retained across configuration changes
        // along with it.
        billPayViewModel = ViewModelProviders.of(this).get(BillPayViewModel.class);

        // Success path: rejects an unexpected result code, stores the three collections, then
        // binds the list or reports that there are no accounts.
        Function1<BillPayViewModel.BillPayData, Unit> onSuccess =  billPayData -> {
            AccountRetrievalResult result = billPayData.getAccountRetrievalResult();
            List<Customer> customers = billPayData.getCustomers();
            List<PaymentExtension> extensions = billPayData.getExtensions();
            int resultCode = result.getResultCode();

            //Only a successful retrieval (300) is expected here
            if (resultCode != ResultCode.GET_ACCOUNTS_RESULT) {
                // Any other code throws instead of showing a message to the user.
                throw new IllegalStateException("Result code [" + resultCode + "] is invalid");
            }

            accountsReceivableAccounts = result.getAccounts();
            miscellaneousReceivableCustomers = customers;
            // Copied into an ArrayList, the type the field and the adapter use.
            paymentExtensions = new ArrayList<>(extensions);

            // When both lists are null or empty there is nothing to show, so the host's dialog is
            // raised and bindList is not reached.
            if (UtilCollection.isNullOrEmpty(accountsReceivableAccounts) &&
                    UtilCollection.isNullOrEmpty(miscellaneousReceivableCustomers)) {
                handleNoAccounts();
            } else {
                bindList();
            }
            return null;
        };

        // Failure path: shows an error message, then marks loading as finished.
        Function1<Throwable, Unit> onError = throwable -> {
            // Errors are rethrown wrapped; every other throwable is cast to Exception below.
            if(throwable instanceof Error) {
                throw new Error(throwable);
            }

            Exception exception = (Exception) throwable;
            // Only a DataProviderException carrying NO_CONNECTION gets the no-internet text; every
            // other exception gets the generic text.
            if(exception instanceof DataProviderException
                    && ((DataProviderException) exception).getResultCode() == ResultCode.NO_CONNECTION) {
                // Can't connect to the site
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.account_text_unable_to_get_accounts_no_internet),
                        true
                );
            } else {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.account_text_unable_to_get_accounts),
                    true
                );
            }

            // Set even on failure, so a later onResume hides the loading view instead of showing
            // it.
            isLoaded = true;
            removeLoadingView();
            return null;
        };

        // Runs while the request is in flight; resetting isLoaded makes a resume during the fetch
        // keep the loading view.
        Function0<Unit> onLoading = () -> {
            isLoaded = false;
            showLoadingView();
            return null;
        };

        // The username is the stored "email" preference, or an empty string when none is stored.
        String username = preferences.getString("email", "");
        // The three callbacks go to LoadableResourceObserver, which observes with this fragment as
        // lifecycle owner.
        billPayViewModel.getBillPayData(
                username,
                false,
                accountServiceMap,
                customerIdsList
        ).observe(this, new LoadableResourceObserver<>(onSuccess, onError, onLoading));
    }

    /**
     * Checks the row, then notifies the listener according to the row's type. Position 0 is only
     * checked. A null item, or a type other than the two receivable kinds, notifies nobody.
     */
    private void makeSelection(int position) {
        getListView().setItemChecked(position, true);

        if (position > 0) {
            BillableAdapter.Billable billable = (BillableAdapter.Billable) adapter.getItemOrNull(position);

            if (billable == null) return;

            if (billable.getType() == AccountType.ACCOUNTS_RECEIVABLE) {
                listener.onAccountSelected(billable.getAccountsReceivableAccount());
            } else if (billable.getType() == AccountType.MISCELLANEOUS_RECEIVABLE) {
                listener.onInvoiceSelected(
                        billable.getInvoice(),
                        billable.getMiscellaneousReceivableCustomer(),
                        billable.getMiscellaneousReceivableAccountID()
                );
            }
        }
    }

    /**
     * Runs on the success path after both lists are set. It filters them by fragmentConfiguration,
     * fills the adapter with one group per customer, then auto-selects a lone item or reports an
     * empty result, and finally clears the loading view.
     */
    void bindList() {
        // The inactive-account and duplicate-number filters replace the list with UtilAccount's
        // results before the in-place pass below.
        if (!fragmentConfiguration.includeInactiveAccounts) {
            this.accountsReceivableAccounts = UtilAccount.getActiveAccounts(accountsReceivableAccounts);
        }

        if (!fragmentConfiguration.showDuplicateAccounts) {
            this.accountsReceivableAccounts = UtilAccount.removeAccountsWithSameAccountNumber(accountsReceivableAccounts);
        }

        // Removal goes through the iterator and edits the list in place, so the list reaching this
        // point must support remove.
        for (Iterator<Account> it = accountsReceivableAccounts.listIterator(); it.hasNext();) {
            Account account = it.next();

            // A prepaid account excluded by includePrepaid is dropped before the payable test
            // runs.
            if (!fragmentConfiguration.includePrepaid && UtilAccount.isAccountPrepaid(account)) {
                it.remove();
            } else if (fragmentConfiguration.showOnlyPayable &&
                    account.getSummary().getTotalAmtDue().compareTo(BigDecimal.ZERO) < 1) {
                // compareTo(ZERO) < 1 means the amount due is zero or negative: 0.00 compares as 0
                // and is removed, 12.50 compares as 1 and is kept.
                it.remove();
            }
        }

        for (Iterator<Customer> it = miscellaneousReceivableCustomers.listIterator(); it.hasNext();) {
            Customer customer = it.next();
            List<Invoice> invoices = customer.getInvoices();

            // Empties the customer's own invoice list in place rather than replacing it.
            if (!fragmentConfiguration.includeInvoices && !UtilCollection.isNullOrEmpty(invoices)) {
                invoices.clear();
            }
            
            if (fragmentConfiguration.showOnlyPayable && invoices != null) {
                // A null invoices list has nothing to filter, so it is skipped here.
                for (Iterator<Invoice> it2 = invoices.listIterator(); it2.hasNext();) {
                    Invoice invoice = it2.next();
                    // Applies the same zero-or-negative rule as for accounts to each invoice's
                    // balance due.
                    if (invoice.getBalanceDue().compareTo(BigDecimal.ZERO) < 1) {
                        it2.remove();
                    }
                }
            }

            //Keep only the first invoice for each account ID
            if (fragmentConfiguration.rollUpInvoices) {
                // For example, invoices for accounts A, B, A become A, B: the first invoice per
                // account ID is kept, in list order.
                Iterator<Invoice> it2 = invoices.listIterator();
                ArrayList<String> accountIDs = new ArrayList<>();

                while (it2.hasNext()) {
                    Invoice invoice = it2.next();

                    if (accountIDs.contains(invoice.getAccountId()))
                    {
                        it2.remove();
                    }
                    else
                    {
                        accountIDs.add(invoice.getAccountId());
                    }
                }
            }

            // Runs after the invoice filters, so a customer whose invoices were all cleared or
            // removed above is dropped unless showAllCustomers is set.
            if (!fragmentConfiguration.showAllCustomers && UtilCollection.isNullOrEmpty(invoices)) {
                it.remove();
            }
        }

        Map<String, List<BillableAdapter.Billable>> customerBillables = generateCustomerToBillablesMap();

        // The adapter gets the coop settings, the extensions and the display flags; the groups are
        // added to it below.
        this.adapter = new BillableAdapter(this.getActivity(), configuration.getSettings(), paymentExtensions,
                configuration.getSettings().getShowPaymentExtensions(), isEnabled, showDueAmounts,
                fragmentConfiguration.rollUpInvoices, fragmentConfiguration.showTags,
                fragmentConfiguration.showOnlyAccountNumberAndAddress, fragmentConfiguration.overrideAccountMessage);
        setListAdapter(this.adapter);

        // Groups are added in HashMap iteration order, which is unspecified; only the order within
        // each group is fixed, by getComparator.
        for (Map.Entry<String, List<BillableAdapter.Billable>> entry : customerBillables.entrySet()) {
            // A plain ArrayAdapter only holds one group's items; 0 is passed as its layout
            // resource.
            ArrayAdapter<BillableAdapter.Billable> adapter = new ArrayAdapter<>(getActivity(), 0);

            //sort the billables within each group
            Collections.sort(entry.getValue(), getComparator());

            for (BillableAdapter.Billable billable : entry.getValue()) {
                adapter.add(billable);
            }

            // get(0) always finds an element: convert returns at least one billable per customer,
            // and each account adds one.
            String customerName = entry.getValue().get(0).getCustomerName();
            this.adapter.addGroup(customerName, adapter);
        }

        this.adapter.notifyDataSetChanged();

        // With exactly one account and alwaysShowList not set, position 1 (the first row after the
        // header) is chosen, and a single-pane host closes.
        if (UtilAccount.countOfAccounts(miscellaneousReceivableCustomers, accountsReceivableAccounts) == 1) {
            if (!fragmentConfiguration.alwaysShowList) {
                makeSelection(1);
                // Only a BaseSinglePaneActivity host is finished after the auto-selection; other
                // hosts stay open.
                if (getActivity() instanceof BaseSinglePaneActivity) {
                    getActivity().finish();
                }
            }
        } else {
            // With zero or several accounts, the dialog appears only when no account and no
            // invoice remains after filtering.
            if (!hasBillableAccountOrInvoice()) {
                handleNoAccounts();
            }
        }

        // Reached on every branch, including after a single-pane host has been asked to finish.
        isLoaded = true;
        removeLoadingView();
    }

    /**
     * Groups miscellaneous-receivable customers by customer ID and accounts by the string form of
     * their customer number, so an account joins a customer's group when the two strings match. A
     * repeated customer ID adds its billables to the existing list. The account list is sorted in
     * place first, so accounts enter each group in that order before getComparator re-sorts them.
     */
    private Map<String, List<BillableAdapter.Billable>> generateCustomerToBillablesMap() {
        //Group all billables by customer ID
        Map<String, List<BillableAdapter.Billable>> customerBillables = new HashMap<>();

        //Sort by customer number and account number
        Collections.sort(accountsReceivableAccounts, UtilAccount.ACCOUNT_CUSTOMER_AND_ACCOUNT_NUMBER_COMPARATOR);

        if (!UtilCollection.isNullOrEmpty(miscellaneousReceivableCustomers)) {
            for (Customer customer : miscellaneousReceivableCustomers) {
                List<Invoice> invoices = customer.getInvoices();

                if(customerBillables.get(customer.getId()) != null) {
                    customerBillables.get(customer.getId()).addAll(convert(invoices, customer, fragmentConfiguration));
                }
                else {
                    customerBillables.put(customer.getId(), convert(invoices, customer, fragmentConfiguration));
                }
            }
        }

        if (!UtilCollection.isNullOrEmpty(accountsReceivableAccounts)) {
            for (Account account : accountsReceivableAccounts) {
                List<BillableAdapter.Billable> values = customerBillables.get(String.valueOf(account.getSummary().getId().getCustNbr()));
                if (values == null) {
                    values = new ArrayList<>();
                    customerBillables.put(String.valueOf(account.getSummary().getId().getCustNbr()), values);
                }

                values.add(new BillableAdapter.Billable(account));
            }
        }

        return customerBillables;
    }

    /**
     * Turns one customer into billables. With useInvoiceList and a non-empty invoice list, it
     * makes one per invoice. Otherwise it makes one per account ID, and a null or empty ID gives a
     * customer-only billable. With no account IDs, it makes a single customer-only billable. For
     * example, account IDs ["7", ""] with useInvoiceList off give a (customer, "7") billable and a
     * customer-only one.
     */
    private static List<BillableAdapter.Billable> convert(List<Invoice> invoices, Customer customer, Configuration fragmentConfiguration) {
        List<BillableAdapter.Billable> billables = new ArrayList<>();

        if (fragmentConfiguration.useInvoiceList && !UtilCollection.isNullOrEmpty(invoices)) {
            for (Invoice invoice : invoices) {
                billables.add(new BillableAdapter.Billable(invoice, customer));
            }
        } else {
            if (!UtilCollection.isNullOrEmpty(customer.getAccountIds())) {
                for (String accountId : customer.getAccountIds()) {
                    if (!UtilString.isNullOrEmpty(accountId)) {
                        billables.add(new BillableAdapter.Billable(customer, accountId));
                    } else {
                        billables.add(new BillableAdapter.Billable(customer));
                    }
                }
            } else {
                billables.add(new BillableAdapter.Billable(customer));
            }
        }

        return billables;
    }

    /**
     * The cast requires the host to be a BaseActivity; nothing happens while the fragment has no
     * activity.
     */
    private void handleNoAccounts() {
        if (getActivity() != null) {
            ((BaseActivity)getActivity()).showMessageDialog(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.bill_pay_dialog_no_accounts),
                    true,
                    NO_ACCOUNTS_DIALOG_TAG);
        }
    }

    /**
     * Adds the remaining accounts to the invoices across all customers. A customer with account
     * IDs but no invoices counts zero, so no accounts plus only such customers gives false.
     */
    private boolean hasBillableAccountOrInvoice() {
        return accountsReceivableAccounts.size() + UtilCustomer.countInvoices(miscellaneousReceivableCustomers) > 0;
    }

    /**
     * Two accounts-receivable rows order by customer number descending, then by account number
     * ascending, both compared as strings, so customer "9" sorts before "10" because "9" is
     * greater as text. Two miscellaneous-receivable rows that both have invoices order by due date
     * ascending. Every other pair returns -1.
     */
    private static Comparator<BillableAdapter.Billable> getComparator() {
        return new Comparator<BillableAdapter.Billable>() {
            @Override
            public int compare(BillableAdapter.Billable billable1, BillableAdapter.Billable billable2) {
                if (billable1.getType() == AccountType.ACCOUNTS_RECEIVABLE && billable2.getType() == AccountType.ACCOUNTS_RECEIVABLE) {
                    int compareByCustNumberResult = billable2.getAccountsReceivableAccount().getSummary().getId().getCustNbr().toString().
                            compareTo(billable1.getAccountsReceivableAccount().getSummary().getId().getCustNbr().toString());
                    if (compareByCustNumberResult == 0) {
                        return billable1.getAccountsReceivableAccount().getSummary().getId().getAcctNbr().toString().
                                compareTo(billable2.getAccountsReceivableAccount().getSummary().getId().getAcctNbr().toString());
                    } else {
                        return compareByCustNumberResult;
                    }
                } else if (billable1.getType() == AccountType.MISCELLANEOUS_RECEIVABLE && billable2.getType() == AccountType.MISCELLANEOUS_RECEIVABLE) {
                    if (billable1.getInvoice() != null && billable2.getInvoice() != null) {
                        return billable1.getInvoice().getDueOn().compareTo(billable2.getInvoice().getDueOn());
                    }
                }

                return -1;
            }
        };
    }

    @Override
    public String getPageName() {
        return null;
    }

    /**
     * Parcelable set of flags built through Builder and read by bindList and the adapter; its
     * fields are final and have no setters.
     */
    public static class Configuration implements Parcelable {
        //Basically want this to be immutable
        final boolean showAllAccounts;
        final boolean showOnlyPayable;
        final boolean loadRecurringPaymentMethods;
        final boolean includePrepaid;
        final boolean forceRefresh;
        final boolean alwaysShowList;
        final boolean includeInvoices;
        final boolean rollUpInvoices;
        final boolean showAllCustomers;
        final boolean includeInactiveAccounts;
        final boolean useInvoiceList;
        final boolean showTags;
        final boolean showDuplicateAccounts;
        final boolean showOnlyAccountNumberAndAddress;
        final boolean overrideAccountMessage;

        Configuration(Builder builder) {
            this.showAllAccounts = builder.showAllAccounts;
            this.showOnlyPayable = builder.showOnlyPayable;
            this.loadRecurringPaymentMethods = builder.loadRecurringPaymentMethods;
            this.includePrepaid = builder.includePrepaid;
            this.forceRefresh = builder.forceRefresh;
            this.alwaysShowList = builder.alwaysShowList;
            this.includeInvoices = builder.includeInvoices;
            this.rollUpInvoices = builder.rollUpInvoices;
            this.showAllCustomers = builder.showAllCustomers;
            this.includeInactiveAccounts = builder.includeInactiveAccounts;
            this.useInvoiceList = builder.useInvoiceList;
            this.showTags = builder.showTags;
            this.showDuplicateAccounts = builder.showDuplicateAccounts;
            this.showOnlyAccountNumberAndAddress = builder.showOnlyAccountNumberAndAddress;
            this.overrideAccountMessage = builder.overrideAccountMessage;
        }

        /**
         * Boolean parcelable constructor
         * @param in The parcel to read from
         */
        protected Configuration(Parcel in) {
            // Reads the fifteen flags in exactly the order writeToParcel writes them; adding or
            // reordering a field means changing both places in step.
            EnhancedParcel parcelUtil = new EnhancedParcel(in);

            this.showAllAccounts = parcelUtil.readBoolean();
            this.showOnlyPayable = parcelUtil.readBoolean();
            this.loadRecurringPaymentMethods = parcelUtil.readBoolean();
            this.includePrepaid = parcelUtil.readBoolean();
            this.forceRefresh = parcelUtil.readBoolean();
            this.alwaysShowList = parcelUtil.readBoolean();
            this.includeInvoices = parcelUtil.readBoolean();
            this.rollUpInvoices = parcelUtil.readBoolean();
            this.showAllCustomers = parcelUtil.readBoolean();
            this.includeInactiveAccounts = parcelUtil.readBoolean();
            this.useInvoiceList = parcelUtil.readBoolean();
            this.showTags = parcelUtil.readBoolean();
            this.showDuplicateAccounts = parcelUtil.readBoolean();
            this.showOnlyAccountNumberAndAddress = parcelUtil.readBoolean();
            this.overrideAccountMessage = parcelUtil.readBoolean();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The write order must mirror the Parcel constructor above field for field.
            EnhancedParcel parcelUtil = new EnhancedParcel(dest);

            parcelUtil.writeBoolean(this.showAllAccounts);
            parcelUtil.writeBoolean(this.showOnlyPayable);
            parcelUtil.writeBoolean(this.loadRecurringPaymentMethods);
            parcelUtil.writeBoolean(this.includePrepaid);
            parcelUtil.writeBoolean(this.forceRefresh);
            parcelUtil.writeBoolean(this.alwaysShowList);
            parcelUtil.writeBoolean(this.includeInvoices);
            parcelUtil.writeBoolean(this.rollUpInvoices);
            parcelUtil.writeBoolean(this.showAllCustomers);
            parcelUtil.writeBoolean(this.includeInactiveAccounts);
            parcelUtil.writeBoolean(this.useInvoiceList);
            parcelUtil.writeBoolean(this.showTags);
            parcelUtil.writeBoolean(this.showDuplicateAccounts);
            parcelUtil.writeBoolean(this.showOnlyAccountNumberAndAddress);
            parcelUtil.writeBoolean(this.overrideAccountMessage);
        }

        @Override
        public int describeContents() {
            // The parcel holds only booleans and no file descriptors, hence 0.
            return 0;
        }

        /**
         * Android rebuilds the object through this static CREATOR field when reading it from a
         * Parcel.
         */
        public static final Creator<Configuration> CREATOR = new Creator< Configuration >() {
            @Override
            public Configuration createFromParcel(Parcel in) {
                return new Configuration(in);
            }

            @Override
            public Configuration[] newArray(int size) {
                return new Configuration[size];
            }
        };

        /**
         * Flags left unset default to false, while alwaysShowList, includeInvoices,
         * useInvoiceList, showTags and showDuplicateAccounts default to true. So a bare
         * Builder().build() makes bindList drop prepaid and inactive accounts and never
         * auto-select a lone account.
         */
        public static class Builder
        {
            boolean showAllAccounts;

            boolean showOnlyPayable;

            boolean loadRecurringPaymentMethods = false;

            boolean includePrepaid;

            boolean forceRefresh;

            boolean alwaysShowList = true;

            boolean includeInvoices = true;

            boolean rollUpInvoices = false;

            boolean showAllCustomers = false;

            boolean includeInactiveAccounts = false;

            boolean useInvoiceList = true;

            boolean showTags = true;

            boolean showDuplicateAccounts = true;

            boolean showOnlyAccountNumberAndAddress = false;

            boolean overrideAccountMessage = false;

            public Builder()
            {
            }

            public Builder showAllAccounts(boolean showAllAccounts)
            {
                this.showAllAccounts = showAllAccounts;
                return this;
            }

            public Builder showOnlyPayable(boolean showOnlyPayable)
            {
                this.showOnlyPayable = showOnlyPayable;
                return this;
            }

            public Builder loadRecurringPaymentMethods(boolean loadRecurringPaymentMethods)
            {
                this.loadRecurringPaymentMethods = loadRecurringPaymentMethods;
                return this;
            }

            public Builder includePrepaid(boolean includePrepaid)
            {
                this.includePrepaid = includePrepaid;
                return this;
            }

            public Builder forceRefresh(boolean forceRefresh)
            {
                this.forceRefresh = forceRefresh;
                return this;
            }

            public Builder alwaysShowList(boolean alwaysShowList)
            {
                this.alwaysShowList = alwaysShowList;
                return this;
            }

            public Builder includeInvoices(boolean includeInvoices) {
                this.includeInvoices = includeInvoices;
                return this;
            }

            public Builder rollUpInvoices(boolean rollUpInvoices) {
                this.rollUpInvoices = rollUpInvoices;
                return this;
            }

            public Builder showAllCustomers(boolean showAllCustomers) {
                this.showAllCustomers = showAllCustomers;
                return this;
            }

            public Builder includeInactiveAccounts(boolean includeInactiveAccounts) {
                this.includeInactiveAccounts = includeInactiveAccounts;
                return this;
            }

            public Builder useInvoiceList(boolean useInvoiceList) {
                this.useInvoiceList = useInvoiceList;
                return this;
            }

            public Builder showTags(boolean showTags) {
                this.showTags = showTags;
                return this;
            }

            public Builder showDuplicateAccounts(boolean showDuplicateAccounts) {
                this.showDuplicateAccounts = showDuplicateAccounts;
                return this;
            }

            public Builder showOnlyAccountNumberAndAddress(boolean showOnlyAccountNumberAndAddress) {
                this.showOnlyAccountNumberAndAddress = showOnlyAccountNumberAndAddress;
                return this;
            }

            public Builder overrideAccountMessage(boolean overrideAccountMessage) {
                this.overrideAccountMessage = overrideAccountMessage;
                return this;
            }

            /**
             * Copies the current values, so later Builder calls do not change a Configuration
             * already built.
             */
            public Configuration build()
            {
                return new Configuration(this);
            }
        }
    }
}
