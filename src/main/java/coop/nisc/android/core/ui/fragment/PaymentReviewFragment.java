/*
 * Shows a review screen for a pending bill payment and hands the confirmed payment to the host
 * activity. newInstance packs the inputs into the fragment arguments. onAttach loads the coop
 * configuration and the view model. onCreateView caches the views. onActivityCreated reads the
 * arguments back and starts a load of accounts and customers, but only on the first load. When the
 * result arrives, the observer copies it into the fragment's lists and calls bindData, which fills
 * fees, balances, dates and payment-method details. The isInitialLoad flag is saved with instance
 * state and decides whether a later onStart reloads the data. The make-payment button checks the
 * CVV and then passes the current lists, amount, date and switch state to
 * PaymentReviewButtonListener.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.extensions.CustomerExtensionKt;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.payment.CreditCardType;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.ScheduledDate;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.ui.activity.BaseActivity;
import coop.nisc.android.core.ui.activity.BillableActivity;
import coop.nisc.android.core.ui.activity.ReconnectAccountListActivity;
import coop.nisc.android.core.ui.widget.CustomEditText;
import coop.nisc.android.core.ui.widget.CustomSwitch;
import coop.nisc.android.core.ui.widget.ListButton;
import coop.nisc.android.core.ui.widget.ScrollingTextView;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilAnalytics;
import coop.nisc.android.core.util.UtilBillPay;
import coop.nisc.android.core.util.UtilCollection;
import coop.nisc.android.core.util.UtilCurrency;
import coop.nisc.android.core.util.UtilDate;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.PaymentsViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * UI for reviewing and submitting a payment.
 */
public class PaymentReviewFragment extends BaseFragment {

    /**
     * Saved-state key for isInitialLoad, so a recreated fragment knows whether its first bind
     * already happened.
     */
    private static final String IS_INITIAL_LOAD = "isInitialLoad";

    /**
     * Set by PaymentReviewFragment$$MemberInjector from the scope's SharedPreferences binding.
     */
    @Inject
    SharedPreferences preferences;
    /**
     * Start empty and are replaced with copies each time the view model posts a result. The
     * accounts click handler and the make-payment callback read whatever lists are current at
     * click time.
     */
    private ArrayList<Account> accounts = new ArrayList<>();
    private ArrayList<Customer> customers = new ArrayList<>();
    /**
     * Null until the first accounts result arrives. The result observer assigns it (empty when the
     * view model has none) before calling bindData, and getTotalAmountDue and showReconnectFees
     * rely on that.
     */
    private ArrayList<Account> reconnectedAccounts;
    /**
     * True when the payment method is already saved. It hides the store switch and selects the
     * stored-method disclaimer.
     */
    private boolean stored;
    private NiscEAcct paymentMethod;
    private ScheduledDate paymentDate;
    /**
     * Parsed from the currency string argument. It is shown as the payment and, with the
     * convenience fee added, as the payment amount.
     */
    private BigDecimal paymentAmount;
    /**
     * Loaded in onAttach. It supplies the convenience fee, the card-code and storing flags, and
     * the coop name used in the disclaimer.
     */
    private CoopConfiguration configuration;

    // may be null; the total is then calculated from the accounts and customers
    private Map<Account, BigDecimal> payments;
    private PaymentReviewButtonListener buttonListener;
    /**
     * True until the first successful bind. While true, onActivityCreated starts the load; once
     * false, onStart reloads instead.
     */
    private boolean isInitialLoad = true;
    private PaymentsViewModel paymentsViewModel;
    private View rootView;
    private ScrollingTextView accountView;
    private LinearLayout accountsContainer;
    private ViewGroup paymentReviewCVVCont;
    private ViewGroup storePaymentMethodCont;
    private TextView disclaimerTextView;
    private ScrollingTextView accountBalancesView;
    private TextView paymentAmountField;
    private TextView paymentField;
    private TextView paymentDateField;
    private ScrollingTextView convenienceFeeView;
    private ScrollingTextView reconnectFeeView;
    private ScrollingTextView reconnectFeeTotalAccounts;
    private TextView reconnectFeeLbl;
    private TextView pastDueView;
    private ScrollingTextView totalDueView;
    private ViewGroup convenienceFeeCont;
    private ViewGroup disclaimerCont;
    private ViewGroup totalDueCont;
    private ListButton paymentMethodBtn;
    private CustomSwitch storePaymentMethodSwitch;
    private CustomEditText cvvCodeView;
    private TextView accountBalancesLbl;

