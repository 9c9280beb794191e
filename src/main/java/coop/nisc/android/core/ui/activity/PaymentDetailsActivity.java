/*
 * Runs the whole bill-pay flow in one activity. The details fragment is the first pane, and a
 * review fragment replaces it on the back stack. The review's make-payment callback turns the
 * chosen accounts, invoices and amount into AcctPayment lines: a payment without a date goes
 * through a NiscAsyncTask that creates a transaction per customer and then posts the whole group,
 * while a dated payment goes to the PaymentsViewModel, whose observer finishes the flow. Entering
 * a new payment method leaves for another activity, so the details' choices are parked in a Bundle
 * that survives recreation and is used once when the method comes back. Every path ends in
 * paymentCompleted or paymentFailed.
 */
package coop.nisc.android.core.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import coop.nisc.android.core.R;
import coop.nisc.android.core.concurrent.NiscAsyncTask;
import coop.nisc.android.core.domain.payment.StorePaymentDataRule;
import coop.nisc.android.core.extensions.CustomerExtensionKt;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.account.AccountServiceMap;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer;
import coop.nisc.android.core.pojo.miscellaneousreceivable.Invoice;
import coop.nisc.android.core.pojo.payment.AccountPayment;
import coop.nisc.android.core.pojo.payment.AccountPaymentDetail;
import coop.nisc.android.core.pojo.payment.AcctPayment;
import coop.nisc.android.core.pojo.payment.CustomerIdentifierParam;
import coop.nisc.android.core.pojo.payment.EAccount;
import coop.nisc.android.core.pojo.payment.NiscEAcct;
import coop.nisc.android.core.pojo.payment.PaymentResponse3;
import coop.nisc.android.core.pojo.payment.PaymentSubmission;
import coop.nisc.android.core.pojo.payment.ScheduledDate;
import coop.nisc.android.core.pojo.payment.ScheduledPayment;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentDetail;
import coop.nisc.android.core.pojo.payment.ScheduledPaymentGroupRequest;
import coop.nisc.android.core.pojo.payment.SecCode;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.server.provider.BillingProvider;
import coop.nisc.android.core.ui.dialog.ConfirmationDialogFragment;
import coop.nisc.android.core.ui.fragment.PaymentDetailsFragment;
import coop.nisc.android.core.ui.fragment.PaymentReviewFragment;
import coop.nisc.android.core.util.FragmentTags;
import coop.nisc.android.core.util.UtilAccount;
import coop.nisc.android.core.util.UtilPayment;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.viewmodel.LoadableResourceObserver;
import coop.nisc.android.core.viewmodel.PaymentsViewModel;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Pays bills: the details screen chooses the accounts, amount, date and payment method, the review
 * screen confirms them, and this activity submits the payment. A payment for today is sent to the
 * gateway at once; a payment for a later date is scheduled. Either way the confirmation screen
 * follows.
 * <p>
 * Result codes for the caller: 10 = paid, 11 = the payment failed, 12 = canceled on the review
 * screen.
 */
public class PaymentDetailsActivity extends BaseSinglePaneActivity implements
        PaymentDetailsFragment.PaymentMethodSelectedListener,
        PaymentReviewFragment.PaymentReviewButtonListener,
        ConfirmationDialogFragment.ConfirmationDialogListener {

    /**
     * Tags under which the review fragment is pushed onto the back stack and the failure dialog is
     * shown.
     */
    private static final String PAYMENT_REVIEW_TAG = "paymentReview";
    private static final String PAYMENT_ERROR_DIALOG = "paymentErrorDialog";

    /**
     * Keys for both the saved instance state and the parked selection bundle; the skip-duplicate
     * key is used in both bundles.
     */
    private static final String SKIP_DUPLICATE_PAYMENT_CHECK = "skipDuplicatePaymentCheck";
    private static final String NEW_PAYMENT_METHOD_SELECTION = "newPaymentMethodSelection";
    private static final String PAYMENT_AMOUNT = "paymentAmount";
    private static final String PAYMENT_DATE = "paymentDate";
    private static final String PAYMENTS = "payments";
    private static final String RECONNECTED_ACCOUNTS = "reconnectedAccounts";
    private static final String PAY_ACCOUNTS = "payAccounts";
    private static final String PAY_CUSTOMERS = "payCustomers";

    /**
     * Assigned in setupObservers during onCreate, so it is null before then; the scheduled branch
     * of makePaymentButtonClicked depends on it.
     */
    private PaymentsViewModel paymentsViewModel;

    /**
     * Set when the member accepted paying despite a scheduled payment on the same date; the
     * submission then asks the server to skip its duplicate check as well.
     */
    private boolean skipDuplicatePaymentCheck;

    /**
     * What the details screen handed over when the member chose to enter a new payment method.
     * The method entered next is paid with these values; null when no entry is pending.
     */
    private Bundle newPaymentMethodSelection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The details fragment's own dialogs find it by this tag.
        setFragmentTag(FragmentTags.Companion.getPAYMENT_DETAILS());

        // getPaymentDetailsFragment looks the pane up by the tag set above, so the details pane
        // must be registered under that same tag.
        super.onCreate(savedInstanceState);

        setTitle(R.string.bill_pay_title_payment_details);

        // Both values must outlive recreation because the method-entry activity may be in front
        // while this one is destroyed; a fresh start leaves them false and null.
        if (savedInstanceState != null) {
            skipDuplicatePaymentCheck = savedInstanceState.getBoolean(SKIP_DUPLICATE_PAYMENT_CHECK);
            newPaymentMethodSelection = savedInstanceState.getBundle(NEW_PAYMENT_METHOD_SELECTION);
        }

        // The observer is bound to this activity's lifecycle, so scheduled-payment results are
        // delivered only while the activity is at least started.
        setupObservers();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // putBundle accepts null, so when no entry is pending the key holds null and getBundle
        // returns null on restore.
        outState.putBoolean(SKIP_DUPLICATE_PAYMENT_CHECK, skipDuplicatePaymentCheck);
        outState.putBundle(NEW_PAYMENT_METHOD_SELECTION, newPaymentMethodSelection);
    }

    /**
     * Prepaid payments arrive as a bundle of amounts per account; everything else as the accounts,
     * the receivable customers or single invoice, and an optional amount.
     */
    @Override
    protected Fragment onCreatePane() {
        Intent intent = getIntent();

        // A Payments bundle takes precedence, and the other extras are then ignored.
        Bundle payments = intent.getBundleExtra("coop.nisc.android.core.Payments");
        if (payments != null) {
            return PaymentDetailsFragment.newInstance(UtilPayment.unbundlePayments(payments));
        }

        // An empty or missing amount is passed as null instead of reaching new BigDecimal, which
        // throws NumberFormatException on an empty string.
        String paymentAmount = intent.getStringExtra("coop.nisc.android.core.PaymentAmount");
        return PaymentDetailsFragment.newInstance(
                (AccountServiceMap) intent.getParcelableExtra("coop.nisc.android.core.AccountServiceMap"),
                intent.getStringArrayListExtra("coop.nisc.android.core.miscellaneousReceivableCustomerIdsList"),
                (Invoice) intent.getParcelableExtra("coop.nisc.android.core.miscellaneousReceivableInvoice"),
                UtilString.isNullOrEmpty(paymentAmount) ? null : new BigDecimal(paymentAmount));
    }

    /**
     * Returns null when no fragment is registered under the details tag, which is why every caller
     * checks the result.
     */
    private PaymentDetailsFragment getPaymentDetailsFragment() {
        return (PaymentDetailsFragment) getSupportFragmentManager()
                .findFragmentByTag(FragmentTags.Companion.getPAYMENT_DETAILS());
    }

    /**
     * A scheduled payment is confirmed with the ids under which the scheduled payments were stored.
     */
    private void setupObservers() {
        // Scoped to this activity, so the same view model, and any request it is still running,
        // survive configuration changes.
        paymentsViewModel = new ViewModelProvider(this).get(PaymentsViewModel.class);

        // The three lambdas are the success, error and loading handlers, in that order; each
        // returns null because the observer's function types need a return value.
        paymentsViewModel.getLiveAddScheduledPayment().observe(this, new LoadableResourceObserver<List<Long>>(
                scheduledPaymentIds -> {
                    removeLoading();
                    // true marks these as scheduled-payment ids; the immediate path passes
                    // transaction ids with false.
                    paymentCompleted(scheduledPaymentIds, true);
                    return null;
                },
                throwable -> {
                    removeLoading();
                    // Nothing more happens when the base activity handles the exception itself.
                    // Any other throwable, including one that is not an Exception, shows the
                    // generic failure message, because the reason passed is null.
                    if (!(throwable instanceof Exception && maybeHandleException((Exception) throwable))) {
                        paymentFailed(null);
                    }
                    return null;
                },
                () -> {
                    showLoading();
                    return null;
                }
        ));
    }

    /*
     * Details screen
     */

    @Override
    public void newPaymentMethodSelected(BigDecimal paymentAmount, ScheduledDate scheduleDate,
                                         Map<Account, BigDecimal> payments, ArrayList<Account> reconnectedAccounts,
                                         boolean skipDuplicatePaymentCheck, ArrayList<Account> payAccounts,
                                         ArrayList<Customer> payCustomers) {
        // A fresh bundle replaces any selection parked earlier, so only the latest choice is paid
        // once a method comes back.
        newPaymentMethodSelection = new Bundle();
        // paymentAmount must be non-null, since toString is called on it; it is parked and later
        // handed to the review as a string.
        newPaymentMethodSelection.putString(PAYMENT_AMOUNT, paymentAmount.toString());
        newPaymentMethodSelection.putParcelable(PAYMENT_DATE, scheduleDate);
        // The account-to-amount map is flattened so it fits in a Bundle; payWithNewPaymentMethod
        // rebuilds it with unbundlePayments.
        newPaymentMethodSelection.putBundle(PAYMENTS, UtilPayment.bundlePayments(payments));
        newPaymentMethodSelection.putBoolean(SKIP_DUPLICATE_PAYMENT_CHECK, skipDuplicatePaymentCheck);
        newPaymentMethodSelection.putParcelableArrayList(RECONNECTED_ACCOUNTS, reconnectedAccounts);
        newPaymentMethodSelection.putParcelableArrayList(PAY_ACCOUNTS, payAccounts);
        newPaymentMethodSelection.putParcelableArrayList(PAY_CUSTOMERS, payCustomers);

        // The amount lets the type selection check the card and bank payment limits.
        startActivityForResult(new Intent(this, PaymentMethodTypeSelectionActivity.class)
                .putExtra("coop.nisc.android.core.AccountServiceMap", new AccountServiceMap(payAccounts))
                .putExtra("coop.nisc.android.core.PaymentAmount", paymentAmount.toString()), RequestCode.NEW_PAYMENT_METHOD);
    }

    @Override
    public void paymentMethodSelected(NiscEAcct paymentMethod, String paymentAmount, ScheduledDate scheduleDate,
                                      boolean storePaymentMethod, Map<Account, BigDecimal> payments,
                                      ArrayList<Account> reconnectedAccounts, boolean skipDuplicatePaymentCheck,
                                      ArrayList<Account> payAccounts, ArrayList<Customer> payCustomers) {
        // Kept on the activity because makePaymentButtonClicked does not receive it; both the
        // immediate submission and the scheduled request read this field.
        this.skipDuplicatePaymentCheck = skipDuplicatePaymentCheck;

        // Customers reach the review as ids only, and the invoice is read again from the launching
        // intent, so a single-invoice payment keeps its invoice through the review.
        PaymentReviewFragment paymentReviewFragment = PaymentReviewFragment.newInstance(
                new AccountServiceMap(payAccounts),
                new ArrayList<>(CustomerExtensionKt.getCustomerIds(payCustomers)),
                (Invoice) getIntent().getParcelableExtra("coop.nisc.android.core.miscellaneousReceivableInvoice"),
                paymentMethod,
                scheduleDate,
                storePaymentMethod,
                paymentAmount,
                payments,
                new AccountServiceMap(reconnectedAccounts));

        // On the back stack, so back returns to the details.
        replaceFragment(R.id.root_container, paymentReviewFragment, PAYMENT_REVIEW_TAG, true);
    }

    /**
     * Request codes: 108 a new payment method was entered, 127 back from the scheduled payment
     * screens, 128 back from choosing the accounts to reconnect.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        PaymentDetailsFragment paymentDetailsFragment = getPaymentDetailsFragment();

        switch (requestCode) {
            case RequestCode.NEW_PAYMENT_METHOD:
                // A canceled or empty result leaves the parked selection in place; it is cleared
                // only when a method actually comes back.
                if (resultCode == RESULT_OK && data != null) {
                    NiscEAcct paymentMethod = data.getParcelableExtra("coop.nisc.android.core.NiscEAcct");
                    if (paymentDetailsFragment != null) {
                        // The pane is updated when present, but the flow goes on without it,
                        // because the parked selection alone is enough to open the review.
                        paymentDetailsFragment.handleNewPaymentMethod(paymentMethod);
                    }
                    payWithNewPaymentMethod(paymentMethod);
                }
                break;
            case RequestCode.SCHEDULED_PAYMENT:
                // A scheduled payment may have been cancelled there.
                if (paymentDetailsFragment != null) {
                    paymentDetailsFragment.refreshScheduledPayments();
                }
                break;
            case RequestCode.RECONNECT_ACCOUNTS:
                if (resultCode == RESULT_OK && data != null && paymentDetailsFragment != null) {
                    paymentDetailsFragment.updateReconnectedAccounts(
                            (AccountServiceMap) data.getParcelableExtra("coop.nisc.android.core.ReconnectedAccountServiceMap"));
                }
                break;
        }
    }

    /**
     * Continues to the review with the values saved when the member chose to enter a new method.
     * A method entered here is not stored yet, so the review may offer to store it.
     */
    private void payWithNewPaymentMethod(NiscEAcct paymentMethod) {
        // Read and cleared before the null check, so each parked selection is paid at most once
        // even if another method result arrives later.
        Bundle selection = newPaymentMethodSelection;
        newPaymentMethodSelection = null;

        // With nothing parked, the new method only updates the details pane and no review opens.
        if (selection == null) {
            return;
        }

        ArrayList<Account> reconnectedAccounts = selection.getParcelableArrayList(RECONNECTED_ACCOUNTS);
        ArrayList<Account> payAccounts = selection.getParcelableArrayList(PAY_ACCOUNTS);
        ArrayList<Customer> payCustomers = selection.getParcelableArrayList(PAY_CUSTOMERS);

        // Takes the same path as a method picked on the details screen, so the duplicate-check
        // flag is restored from the parked value.
        paymentMethodSelected(paymentMethod,
                selection.getString(PAYMENT_AMOUNT),
                (ScheduledDate) selection.getParcelable(PAYMENT_DATE),
                false,
                UtilPayment.unbundlePayments(selection.getBundle(PAYMENTS)),
                reconnectedAccounts,
                selection.getBoolean(SKIP_DUPLICATE_PAYMENT_CHECK),
                payAccounts,
                payCustomers);
    }

    /*
     * Dialogs of the details screen
     */

    @Override
    public void confirmDialogYesClicked(String tag) {
        // Dialog results arrive at the activity and are passed on with their tag, so the details
        // pane can tell its own dialogs apart; they are dropped when the pane is not found.
        PaymentDetailsFragment paymentDetailsFragment = getPaymentDetailsFragment();
        if (paymentDetailsFragment != null) {
            paymentDetailsFragment.confirmDialogYesClicked(tag);
        }
    }

    @Override
    public void confirmDialogNoClicked(String tag) {
        PaymentDetailsFragment paymentDetailsFragment = getPaymentDetailsFragment();
        if (paymentDetailsFragment != null) {
            paymentDetailsFragment.confirmDialogNoClicked(tag);
        }
    }

    @Override
    public void confirmDialogCanceled(String tag) {
        PaymentDetailsFragment paymentDetailsFragment = getPaymentDetailsFragment();
        if (paymentDetailsFragment != null) {
            paymentDetailsFragment.confirmDialogCanceled(tag);
        }
    }

    /*
     * Review screen
     */

    @Override
    public void cancelButtonClicked() {
        // Closes the whole activity instead of going back to the details.
        setResult(ResultCode.PAYMENT_CANCELED);
        finish();
    }

    @Override
    public void makePaymentButtonClicked(ArrayList<Account> accounts, ArrayList<Customer> customers,
                                         NiscEAcct paymentMethod, BigDecimal paymentAmount,
                                         ScheduledDate paymentDate, Map<Account, BigDecimal> payments,
                                         String cvvCode, boolean saveAccount, ArrayList<Account> reconnectAccounts) {
        // Without a coop configuration nothing is submitted and the review stays on screen, with
        // no message.
        CoopConfiguration configuration = getCoopConfiguration();
        if (configuration == null) {
            return;
        }

        // The gateway company id wins when it is set. The same id goes on every payment line,
        // every scheduled payment and the customer identifier.
        Integer companyId = Integer.valueOf(configuration.getGatewayCompanyId() != null
                ? configuration.getGatewayCompanyId() : configuration.getCompanyId());
        // Computed once from the paid accounts and customers; the immediate path sends it once
        // with the whole submission.
        BigDecimal convenienceFee = UtilAccount.getConvenienceFee(accounts, customers,
                configuration.getSettings().getConvenienceFee());
        // An empty string when no email is stored. It is sent on each transaction, on the
        // submission and on every scheduled payment.
        String emailAddress = getInjector().getInstance(SharedPreferences.class).getString("email", "");

        List<AcctPayment> acctPayments = buildAcctPayments(accounts, customers, paymentAmount, payments,
                reconnectAccounts, companyId);

        // Branches on a null date. The reconnect fee total and the reconnect accounts are sent
        // only with the immediate submission; on the scheduled path the reconnect fees are in the
        // line amounts alone.
        if (paymentDate == null) {
            submitPayment(acctPayments, paymentMethod, cvvCode, saveAccount, convenienceFee,
                    UtilAccount.calculateTotalReconnectFee(reconnectAccounts), reconnectAccounts, emailAddress);
        } else {
            // acctPayments must be non-empty here, because the customer identifier is built from
            // its first line. The outcome arrives through the observer set up in setupObservers.
            paymentsViewModel.addScheduledPayment(new ScheduledPaymentGroupRequest(
                    buildScheduledPayments(acctPayments, paymentMethod, paymentDate, convenienceFee, companyId, emailAddress),
                    buildCustomerIdentifier(acctPayments.get(0), companyId),
                    skipDuplicatePaymentCheck));
        }
    }

    /**
     * One payment line per account or invoice. Explicit amounts per account (prepaid) are paid as
     * given. Otherwise the amount goes to each account and active invoice up to what it owes,
     * reconnect fees included, in order; anything left over goes to the first one. Lines that get
     * nothing are left out. Example: 150.00 over accounts owing 100.00 and 80.00 pays 100.00 and
     * 50.00.
     */
    private static List<AcctPayment> buildAcctPayments(List<Account> accounts, List<Customer> customers,
                                                       BigDecimal paymentAmount, Map<Account, BigDecimal> payments,
                                                       List<Account> reconnectAccounts, Integer companyId) {
        List<AcctPayment> acctPayments = new ArrayList<>();

        // With explicit amounts, the accounts, customers and total amount are not used, and lines
        // of zero are kept.
        if (payments != null) {
            for (Map.Entry<Account, BigDecimal> payment : payments.entrySet()) {
                acctPayments.add(newAcctPayment(payment.getKey(), payment.getValue(), companyId));
            }
            return acctPayments;
        }

        // amountsDue runs in parallel with acctPayments: index i holds what line i owes.
        List<BigDecimal> amountsDue = new ArrayList<>();
        for (Account account : accounts) {
            BigDecimal amountDue = UtilAccount.calculateTotalAmtDue(account);
            if (reconnectAccounts != null && reconnectAccounts.contains(account)) {
                amountDue = amountDue.add(account.getSummary().getReconnectFee());
            }
            // Each line starts at zero and gets its amount in the distribution pass below.
            acctPayments.add(newAcctPayment(account, BigDecimal.ZERO, companyId));
            amountsDue.add(amountDue);
        }
        for (Customer customer : customers) {
            for (Invoice invoice : customer.getInvoices()) {
                // Inactive invoices get no line, and an invoice with no balance counts as owing
                // nothing.
                if (invoice.isActive()) {
                    acctPayments.add(newAcctPayment(customer, invoice, BigDecimal.ZERO, companyId));
                    amountsDue.add(invoice.getBalanceDue() != null ? invoice.getBalanceDue() : BigDecimal.ZERO);
                }
            }
        }

        BigDecimal remaining = paymentAmount;
        for (int i = 0; i < acctPayments.size(); i++) {
            // A negative due, such as a credit, counts as zero, and no line takes more than is
            // still left. For example, with 30.00 left and 50.00 due, the line gets 30.00 and
            // remaining drops to 0.
            BigDecimal amount = remaining.min(amountsDue.get(i).max(BigDecimal.ZERO));
            acctPayments.get(i).setPaymentAmt(amount);
            remaining = remaining.subtract(amount);
        }
        // Reached only on an overpayment: 200.00 over dues of 100.00 and 80.00 leaves 20.00, so
        // the first line pays 120.00.
        if (!acctPayments.isEmpty() && remaining.compareTo(BigDecimal.ZERO) > 0) {
            acctPayments.get(0).setPaymentAmt(acctPayments.get(0).getPaymentAmt().add(remaining));
        }

        // Drops lines that got nothing, such as credit-balance accounts or those after the amount
        // ran out.
        List<AcctPayment> paidAcctPayments = new ArrayList<>();
        for (AcctPayment acctPayment : acctPayments) {
            if (acctPayment.getPaymentAmt().compareTo(BigDecimal.ZERO) > 0) {
                paidAcctPayments.add(acctPayment);
            }
        }
        return paidAcctPayments;
    }

    /**
     * Account lines carry the customer and account numbers as strings, plus provider and service;
     * the other slots stay null.
     */
    private static AcctPayment newAcctPayment(Account account, BigDecimal amount, Integer companyId) {
        return new AcctPayment(String.valueOf(account.getSummary().getId().getCustNbr()), null,
                String.valueOf(account.getSummary().getId().getAcctNbr()), account.getSummary().getId().getProvider(),
                account.getSummary().getService(), amount, null, null, null, null, companyId);
    }

    /**
     * Invoice lines carry the receivable customer's id, the invoice's account id, the invoice
     * description and the invoice id as a Long.
     */
    private static AcctPayment newAcctPayment(Customer customer, Invoice invoice, BigDecimal amount, Integer companyId) {
        return new AcctPayment(customer.getId(), null, invoice.getAccountId(), null, null, amount,
                invoice.getDescription(), Long.valueOf(invoice.getId()), null, null, companyId);
    }

    /**
     * Every account of a customer is paid in one gateway transaction. A transaction id is created
     * per customer first, so the confirmation can find the stored payments by transaction.
     */
    private void submitPayment(final List<AcctPayment> acctPayments, final NiscEAcct paymentMethod,
                               final String cvvCode, final boolean saveAccount, final BigDecimal convenienceFee,
                               final BigDecimal reconnectFee, final ArrayList<Account> reconnectAccounts,
                               final String emailAddress) {
        // The loading indicator is shown before the background work and removed on either outcome,
        // in handleError or in doAfterOnUiThread.
        new NiscAsyncTask<Void, Void, PaymentResponse3[]>(this, true) {

            @Override
            protected void doBeforeOnUiThread(Context context) {
                showLoading();
            }

            @Override
            protected PaymentResponse3[] doCheckedInBackgroundThread(Context context, Void... params) throws Exception {
                BillingProvider billingProvider = getInjector().getInstance(BillingProvider.class);

                // The LinkedHashMap keeps customers in first-seen order, grouped by the customer
                // number string of each line.
                Map<String, List<AcctPayment>> acctPaymentsByCustomer = new LinkedHashMap<>();
                for (AcctPayment acctPayment : acctPayments) {
                    List<AcctPayment> customerAcctPayments = acctPaymentsByCustomer.get(acctPayment.getCustomerNbr());
                    if (customerAcctPayments == null) {
                        customerAcctPayments = new ArrayList<>();
                        acctPaymentsByCustomer.put(acctPayment.getCustomerNbr(), customerAcctPayments);
                    }
                    customerAcctPayments.add(acctPayment);
                }

                for (Map.Entry<String, List<AcctPayment>> customerAcctPayments : acctPaymentsByCustomer.entrySet()) {
                    // One createTrans per customer. An exception from any call ends the task in
                    // handleError before anything is posted.
                    Map<String, Long> transactionIds = billingProvider.createTrans(
                            buildAccountPayment(customerAcctPayments.getKey(), customerAcctPayments.getValue(), emailAddress));
                    // The returned map is keyed by account number; a null map or a missing key
                    // leaves that line's transaction id null.
                    if (transactionIds != null) {
                        for (AcctPayment acctPayment : customerAcctPayments.getValue()) {
                            acctPayment.setTranId(transactionIds.get(acctPayment.getAccountNbr()));
                        }
                    }
                }

                // Checks are sent as web-initiated debits.
                PaymentSubmission paymentSubmission = new PaymentSubmission(emailAddress, null, saveAccount, false,
                        convenienceFee, reconnectFee, paymentMethod.isCardSw() ? null : SecCode.WEB.name(),
                        UtilString.isNullOrEmpty(cvvCode) ? null : cvvCode, paymentMethod, null,
                        acctPayments.toArray(new AcctPayment[0]), null, skipDuplicatePaymentCheck);

                // All lines, across customers, are posted in one group even though transactions
                // were created per customer; a blank CVV was turned into null above.
                PaymentResponse3[] responses = billingProvider.postPaymentGroup(paymentSubmission);

                // Only an approved payment is kept for the confirmation screen.
                if (allApproved(responses)) {
                    getInjector().getInstance(StorePaymentDataRule.class)
                            .invoke(responses, paymentSubmission, new AccountServiceMap(reconnectAccounts));
                }
                // Declined responses are returned, not thrown, so a decline reaches
                // doAfterOnUiThread rather than handleError.
                return responses;
            }

            @Override
            protected void handleError(Context context, Exception e) {
                removeLoading();

                // Logged and shown only when the base activity did not handle the exception; a
                // null message falls back to the generic error text.
                if (!maybeHandleException(e)) {
                    Logger.e(PaymentDetailsActivity.class, "An exception occurred submitting the payment", e);
                    paymentFailed(e.getMessage());
                }
            }

            @Override
            protected void doAfterOnUiThread(Context context, PaymentResponse3[] responses) {
                removeLoading();

                // A null or empty response array also counts as not approved. Its reason is null,
                // so the generic message is shown.
                if (!allApproved(responses)) {
                    paymentFailed(getDeclineReason(responses));
                    return;
                }

                List<Long> transactionIds = new ArrayList<>();
                for (PaymentResponse3 response : responses) {
                    // Responses without a transaction id are skipped, so the confirmation may get
                    // fewer ids than there were responses.
                    if (response.getTranID() != null) {
                        transactionIds.add(response.getTranID());
                    }
                }
                // false marks these as transaction ids rather than scheduled-payment ids.
                paymentCompleted(transactionIds, false);
            }
        }.execute((Void) null);
    }

    private static AccountPayment buildAccountPayment(String customerNumber, List<AcctPayment> acctPayments,
                                                      String emailAddress) {
        // Copies each line's numbers, service and amount; the invoice id is set only on invoice
        // lines, which carry an invoice number.
        List<AccountPaymentDetail> details = new ArrayList<>();
        for (AcctPayment acctPayment : acctPayments) {
            AccountPaymentDetail detail = new AccountPaymentDetail();
            detail.setCustNbr(acctPayment.getCustomerNbr());
            detail.setAcctNbr(acctPayment.getAccountNbr());
            detail.setTypeSrv(acctPayment.getTypeService());
            detail.setTypeSrvGrp(acctPayment.getTypeServGroup());
            detail.setPmtAmt(acctPayment.getPaymentAmt());
            if (acctPayment.getInvoiceNbr() != null) {
                detail.setInvoiceId(String.valueOf(acctPayment.getInvoiceNbr()));
            }
            details.add(detail);
        }

        AccountPayment accountPayment = new AccountPayment();
        accountPayment.setEmail(emailAddress);
        // The customer number is the grouping key from submitPayment, so it matches every detail
        // in the list.
        accountPayment.setCustNbr(customerNumber);
        accountPayment.setAcctPmtList(details);
        return accountPayment;
    }

    private static boolean allApproved(PaymentResponse3[] responses) {
        // No responses counts as a failure, so an empty reply is never taken for success.
        if (responses == null || responses.length == 0) {
            return false;
        }
        for (PaymentResponse3 response : responses) {
            // Boolean.TRUE.equals treats a null approval flag as declined.
            if (!Boolean.TRUE.equals(response.getIsApproved())) {
                return false;
            }
        }
        return true;
    }

    /**
     * The gateway's reason for the first payment that was not approved, if it gave one.
     */
    private static String getDeclineReason(PaymentResponse3[] responses) {
        if (responses != null) {
            for (PaymentResponse3 response : responses) {
                if (!Boolean.TRUE.equals(response.getIsApproved())) {
                    // Prefers the response reason and falls back to the exception message when the
                    // reason is blank; either may be null.
                    return UtilString.isNullOrEmpty(response.getResponseReason())
                            ? response.getExceptionMessage() : response.getResponseReason();
                }
            }
        }
        // Null when every response was approved or none were given; paymentFailed then shows the
        // generic message.
        return null;
    }

    /**
     * One scheduled payment per customer, each paying that customer's lines with the chosen
     * method. Each carries the convenience fee once in its total.
     */
    private static List<ScheduledPayment> buildScheduledPayments(List<AcctPayment> acctPayments, NiscEAcct paymentMethod,
                                                                 ScheduledDate paymentDate, BigDecimal convenienceFee,
                                                                 Integer companyId, String emailAddress) {
        // Keyed by customer number in first-seen order, the same grouping the immediate path uses
        // for transactions.
        Map<String, ScheduledPayment> scheduledPayments = new LinkedHashMap<>();

        for (AcctPayment acctPayment : acctPayments) {
            ScheduledPayment scheduledPayment = scheduledPayments.get(acctPayment.getCustomerNbr());
            if (scheduledPayment == null) {
                scheduledPayment = newScheduledPayment(paymentMethod, paymentDate, convenienceFee, companyId, emailAddress);
                scheduledPayments.put(acctPayment.getCustomerNbr(), scheduledPayment);
            }

            ScheduledPaymentDetail detail = new ScheduledPaymentDetail();
            detail.setCustomerNumber(acctPayment.getCustomerNbr());
            detail.setAccountNumber(acctPayment.getAccountNbr());
            detail.setTypeService(acctPayment.getTypeService());
            detail.setTypeServiceGroup(acctPayment.getTypeServGroup());
            detail.setPaymentAmount(acctPayment.getPaymentAmt());
            if (acctPayment.getInvoiceNbr() != null) {
                detail.setInvoiceId(String.valueOf(acctPayment.getInvoiceNbr()));
            }

            scheduledPayment.getPaymentDetails().add(detail);
            // The total starts at the convenience fee, so a fee of 2.00 with lines of 100.00 and
            // 50.00 gives 152.00.
            scheduledPayment.setTotalPaymentAmount(scheduledPayment.getTotalPaymentAmount().add(acctPayment.getPaymentAmt()));
        }

        return new ArrayList<>(scheduledPayments.values());
    }

    private static ScheduledPayment newScheduledPayment(NiscEAcct paymentMethod, ScheduledDate paymentDate,
                                                        BigDecimal convenienceFee, Integer companyId, String emailAddress) {
        // The method's account must be non-null; its holder, address and number fields fill the
        // scheduled payment.
        EAccount account = paymentMethod.getAccount();

        ScheduledPayment scheduledPayment = new ScheduledPayment();
        scheduledPayment.setCompanyId(companyId);
        scheduledPayment.setScheduledDate(paymentDate);
        scheduledPayment.setPaymentAppCode(UtilPayment.DEFAULT_PAYMENT_APP_CODE);
        scheduledPayment.setEmailAddress(emailAddress);
        scheduledPayment.setConvenienceFee(convenienceFee);
        scheduledPayment.setTotalPaymentAmount(convenienceFee);
        scheduledPayment.setPaymentDetails(new ArrayList<ScheduledPaymentDetail>());

        scheduledPayment.setCardAccountType(account.getCardAcctType());
        scheduledPayment.setCustomerName(account.getFirstName() + " " + account.getLastName());
        scheduledPayment.setAddr1(account.getAddr1());
        scheduledPayment.setAddr2(account.getAddr2());
        scheduledPayment.setCity(account.getCity());
        scheduledPayment.setState(account.getState());
        scheduledPayment.setZipCode(account.getZip());
        // The stored masked number is used when present; otherwise the actual number is masked
        // here.
        scheduledPayment.setMaskedNumber(UtilString.isNullOrEmpty(account.getMaskedNbr())
                ? UtilPayment.maskNumber(account.getActualNbr()) : account.getMaskedNbr());

        // A routing number marks a bank account; cards carry their number and expiry instead.
        if (paymentMethod.isCardSw()) {
            scheduledPayment.setCreditCardType(account.getCreditCardType());
            scheduledPayment.setActualCardNumber(account.getActualNbr());
            scheduledPayment.setExpirationMonthYear(account.getExpireMthYr());
        } else {
            // Bank debits get the same WEB code as checks in the immediate submission.
            scheduledPayment.setSecCode(SecCode.WEB.name());
            scheduledPayment.setRoutingNumber(paymentMethod.getBank().getRoutingNbr());
            scheduledPayment.setBankAccountNumber(account.getActualNbr());
        }

        return scheduledPayment;
    }

    /**
     * Identifies the paying customer the way scheduled payments are queried: customer and company,
     * with account number 0.
     */
    private static CustomerIdentifierParam buildCustomerIdentifier(AcctPayment acctPayment, Integer companyId) {
        CustomerIdentifierParam customerIdentifier = new CustomerIdentifierParam();
        customerIdentifier.setCustomerNbr(Long.valueOf(acctPayment.getCustomerNbr()));
        // companyId must be non-null, since it is unboxed here.
        customerIdentifier.setCompanyId(companyId.longValue());
        customerIdentifier.setAccountNbr(0L);
        return customerIdentifier;
    }

    /**
     * The home screen is refreshed by the confirmation screen; this screen closes with 10.
     */
    private void paymentCompleted(List<Long> ids, boolean isForScheduledPayments) {
        // The confirmation is launched before finish, so it opens on top while this activity
        // closes.
        new PaymentConfirmationActivity.Builder(ids)
                .setForScheduledPayments(isForScheduledPayments)
                .launch(this);

        setResult(ResultCode.PAYMENT_SUCCESS);
        finish();
    }

    /**
     * Returns to the details so another payment method can be chosen; the caller is told the
     * payment failed (11).
     */
    private void paymentFailed(String reason) {
        // Set before the activity stays open, and replaced by the success code if a later attempt
        // from the details succeeds.
        setResult(ResultCode.PAYMENT_FAILED);
        // Pops the review off the back stack so the details show again; with an empty back stack
        // the call does nothing.
        getSupportFragmentManager().popBackStack();
        showMessageDialog(getString(R.string.generic_dialog_title_error),
                UtilString.isNullOrEmpty(reason) ? getString(R.string.generic_dialog_msg_error) : reason,
                false, PAYMENT_ERROR_DIALOG);
    }
}