    /**
     * Stores every input in the arguments Bundle under the same keys onActivityCreated reads back.
     * totalAmountDue travels as a formatted currency string and is parsed there, and the payments
     * map is stored as a nested Bundle.
     */
    public static PaymentReviewFragment newInstance(AccountServiceMap accountServiceMap,
                                                    ArrayList<String> miscellaneousReceivableCustomerIds, Invoice miscellaneousReceivableInvoice,
                                                    NiscEAcct niscEAcct, ScheduledDate paymentDate, boolean isStored, String totalAmountDue,
                                                    Map<Account, BigDecimal> payments, AccountServiceMap reconnectedAccountMap) {
        PaymentReviewFragment fragment = new PaymentReviewFragment();

        Bundle args = new Bundle();
        args.putParcelable("coop.nisc.android.core.NiscEAcct", niscEAcct);
        args.putString("coop.nisc.android.core.PaymentAmount", totalAmountDue);
        args.putParcelable("coop.nisc.android.core.PaymentDate", paymentDate);
        args.putParcelable("coop.nisc.android.core.AccountServiceMap", accountServiceMap);
        args.putStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList", miscellaneousReceivableCustomerIds);
        args.putParcelable("coop.nisc.android.core.miscellaneousReceivableInvoice", miscellaneousReceivableInvoice);
        args.putParcelable("coop.nisc.android.core.ReconnectedAccountServiceMap", reconnectedAccountMap);
        args.putBoolean("coop.nisc.android.core.Stored", isStored);
        args.putBundle("coop.nisc.android.core.Payments", UtilPayment.bundlePayments(payments));

        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Runs before onCreateView and onActivityCreated, so configuration, buttonListener and
     * paymentsViewModel are set before any binding. The view model is scoped to this fragment.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        try {
            ConfigurationManager cm = SmartHubToothpick.getInjector().getInstance(ConfigurationManager.class);
            this.configuration = cm.getCoopConfiguration();

        } catch (Exception e) {
            Logger.e(PaymentReviewFragment.class, e.getMessage(), e);
            // Any failure to get the configuration stops the attach. The cause is only logged, not
            // chained into the new exception.
            throw new IllegalStateException("An exception occurred while trying to get the coop configuration.");
        }

        try {
            // The host context must implement PaymentReviewButtonListener; otherwise attaching
            // fails with a ClassCastException naming that interface.
            buttonListener = (PaymentReviewButtonListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException("activity must implement PaymentReviewButtonListener");
        }

        paymentsViewModel = new ViewModelProvider(this).get(PaymentsViewModel.class);
    }

    /**
     * Restores the load flag, reads the payment inputs from the arguments on every call, and
     * starts a load only on the first creation. Observers are registered each time.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (savedInstanceState != null) {
            isInitialLoad = savedInstanceState.getBoolean(IS_INITIAL_LOAD);
        }

        Bundle args = getArguments();
        if (args != null) {

            AccountServiceMap accountServiceMap = args.getParcelable("coop.nisc.android.core.AccountServiceMap");
            AccountServiceMap reconnectedAccountMap = args.getParcelable("coop.nisc.android.core.ReconnectedAccountServiceMap");
            ArrayList<String> miscellaneousReceivableCustomerIds = args.getStringArrayList("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList");
            Invoice miscellaneousReceivableInvoice = args.getParcelable("coop.nisc.android.core.miscellaneousReceivableInvoice");
            paymentMethod = args.getParcelable("coop.nisc.android.core.NiscEAcct");
            paymentAmount = UtilCurrency.parseBigDecimalFromCurrency(args.getString("coop.nisc.android.core.PaymentAmount"));
            paymentDate = args.getParcelable("coop.nisc.android.core.PaymentDate");
            stored = args.getBoolean("coop.nisc.android.core.Stored");
            // Yields null when no payments map was passed; getTotalAmountDue then sums from the
            // loaded accounts and customers.
            payments = UtilPayment.unbundlePayments(args.getBundle("coop.nisc.android.core.Payments"));

            // After recreation with isInitialLoad already false, no load starts here; onStart's
            // reload refreshes the data instead.
            if (isInitialLoad) {
                if (accountServiceMap != null && !accountServiceMap.getAccountNumbersInMap().isEmpty()) {
                    paymentsViewModel.loadAccountsAndCustomers(false, accountServiceMap, reconnectedAccountMap,
                            miscellaneousReceivableCustomerIds, miscellaneousReceivableInvoice);
                } else {
                    // With a null or empty account map, both maps are replaced by empty ones, so
                    // only the miscellaneous-receivable customer ids and invoice drive the load.
                    // This holds even when a reconnected map was passed.
                    paymentsViewModel.loadAccountsAndCustomers(false, new AccountServiceMap(), new AccountServiceMap(),
                            miscellaneousReceivableCustomerIds, miscellaneousReceivableInvoice);
                }
            }
        }

        // Observers are tied to this fragment's lifecycle, so LiveData delivers values only while
        // it is started.
        setupObservers();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Skipped on the first start because onActivityCreated already began the load. Later
        // starts, such as returning from BillableActivity or ReconnectAccountListActivity, reload
        // and rebind.
        if (!isInitialLoad) {
            paymentsViewModel.reloadAccountsAndCustomers();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Persisting the flag stops a recreated fragment from starting a second initial load.
        outState.putBoolean(IS_INITIAL_LOAD, isInitialLoad);
    }

    private void setupObservers() {
        paymentsViewModel.getLiveLoadingAccountsAndCustomers().observe(this, isLoading -> {
            if (isLoading) {
                showLoadingView();
            } else {
                removeLoadingView();
            }
        });

        paymentsViewModel.getLiveError().observe(this, error -> {
            // The host activity must be a BaseActivity. An Exception that maybeHandleException
            // accepts shows nothing here; any other error, or an unhandled exception, gets the
            // generic contact-us message.
            if (!(error instanceof Exception && ((BaseActivity) requireActivity()).maybeHandleException((Exception) error))) {
                showMessageView(getString(R.string.generic_dialog_title_error),
                        getString(R.string.generic_dialog_msg_contact_us),
                        true);
            }
        });

        paymentsViewModel.getLiveAccountsAndCustomersResult().observe(this, accountsAndCustomers -> {

            List<Account> accountsResult = accountsAndCustomers.getAccountsResult();
            List<Customer> customersResult = accountsAndCustomers.getCustomersResult();
            List<Account> reconnectedAccountList = accountsAndCustomers.getReconnectAccountsResult();

            // With neither accounts nor customers, an error message is shown, nothing is bound and
            // isInitialLoad stays true.
            if (UtilCollection.isNullOrEmpty(accountsResult) && UtilCollection.isNullOrEmpty(customersResult)) {
                showMessageView(getString(R.string.generic_dialog_title_error),
                        getString(R.string.generic_dialog_msg_contact_us),
                        true);
            } else {
                // The lists are copied before binding. The reconnect list is copied too; a null
                // list is copied as an empty one.
                accounts = accountsResult != null ? new ArrayList<>(accountsResult) : new ArrayList<>();
                customers = customersResult != null ? new ArrayList<>(customersResult) : new ArrayList<>();
                reconnectedAccounts = reconnectedAccountList != null ? new ArrayList<>(reconnectedAccountList) : new ArrayList<>();

                bindData();
                // Cleared only after a successful bind, so onStart reloads from then on.
                isInitialLoad = false;
            }
        });
    }

    @Override
    public String getPageName() {
        return UtilAnalytics.INSTANCE.buildPageView("billPay", "paymentReview");
    }

    /**
     * Fills the UI with data
     */
    private void bindData() {

        int totalAccounts;

        BigDecimal amtDue = getTotalAmountDue();
        // The fee section appears only for a positive fee. A zero or null fee leaves the separate
        // payment row hidden.
        BigDecimal convenienceFee = UtilAccount.getConvenienceFee(accounts, customers, configuration.getSettings().getConvenienceFee());
        if (convenienceFee != null && convenienceFee.doubleValue() > 0) {
            showConvenienceFee(convenienceFee);
        }

        // Fee rows are considered only when some loaded account is disconnected; showReconnectFees
        // still needs reconnected accounts to show anything.
        if (UtilAccount.hasDisconnectedAccount(accounts)) {
            showReconnectFees();
        }

        if (paymentDate != null) {
            showPaymentDate();
        }

        int invoiceSize = UtilAccount.getInvoices(customers, true).size();
        // Counts utility accounts plus invoices from the customers. For example, 2 accounts and 1
        // invoice give 3, which selects the plural label and makes the accounts row clickable.
        totalAccounts = accounts.size() + invoiceSize;

        TextView accountLbl = rootView.findViewById(R.id.account_lbl);
        accountLbl.setText(getResources().getQuantityString(R.plurals.bill_pay_label_account, totalAccounts));

        // Uses a different count (unique accounts across customers and accounts) than
        // totalAccounts, to choose between one account number and an "N accounts" text.
        String accountText = getAccountText(accounts, customers);

        if (totalAccounts > 1) {
            accountBalancesLbl.setText(getContext().getString(R.string.bill_pay_label_plural_account_balance));
            accountView.setText(accountText);
            accountsContainer.setClickable(true);
        } else {
            accountView.setText(accountText);
            accountsContainer.setClickable(false);
        }

        //For prepaid - No balances are displayed
        if (UtilCollection.isNullOrEmpty(accounts) || !UtilAccount.isAccountPrepaid(accounts.get(0))) {
            showAccountBalances(UtilAccount.calculateTotalBalance(accounts, customers));
            showTotalDue(amtDue);
        }


        paymentMethodBtn.setLeftText(UtilPayment.getDisplayForPaymentMethod(paymentMethod) + ":");
        // Prefers the full account number, masked locally. When none is present, it falls back to
        // the masked number already on the account; either way the result is then shortened for
        // the button.
        String acctNumber = UtilString.isNullOrEmpty(paymentMethod.getAccount().getActualNbr()) ?
                paymentMethod.getAccount().getMaskedNbr() :
                UtilPayment.maskNumber(paymentMethod.getAccount().getActualNbr());

        paymentMethodBtn.setRightText(UtilPayment.getShortenedMaskedNumber(acctNumber));

        // cvv isn't necessary with ACH
        if (paymentMethod.isCardSw() && configuration.getSettings().getUseCardCode() && paymentDate == null) {
            showCreditCardCode();
        }

        // Offering to store the method needs it to be unsaved, the coop to allow storing, and the
        // payment to be immediate.
        if (!stored && configuration.getSettings().getAllowStoringAccountInfo() && paymentDate == null) {
            showStorePaymentMethodSwitch();
        }

        boolean isCurrentAmountPastDue = UtilAccount.hasCurrentAmountPastDue(accounts, customers);
        boolean isPastDueAmount = UtilAccount.hasPastDueAmount(accounts, customers);

        // Either past-due condition turns the balance red and shows the past-due message; neither
        // leaves both untouched.
        if (isCurrentAmountPastDue || isPastDueAmount) {
            accountBalancesView.setTextColor(Color.parseColor(getResources().getString(R.color.red)));
            pastDueView.setVisibility(View.VISIBLE);
            pastDueView.setText(UtilBillPay.Companion.getPastDueMessage(accounts, customers, getContext()));
        }

        // The disclaimer container is shown only for non-card methods.
        if (!paymentMethod.isCardSw()) {
            disclaimerCont.setVisibility(View.VISIBLE);
        }

        paymentField.setText(UtilCurrency.formatCurrency(paymentAmount));
        // For example, a payment of 100.00 with a 2.50 fee shows 100.00 in the payment row and
        // 102.50 as the payment amount.
        paymentAmountField.setText(UtilCurrency.formatCurrency(paymentAmount.add(convenienceFee)));

        // The text set in onCreateView was computed before onActivityCreated read stored from the
        // arguments, so it is recomputed here with the real value.
        updateDisclaimer();
    }

    private String getAccountText(List<Account> accounts, List<Customer> customers) {

        // At least one list is non-empty here because the result observer shows an error
        // otherwise. So when accounts is empty, customers.get(0) exists.
        int totalAccounts = UtilAccount.countOfUniqueAccounts(customers, accounts);
        String accountText = "";
        if (totalAccounts > 1) {
            accountText = "";
        } else if (!accounts.isEmpty()) {
            // Takes the number from the first account's summary id; a customer's first account id
            // is used only when there are no utility accounts.
            accountText = accounts.get(0).getSummary().getId().getAcctNbr().toString();
        } else {
            accountText = customers.get(0).getAccountIds().get(0);
        }
        return totalAccounts > 1 ? getResources().getString(R.string.bill_pay_text_number_accounts, Integer.valueOf(totalAccounts))
                : accountText;
    }

    /**
     * Does nothing when no accounts were reconnected. Otherwise it sums each reconnected account's
     * fee, e.g. 25.00 and 40.00 show 65.00 with the plural label for quantity 2.
     */
    private void showReconnectFees() {

        if (!UtilCollection.isNullOrEmpty(reconnectedAccounts)) {
            BigDecimal reconnectFee = BigDecimal.ZERO;
            for (Account account : reconnectedAccounts) {
                reconnectFee = reconnectFee.add(account.getSummary().getReconnectFee());
            }

            rootView.findViewById(R.id.reconnect_fee_divider).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.reconnect_fee_cont).setVisibility(View.VISIBLE);
            reconnectFeeLbl.setText(getResources().getQuantityString(R.plurals.bill_pay_label_reconnect_fee, reconnectedAccounts.size()));

            // The row linking to the reconnect list appears only when more than one utility
            // account is loaded, though its text counts the reconnected accounts.
            if (accounts.size() > 1) {
                rootView.findViewById(R.id.reconnect_fee_total_accounts_divider).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.reconnect_fee_total_accounts_cont).setVisibility(View.VISIBLE);
            }

            reconnectFeeTotalAccounts.setVisibility(View.VISIBLE);
            String text = getResources().getQuantityString(R.plurals.bill_pay_label_reconnected_services, reconnectedAccounts.size(), reconnectedAccounts.size());
            reconnectFeeTotalAccounts.setText(text);

            LinearLayout reconnectFeeTotalAccountsCont = rootView.findViewById(R.id.reconnect_fee_total_accounts_cont_clickable);
            reconnectFeeTotalAccountsCont.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    showReconnectAccountList();
                }
            });

            TextView reconnectFeeDescription = rootView.findViewById(R.id.reconnect_description);
            int reconnectDescriptionResId = R.plurals.bill_pay_label_reconnect_description;
            // The description's quantity is the number of disconnected accounts, which can differ
            // from the number reconnected.
            reconnectFeeDescription.setText(getResources().getQuantityString(reconnectDescriptionResId,
                    UtilAccount.getDisconnectedAccounts(accounts).size(), UtilAccount.getDisconnectedAccounts(accounts).size()));

            reconnectFeeView.setText(UtilCurrency.formatCurrency(reconnectFee));
        }
    }

    /**
     * Opens the reconnect list in view-only mode, passing the disconnected accounts and the
     * reconnected ones as two separate maps.
     */
    void showReconnectAccountList() {

        Intent i = new Intent(getActivity(), ReconnectAccountListActivity.class);
        AccountServiceMap disconnectedAccountServiceMap = new AccountServiceMap(UtilAccount.getDisconnectedAccounts(accounts));
        AccountServiceMap reconnectedAccountServiceMap = new AccountServiceMap(reconnectedAccounts);

        i.putExtra("coop.nisc.android.core.AccountServiceMap", disconnectedAccountServiceMap);
        i.putExtra("coop.nisc.android.core.ReconnectedAccountServiceMap", reconnectedAccountServiceMap);
        i.putExtra("viewOnly", true);
        getActivity().startActivity(i);
    }

    /**
     * Called only for scheduled payments; immediate payments leave the date row hidden.
     */
    private void showPaymentDate() {

        rootView.findViewById(R.id.payment_date_cont).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.payment_date_divider).setVisibility(View.VISIBLE);
        paymentDateField.setText(UtilDate.getDefaultDateInstance().format(paymentDate.asDate()));
    }


    /**
     * Sums the per-account payments when a payments map exists, otherwise the amount due from
     * accounts and customers, then adds every reconnect fee. For example, payments of 50.00 and
     * 30.00 plus a 25.00 reconnect fee give 105.00.
     */
    private BigDecimal getTotalAmountDue() {
        BigDecimal amount = BigDecimal.ZERO;
        if (payments != null) {
            //If we have a payments object, we need to calculate the total using that.
            for (Map.Entry<Account, BigDecimal> entry : payments.entrySet()) {
                amount = amount.add(entry.getValue());
            }
        } else {
            amount = UtilAccount.calculateTotalAmountDue(accounts, customers);
        }

        //add reconnect fees.
        for (Account account : reconnectedAccounts) {
            amount = amount.add(account.getSummary().getReconnectFee());
        }
        return amount;
    }

    private void showCreditCardCode() {

        rootView.findViewById(R.id.payment_review_cvv_divider).setVisibility(View.VISIBLE);
        paymentReviewCVVCont.setVisibility(View.VISIBLE);

        InputFilter[] filterArray = new InputFilter[1];
        // The filter caps input at 4 digits for AMX cards and 3 otherwise, matching the length
        // validateCVV later requires.
        filterArray[0] = new InputFilter.LengthFilter(CreditCardType.AMX.equals(CreditCardType.valueOf(paymentMethod.getAccount().getCreditCardType())) ? 4 : 3);
        cvvCodeView.setFilters(filterArray);
    }

    private void showStorePaymentMethodSwitch() {

        rootView.findViewById(R.id.store_payment_method_divider).setVisibility(View.VISIBLE);
        // The disclaimer divider is revealed together with the store switch.
        rootView.findViewById(R.id.disclaimer_divider).setVisibility(View.VISIBLE);
        storePaymentMethodCont.setVisibility(View.VISIBLE);
    }

    private void showAccountBalances(BigDecimal accountBal) {

        rootView.findViewById(R.id.account_balances_divider).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.account_balances_cont).setVisibility(View.VISIBLE);
        accountBalancesView.setText(UtilCurrency.formatCurrency(accountBal));
    }

    private void showConvenienceFee(BigDecimal convenienceFee) {

        rootView.findViewById(R.id.convenience_fee_divider).setVisibility(View.VISIBLE);
        convenienceFeeCont.setVisibility(View.VISIBLE);
        convenienceFeeView.setText(UtilCurrency.formatCurrency(convenienceFee));

        // The separate payment row appears only alongside a convenience fee, so the base payment
        // is listed apart from the fee-inclusive amount only when a fee applies.
        rootView.findViewById(R.id.payment_cont).setVisibility(View.VISIBLE);
        rootView.findViewById(R.id.payment_divider).setVisibility(View.VISIBLE);
    }

    private void showTotalDue(BigDecimal totalDue) {

        rootView.findViewById(R.id.total_due_divider).setVisibility(View.VISIBLE);
        totalDueCont.setVisibility(View.VISIBLE);
        totalDueView.setText(UtilCurrency.formatCurrency(totalDue));
    }


    /**
     * The CVV container is made visible only by showCreditCardCode; while it is GONE, no code is
     * needed. Otherwise the input must reach the required length, e.g. "123" fails for an AMX card
     * and the field gets an error and focus.
     */
    boolean validateCVV() {
        if (View.GONE == paymentReviewCVVCont.getVisibility()) {
            return true;
        }

        boolean valid = true;
        String cvvCode = cvvCodeView.getText().toString();
        int cvvCodeLength = CreditCardType.AMX.equals(CreditCardType.valueOf(paymentMethod.getAccount().getCreditCardType())) ? 4 : 3;

        if (cvvCode.length() < cvvCodeLength) {
            valid = false;
        }

        if (!valid) {
            cvvCodeView.setError("Please enter a valid CVV Code");
            cvvCodeView.requestFocus();
        } else {
            // A passing check clears any error left by an earlier failed attempt.
            cvvCodeView.setError(null);
        }
        return valid;
    }

    /**
     * Caches every view that bindData and the show methods later use. It runs before
     * onActivityCreated, so no data has been loaded yet.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_payment_review, container, false);

        accountView = rootView.findViewById(R.id.account);
        accountsContainer = rootView.findViewById(R.id.accounts_container_clickable);

        accountsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the fields at click time, so it sends whatever accounts and customers the
                // latest result produced. bindData sets whether the row is clickable.
                boolean includePrepaid = !UtilAccount.getPrepaidAccounts(accounts).isEmpty();
                Intent billableIntent = new Intent(getContext(), BillableActivity.class);
                billableIntent.putExtra("coop.nisc.android.core.AccountServiceMap", new AccountServiceMap(accounts));
                billableIntent.putExtra("includePrepaid", includePrepaid);
                billableIntent.putStringArrayListExtra("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList", new ArrayList<>(CustomerExtensionKt.getCustomerIds(customers)));
                startActivity(billableIntent);
            }
        });

        disclaimerCont = rootView.findViewById(R.id.disclaimer_cont);
        paymentReviewCVVCont = rootView.findViewById(R.id.payment_review_cvv_cont);
        storePaymentMethodCont = rootView.findViewById(R.id.store_payment_method_cont);

        disclaimerTextView = rootView.findViewById(R.id.disclaimer_language_check_text);
        // At this point stored still has its default and the switch has not been looked up.
        // getDisclaimer therefore treats the switch as unchecked, and the text is recomputed once
        // bindData runs.
        disclaimerTextView.setText(getDisclaimer());

        accountBalancesView = rootView.findViewById(R.id.account_balances);
        paymentAmountField = rootView.findViewById(R.id.payment_review_payment_amount);
        paymentField = rootView.findViewById(R.id.payment);
        paymentDateField = rootView.findViewById(R.id.payment_date);
        totalDueView = rootView.findViewById(R.id.total_due);
        convenienceFeeView = rootView.findViewById(R.id.convenience_fee);
        reconnectFeeView = rootView.findViewById(R.id.reconnect_fee);
        reconnectFeeTotalAccounts = rootView.findViewById(R.id.reconnect_fee_total_accounts);
        reconnectFeeLbl = rootView.findViewById(R.id.reconnect_fee_lbl);
        pastDueView = rootView.findViewById(R.id.past_due);
        totalDueCont = rootView.findViewById(R.id.total_due_cont);
        paymentMethodBtn = rootView.findViewById(R.id.payment_review_payment_method_btn);
        // The payment method is shown for reference only and cannot be changed from this screen.
        paymentMethodBtn.setClickable(false);

        storePaymentMethodSwitch = rootView.findViewById(R.id.store_payment_method_switch);
        storePaymentMethodSwitch.setListener(new CustomSwitch.CustomSwitchListener() {
            @Override
            public void onCheckedChanged() {
                // Toggling the store switch switches between the storing and one-time disclaimer
                // texts.
                updateDisclaimer();
            }
        });

        cvvCodeView = rootView.findViewById(R.id.payment_review_cvv);
        convenienceFeeCont = rootView.findViewById(R.id.convenience_fee_cont);
        accountBalancesLbl = rootView.findViewById(R.id.account_balances_lbl);

        Button cancelBtn = rootView.findViewById(R.id.payment_review_cancel_btn);
        Button makePaymentBtn = rootView.findViewById(R.id.payment_review_make_payment_btn);

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                trackButtonClickWithPageData("Cancel");
                buttonListener.cancelButtonClicked();
            }
        });

        makePaymentBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Both buttons are disabled before validation to prevent a second submission. They
                // are re-enabled only when the CVV fails, and stay disabled while the host handles
                // a valid payment.
                makePaymentBtn.setEnabled(false);
                cancelBtn.setEnabled(false);
                if (validateCVV()) {
                    trackEventWithPageData("makePaymentClicked", UtilPayment.getDisplayForPaymentMethod(paymentMethod));
                    // Passes the fragment's current lists and the raw CVV text; the text is empty
                    // when the field was never shown or filled.
                    buttonListener.makePaymentButtonClicked(accounts, customers, paymentMethod, paymentAmount, paymentDate, payments, cvvCodeView.getText().toString(),
                            storePaymentMethodSwitch.isChecked(), reconnectedAccounts);
                } else {
                    makePaymentBtn.setEnabled(true);
                    cancelBtn.setEnabled(true);
                }
            }
        });

        return rootView;
    }

    void updateDisclaimer() {
        disclaimerTextView.setText(getDisclaimer());
    }

    /**
     * The checked store switch takes precedence, then the not-stored one-time text, then the
     * stored text. Fee variants apply only to a positive NSF amount, so zero or null falls back to
     * the without-fee wording. For example, an amount of 25 inserts its formatted currency after
     * the coop name.
     */
    private String getDisclaimer() {
        BigDecimal nsfChargeAmount = getCoopConfiguration().getSettings().getNsfChargeAmount();
        String coopName = configuration.getName();
        boolean hasNsfChargeAmount = nsfChargeAmount != null && nsfChargeAmount.compareTo(BigDecimal.ZERO) > 0;
        String nsfFeeAmount = nsfChargeAmount != null ? UtilCurrency.formatCurrency(nsfChargeAmount) : "";
        // The switch is still null during onCreateView's first call, which counts as unchecked.
        boolean isCheckSelected = storePaymentMethodSwitch != null ? storePaymentMethodSwitch.isChecked() : false;

        if (isCheckSelected) {
            return hasNsfChargeAmount ? getString(R.string.bill_pay_text_one_time_check_payment_with_storing_selected_disclaimer_with_fee, coopName, nsfFeeAmount) :
                    getString(R.string.bill_pay_text_one_time_check_payment_with_storing_selected_disclaimer_without_fee, coopName);
        }

        if (!stored) {
            return hasNsfChargeAmount ? getString(R.string.bill_pay_text_one_time_check_disclaimer_with_fee, coopName, nsfFeeAmount) :
                    getString(R.string.bill_pay_text_one_time_check_disclaimer_without_fee, coopName);
        } else {
            return getString(R.string.bill_pay_text_stored_check_payment_disclaimer, coopName);
        }
    }

    /**
     * Must be implemented by the host activity, which receives cancel and confirmed-payment
     * events. saveAccount carries the store switch's state at the moment of the click.
     */
    public interface PaymentReviewButtonListener {

        void cancelButtonClicked();

        void makePaymentButtonClicked(ArrayList<Account> accounts, ArrayList<Customer> customers,
                                      NiscEAcct paymentMethod, BigDecimal paymentAmount,
                                      ScheduledDate paymentDate, Map<Account, BigDecimal> payments,
                                      String cvvCode, boolean saveAccount, ArrayList<Account> reconnectAccounts);
    }
}
