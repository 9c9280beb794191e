/*
 * Shows the bill pay dashboard: a postpaid summary with balance, due message and tags, and a
 * prepaid section that switches between a one-account detail card and a multi-account totals card.
 * onAttach binds the host activity as the button listener and onCreateView looks up every view.
 * onViewCreated then creates the two view models and wires the listeners, and onStart requests
 * bill pay data. A successful response replaces accounts, customers and paymentExtensions, and
 * setData redraws both sections, the last-updated time and the pay button state from those lists.
 * For a single prepaid account, history arrives separately through the prepaid view model and
 * fills the usage fields.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.industry.SystemOfRecord
import coop.nisc.android.core.pojo.miscellaneousreceivable.Customer
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.prepaid.PrepaidHistory
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.adapter.AccountAdapter
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.TagPanel
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAccount2
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilBillPay
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilDate
import coop.nisc.android.core.util.UtilPrimaryColors
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.BillPayViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PrepaidViewModel

import java.math.BigDecimal
import java.net.HttpURLConnection
import java.util.Date

import javax.inject.Inject

/**
 * Home screen for the Make A Payment Tab.
 */
class MakeAPaymentHomeFragment : BaseFragment() {

    /**
     * Set by the member injector before the fragment is shown; read only for the stored "email"
     * value sent with the bill pay request.
     */
    @Inject
    lateinit var preferences: SharedPreferences

    /**
     * Supplies the last-updated timestamp; the value -1 means no time is known and leaves both
     * last-updated labels empty.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    private val DATE_TIME_FORMAT = UtilDate.getDefaultDateTimeInstance() // for last updated label

    // UI components
    private lateinit var swipeRefresh: SwipeRefreshLayout
    /**
     * Shown by handlePostPaid when UtilBillPay.isPostPaid is true, otherwise hidden by setData.
     */
    private lateinit var postpaidContainer: ViewGroup
    /**
     * Hidden when there are no prepaid accounts or all of them are inactive with no balance;
     * setPaymentOffline makes it visible again.
     */
    private lateinit var prepaidContainer: ViewGroup
    /**
     * handlePrepaid shows exactly one of the single and multiple prepaid containers, based on how
     * many prepaid accounts there are.
     */
    private lateinit var singlePrepaidContainer: ViewGroup
    /**
     * Tapping it opens the prepaid accounts list, but setPaymentOffline turns its clicks off.
     */
    private lateinit var multiplePrepaidContainer: ViewGroup
    /**
     * Expanded and collapsed by taps on prepaidDetailContainer, and hidden outright by
     * setPaymentOffline.
     */
    private lateinit var prepaidDetailBalanceCont: ViewGroup
    private lateinit var prepaidDetailContainer: ViewGroup// holds the accountDetailsBtn and drop down lbl
    /**
     * Shows the amount due, the total balance or the Paid text, as chosen by
     * getPostPaidBalanceDueText.
     */
    private lateinit var balanceView: TextView
    /**
     * Visible only when updateOfflineState finds that bill pay is allowed and at least one
     * accepted payment method is permitted for the accounts.
     */
    private lateinit var payNowBtn: CustomButton
    private lateinit var tagPanel: TagPanel// holds account tags
    /**
     * This field and the next two describe the single prepaid account and are filled by
     * setPrepaidDetails.
     */
    private lateinit var customerName: TextView
    private lateinit var accountNameAndNumber: TextView
    private lateinit var address: TextView
    private lateinit var prepaidCreditBalance: TextView
    private lateinit var averageDailyUsage: TextView// average kWh used per day
    private lateinit var averageDailyCharge: TextView// average dollar amount charge per day
    private lateinit var usedLastMonth: TextView// dollar amount used last month
    /**
     * Filled from prepaid history, or "--" when the history has no last payment amount.
     */
    private lateinit var mostRecentPayment: TextView
    private lateinit var accountDetailsBtn: ImageView// drop down/up arrow
    private lateinit var prepaidAccountDetailsDropDownLbl: TextView // drop down/up label
    private lateinit var totalBalanceLbl: TextView // total balance or non-prepaid balance label
    /**
     * Shares one click listener with multiplePrepaidContainer, so both open the prepaid accounts
     * list.
     */
    private lateinit var payPrepaidAccountBtn: CustomButton
    private lateinit var prepaidAccountsHeader: TextView // "Prepaid Account" or "Prepaid Accounts" depending on number of prepaid accounts
    /**
     * Holds either the past-due note from handleMultiPrepaid or the offline reason from
     * setPaymentOffline, whichever ran last.
     */
    private lateinit var multiplePrepaidAccountsPastDue: TextView
    /**
     * Turns red when the prepaid accounts have any past-due amount, otherwise uses the default
     * text color.
     */
    private lateinit var multiplePrepaidAccountBalance: TextView
    private lateinit var multiplePrepaidAccountLbl: TextView // "x Accounts"
    private lateinit var multiplePrepaidAccountsTotalDue: TextView
    /**
     * Its color is set to red or gray by updatePostPaidMessageColor before its text is chosen.
     */
    private lateinit var messageView: TextView
    private lateinit var payBillOfflineReasonView: TextView // shown when payments are offline
    /**
     * Receives the same text as prepaidLastUpdatedView in setLastUpdatedText.
     */
    private lateinit var postpaidLastUpdatedView: TextView
    /**
     * Shows the single prepaid account's balance in red when money is owed, gray otherwise.
     */
    private lateinit var prepaidBalanceView: TextView
    private lateinit var prepaidBalanceLblView: TextView // "Balance Owed" or "Prepaid Balance"
    private lateinit var estTimeView: TextView // estimated time until balance is zero
    private lateinit var estTimeLbl: TextView
    /**
     * Made visible, with the offline reason, only by setPaymentOffline.
     */
    private lateinit var offlineLabel: TextView
    private lateinit var avgDailyAmtView: TextView // average daily charge
    private lateinit var prepaidLastUpdatedView: TextView
    /**
     * Made visible only when the single prepaid account has a non-empty message.
     */
    private lateinit var prepaidAccountMessage: TextView

    // ViewModels
    private lateinit var billPayViewModel: BillPayViewModel
    /**
     * Its loading state decides whether the bill pay success handler may remove the loading view.
     */
    private lateinit var prepaidViewModel: PrepaidViewModel

    // callback listener
    private lateinit var buttonListener: MakeAPaymentHomeButtonListener

    // Data displayed
    private var accounts: List<Account> = ArrayList()
    /**
     * This list and paymentExtensions are replaced only together with accounts, on a successful
     * response that has accounts; error cases keep the previous lists.
     */
    private var customers: List<Customer> = ArrayList()
    private var paymentExtensions: List<PaymentExtension> = ArrayList()

    // Activity must implement this interface in order for buttons actions to be handled
    interface MakeAPaymentHomeButtonListener {
        // Receives the full account and customer lists, prepaid accounts included, when Pay All is
        // tapped.
        fun payTotalBalanceButtonClicked(accounts: List<Account>,
                customers: List<Customer>)
        // Receives only the prepaid subset of accounts, recomputed at tap time.
        fun prepaidAccountsClicked(prepaidAccounts: ArrayList<Account>)
    }

    override fun getPageName(): String {
        return UtilAnalytics.buildPageView("billPay", "dashboard")
    }

    /**
     * The cast runs when the fragment attaches, so a host activity that lacks the listener fails
     * at once with an exception naming it, before any button can be tapped.
     */
    @Deprecated("Deprecated in Java")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        try {
            buttonListener = activity as MakeAPaymentHomeButtonListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement MakeAPaymentHomeButtonListener")
        }

    }

    /**
     * Runs after onCreateView has assigned every view field, and once viewLifecycleOwner exists
     * for the prepaid history observer.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupObservers()
        setupListeners()
    }

    /**
     * Runs on every start, so returning to this screen reloads the bill pay data.
     */
    override fun onStart() {
        super.onStart()
        getBillPayData()
    }

    /**
     * Every lateinit view field must be assigned here, because the later methods use them without
     * checks.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_make_a_payment, container, false)
        swipeRefresh = rootView.findViewById(R.id.swipe_container)
        postpaidContainer = rootView.findViewById(R.id.postpaid_container)
        prepaidContainer = rootView.findViewById(R.id.prepaid_container)
        singlePrepaidContainer = rootView.findViewById(R.id.single_prepaid_container)
        multiplePrepaidContainer = rootView.findViewById(R.id.multiple_prepaid_container)
        prepaidDetailBalanceCont = rootView.findViewById(R.id.prepaid_account_details_balance_cont)
        prepaidDetailContainer = rootView.findViewById(R.id.account_details_drop_down_cont)
        balanceView = rootView.findViewById(R.id.bill_pay_dashboard_balance)
        payNowBtn = rootView.findViewById(R.id.bill_pay_dashboard_pay_now_btn)
        tagPanel = rootView.findViewById(R.id.billpay_tag_panel)
        customerName = rootView.findViewById(R.id.customer_name_number)
        accountNameAndNumber = rootView.findViewById(R.id.account_name_number)
        address = rootView.findViewById(R.id.address)
        prepaidCreditBalance = rootView.findViewById(R.id.prepaid_credit_balance)
        averageDailyUsage = rootView.findViewById(R.id.average_daily_usage)
        averageDailyCharge = rootView.findViewById(R.id.average_daily_charge)
        usedLastMonth = rootView.findViewById(R.id.used_last_month)
        mostRecentPayment = rootView.findViewById(R.id.most_recent_payment)
        accountDetailsBtn = rootView.findViewById(R.id.account_details_btn)
        prepaidAccountDetailsDropDownLbl = rootView.findViewById(R.id.account_details_drop_down_lbl)
        totalBalanceLbl = rootView.findViewById(R.id.total_balance)
        payPrepaidAccountBtn = rootView.findViewById(R.id.bill_pay_dashboard_pay_prepaid_btn)
        prepaidAccountsHeader = rootView.findViewById(R.id.prepaid_accounts_header)
        multiplePrepaidAccountsPastDue = rootView.findViewById(R.id.multiple_prepaid_accounts_past_due)
        multiplePrepaidAccountBalance = rootView.findViewById(R.id.multiple_prepaid_accounts_balance)
        multiplePrepaidAccountLbl = rootView.findViewById(R.id.multiple_prepaid_accounts)
        multiplePrepaidAccountsTotalDue = rootView.findViewById(R.id.multiple_prepaid_total_due)
        messageView = rootView.findViewById(R.id.message)
        payBillOfflineReasonView = rootView.findViewById(R.id.pay_bill_offline_reason)
        postpaidLastUpdatedView = rootView.findViewById(R.id.last_updated)
        prepaidBalanceView = rootView.findViewById(R.id.prepaid_balance)
        prepaidBalanceLblView = rootView.findViewById(R.id.prepaid_balance_lbl)
        estTimeView = rootView.findViewById(R.id.prepaid_est_time)
        estTimeLbl = rootView.findViewById(R.id.est_time_lbl)
        offlineLabel = rootView.findViewById(R.id.offline_label)
        avgDailyAmtView = rootView.findViewById(R.id.avg_daily_amt)
        prepaidLastUpdatedView = rootView.findViewById(R.id.prepaid_last_updated)
        prepaidAccountMessage = rootView.findViewById(R.id.prepaid_account_message)

        // Colorize
        accountDetailsBtn.setColorFilter(Color.parseColor(UtilPrimaryColors.primaryColor))
        // The arrow and its label both take the primary color, parsed from its color string.
        prepaidAccountDetailsDropDownLbl.setTextColor(Color.parseColor(UtilPrimaryColors.primaryColor))

        return rootView
    }

    // ------------------------------------------------------------------------
    // Setup & Listeners
    // ------------------------------------------------------------------------

    private fun setupObservers() {
        // setup view models
        billPayViewModel = ViewModelProvider(this).get(BillPayViewModel::class.java)
        // ViewModelProvider(this) scopes both view models to this fragment, so they outlive
        // configuration changes together with it.
        prepaidViewModel = ViewModelProvider(this).get(PrepaidViewModel::class.java)

        // observe prepaid history updates
        prepaidViewModel.livePrepaidHistory.observe(viewLifecycleOwner, LoadableResourceObserver(
                onSuccess = { data ->
                    data?.let {

                        // Only the first history entry is shown; an empty list leaves the details
                        // as they are.
                        data.firstOrNull()?.let { history -> setPrepaidHistoryDetails(history) }
                        // Runs only for non-null data; an empty history list still removes the
                        // loading view.
                        removeLoadingView()
                    }
                },
                onError = {
                    removeLoadingView()
                    showMessageView(getString(R.string.bill_pay_text_prepaid_detail_load_error_title),
                            getString(R.string.bill_pay_text_prepaid_detail_load_error_message), false,
                            true)
                },
                onLoading = { showLoadingView() }
        ))

    }

    // Retrieves accounts and prepaid data from server
    private fun getBillPayData() {
        // Sends the stored email, or an empty string when none is stored, and observes the
        // returned LiveData with the fragment as owner. Loading shows the loading view, success
        // updates the lists and redraws, and failure shows a dialog chosen by the error type.
        billPayViewModel.getBillPayData(
                preferences.getString("email", "") ?: "",
                true,
                null,
                null
        ).observe(this, LoadableResourceObserver (
            onSuccess = { billPayData ->
                billPayData?.let {
                    // get bill pay data
                    val accountRetrievalResult = billPayData.accountRetrievalResult
                    // Missing customers or extensions become empty lists, so the stored lists are
                    // never set to null.
                    val updatedCustomers = billPayData.customers ?: arrayListOf()
                    val updatedExtensions = billPayData.extensions ?: arrayListOf()

                    // Only GET_ACCOUNTS_RESULT is handled as success; the safe call turns a null
                    // retrieval result into a null code.
                    when (accountRetrievalResult?.resultCode) {
                        ResultCode.GET_ACCOUNTS_RESULT -> {
                            val updatedAccounts = accountRetrievalResult.accounts

                            // A null or empty account list shows the no-accounts dialog and keeps
                            // all three stored lists as they were.
                            if (updatedAccounts == null || updatedAccounts.isEmpty()) {
                                showGenericErrorDialog(getString(R.string.bill_pay_dialog_no_accounts))
                            } else {
                                // All three lists are replaced together, so setData always works
                                // with customers and extensions that match these accounts.
                                accounts = accountRetrievalResult.accounts
                                customers = updatedCustomers
                                paymentExtensions = updatedExtensions
                            }
                        }
                        else -> {
                            // Any result code other than 300, including a null result, shows the
                            // generic accounts error and keeps the previous data.
                            showGenericErrorDialog(getString(R.string.account_text_unable_to_get_accounts))
                        }
                    }// account retrieval result }

                    // Also runs after an error dialog, so the screen is redrawn from whichever
                    // lists are currently held.
                    setData()
                    // If prepaid history is still loading, the loading view stays up until the
                    // history observer removes it.
                    if (!prepaidViewModel.isLoading()) {
                        removeLoadingView()
                    }
                }
            },
            onError = { exception ->
                if (exception is DataProviderException && exception.getResultCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
                    // A DataProviderException with HTTP 400 gets the no-internet message; any
                    // other failure gets the generic accounts message.
                    showGenericErrorDialog(getString(R.string.account_text_unable_to_get_accounts_no_internet))
                } else {
                    showGenericErrorDialog(getString(R.string.account_text_unable_to_get_accounts))
                }
                removeLoadingView()
            },
            onLoading = { showLoadingView() }
        ))
    }

    // Sets up listeners
    private fun setupListeners() {
        // Hands over both lists as they are at tap time, which may still be the empty initial
        // lists if no data has loaded yet.
        payNowBtn.setOnClickListener {
            trackButtonClickWithPageData("Pay All")
            buttonListener.payTotalBalanceButtonClicked(accounts, customers)
        }

        // The arrow icon follows the new state: down when the block collapses, up when it expands.
        prepaidDetailContainer.setOnClickListener {
            if (prepaidDetailBalanceCont.visibility == View.VISIBLE) {
                prepaidDetailBalanceCont.visibility = View.GONE
                accountDetailsBtn.setImageResource(R.drawable.ic_arrow_down_show_more)
            } else {
                prepaidDetailBalanceCont.visibility = View.VISIBLE
                accountDetailsBtn.setImageResource(R.drawable.ic_arrow_up_show_less)
            }
        }

        // Shared by the multi-account card and the prepaid pay button; the prepaid subset is
        // recomputed from the current accounts on every tap.
        val prepaidTapListener = View.OnClickListener {
            trackEventWithPageData(
                    "prepaidAccountsSelected",
                    "Manage Prepaid Accounts"
            )
            buttonListener.prepaidAccountsClicked(UtilAccount.getPrepaidAccounts(accounts))
        }
        multiplePrepaidContainer.setOnClickListener(prepaidTapListener)
        payPrepaidAccountBtn.setOnClickListener(prepaidTapListener)

        // Each pull starts a new request through getBillPayData.
        swipeRefresh.setOnRefreshListener {
            trackEventWithPageData(
                    "pullToRefresh",
                    "Refresh"
            )
            getBillPayData()
            // The spinner is hidden at once, while the request's own loading view covers the wait.
            swipeRefresh.isRefreshing = false // hide refresh indicator
        }
    }

    // ------------------------------------------------------------------------
    // Data & Stuff
    // ------------------------------------------------------------------------

    // Updates all fields with the retrieved data
    private fun setData() {
        // perform processing before updating ui
        val prepaidAccounts = UtilAccount.getPrepaidAccounts(accounts)
        // Computed from both lists; the postpaid and prepaid sections are decided independently,
        // so both can be visible at once.
        val isPostPaid = UtilBillPay.isPostPaid(customers, accounts)

        if (isPostPaid) {
            handlePostPaid(prepaidAccounts)
        } else {
            postpaidContainer.visibility = View.GONE
        }

        if (prepaidAccounts.isNotEmpty()) {
            // Example: accounts already counted as prepaid, but all inactive with zero balance.
            // The prepaid section is hidden, and the label goes back to total balance, replacing
            // the non-prepaid label that handlePostPaid set.
            if (UtilAccount.allAccountsAreInactiveWithNoBalance(prepaidAccounts)) {
                prepaidContainer.visibility = View.GONE
                totalBalanceLbl.text = getString(R.string.bill_pay_label_total_balance)
            } else {
                handlePrepaid(prepaidAccounts)
            }
        } else {
            prepaidContainer.visibility = View.GONE
        }

        // Both calls run last. updateOfflineState can call setPaymentOffline, which shows the
        // prepaid containers again after the branches above hid them.
        setLastUpdatedText()
        updateOfflineState()
    }

    // Sets the last updated text views
    private fun setLastUpdatedText() {
        // Example: -1 gives an empty string on both views; any other value is formatted with
        // DATE_TIME_FORMAT.
        val lastUpdatedTime = accountRepository.timestamp
        val lastUpdatedText = if (lastUpdatedTime != -1L) DATE_TIME_FORMAT.format(lastUpdatedTime) else ""
        postpaidLastUpdatedView.text = lastUpdatedText
        prepaidLastUpdatedView.text = lastUpdatedText
    }

    private fun updateOfflineState() {
        val settings = coopConfiguration.settings
        // A pair of flags: first allows credit card payments and second allows check payments for
        // these accounts and customers.
        val allowCreditOrCheckPayments = UtilAccount2.allowCreditOrCheckPayments(accounts, customers)
        with(settings) {
            // The first matching branch wins. Example: bill pay allowed, credit cards accepted but
            // not allowed by the accounts, checks accepted and allowed, so the button shows. Bill
            // pay not allowed always goes offline, whatever the flags say.
            when {
                !allowPayBill -> setPaymentOffline()
                acceptCreditCard && allowCreditOrCheckPayments.first ||
                acceptCheckPayment && allowCreditOrCheckPayments.second -> {
                    payNowBtn.visibility = View.VISIBLE
                    payBillOfflineReasonView.visibility = View.GONE
                }
                else -> {
                    payNowBtn.visibility = View.GONE
                    // Falls back to the default unable-to-pay text when the configured reason is
                    // null or empty.
                    payBillOfflineReasonView.text = UtilString.defaultIfNullOrEmpty(
                        coopConfiguration.settings.payBillOfflineReason,
                        getString(R.string.bill_pay_text_unable_to_pay))
                    payBillOfflineReasonView.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Writes the offline reason into three views, hides Pay All and the detail balances, and shows
     * a non-clickable multi-prepaid card. The prepaid containers are shown regardless of what
     * setData chose for them.
     */
    private fun setPaymentOffline() {
        val reason = UtilString.defaultIfNullOrEmpty(
            coopConfiguration.settings.payBillOfflineReason,
            getString(R.string.bill_pay_text_unable_to_pay))
        payBillOfflineReasonView.text = reason
        payBillOfflineReasonView.visibility = View.VISIBLE
        offlineLabel.text = reason
        offlineLabel.visibility = View.VISIBLE
        payNowBtn.visibility = View.GONE
        prepaidContainer.visibility = View.VISIBLE
        multiplePrepaidContainer.visibility = View.VISIBLE
        multiplePrepaidContainer.isClickable = false
        prepaidDetailBalanceCont.visibility = View.GONE
        multiplePrepaidAccountsPastDue.text = reason
        multiplePrepaidAccountsPastDue.visibility = View.VISIBLE
    }

    // Handles the postpaid accounts
    private fun handlePostPaid(prepaidAccounts: List<Account>) {
        // Does nothing when the fragment has no context, for example while detached.
        context?.let {
            val totalBalance = UtilAccount.calculateTotalBalance(accounts, customers)
            val totalAmountDue = UtilAccount.calculateTotalAmountDue(accounts, customers)
            // Returns a pair: an epoch-millisecond number or null for the earliest due date, and a
            // past-due flag that counts as false when null.
            val dueDateInfo = UtilAccount.calculateEarliestBillPayDashboardDueDate(accounts, customers, paymentExtensions)
            val earliestDueDate = dueDateInfo.first?.toLong()?.let { Date(it) }
            val shouldShowAsPastDue = dueDateInfo.second ?: false

            postpaidContainer.visibility = View.VISIBLE
            // With prepaid accounts present, the label reads non-prepaid balance, so this figure
            // is not taken as everything owed.
            totalBalanceLbl.text = getString(
                if (!prepaidAccounts.isEmpty())
                    R.string.bill_pay_label_non_prepaid_balance
                else
                    R.string.bill_pay_label_total_balance
            )

            // The due amount and the due date together decide what the balance view shows.
            balanceView.text = getPostPaidBalanceDueText(totalAmountDue, earliestDueDate, totalBalance, it)
            messageView.text = getPostPaidMessageAndUpdateMessageColor(
                accounts,
                customers,
                totalAmountDue,
                shouldShowAsPastDue,
                earliestDueDate,
                it
            )

            addTags(it)
        }// context
    }

    /**
     * compareTo ignores scale, so 0.00 counts as zero. Example: due 0 with no due date shows the
     * formatted total balance, due 0 with a due date shows Paid, and any nonzero due, negative
     * included, shows that due amount.
     */
    private fun getPostPaidBalanceDueText(totalDue: BigDecimal, earliestDueDate: Date?, totalBalance: BigDecimal, context: Context): String {
        // paid or amount due?
        return if (totalDue.compareTo(BigDecimal.ZERO) == 0) {
            if (earliestDueDate == null) {
                UtilCurrency.formatCurrency(totalBalance)
            } else {
                context.getString(R.string.bill_pay_text_paid)
            }
        } else { // amount exists
            UtilCurrency.formatCurrency(totalDue)
        }
    }

    private fun getPostPaidMessageAndUpdateMessageColor(accounts: List<Account>, customers: List<Customer>,
                                        totalDue: BigDecimal, shouldShowAsPastDue: Boolean,
                                        earliestDueDate: Date?, context: Context): String {
        // These three values feed both the message color and the message text.
        val totalPastDue = UtilAccount.calculateTotalPastDue(accounts, customers)
        val hasCurrentAmountPastDue = UtilAccount.hasCurrentAmountPastDue(accounts, customers)
        val hasPastDueAmount = UtilAccount.hasPastDueAmount(accounts, customers)

        // The color is set here as a side effect, before the message text is chosen.
        updatePostPaidMessageColor(shouldShowAsPastDue, hasCurrentAmountPastDue, hasPastDueAmount)

        // Checked in order: a single account with autopay first, then a single account with no
        // active invoices, then the general due message.
        return when {
            UtilAccount.singleAccountWithAutoPay(accounts) -> {
                val account = accounts.first()
                // A telecom account with autopay gets the standard due message instead of the
                // autopay message.
                if (account.summary.id.systemOfRecord != SystemOfRecord.TELECOM) {
                    UtilBillPay.getAutoPayMessage(account.summary.bankDraftTimestamp, account.summary.totalAmtDue, context)
                } else {
                    UtilBillPay.getNonPrepaidDueMessage(hasCurrentAmountPastDue, hasPastDueAmount,
                                    shouldShowAsPastDue, earliestDueDate, totalPastDue, totalDue, context)
                }
            }
            // Example: one account and 0 active invoices uses that account's own message, but an
            // empty message falls back to the general due message.
            accounts.size == 1 && UtilBillPay.getNumberOfActiveInvoices(customers) == 0 -> {
                // Give account specific message if only 1 account is available and no customer has an active invoice
                val message = UtilAccount.buildAccountMessage(accounts.first())
                if (message.isNotEmpty()) {
                    message
                } else {
                    UtilBillPay.getNonPrepaidDueMessage(hasCurrentAmountPastDue, hasPastDueAmount,
                            shouldShowAsPastDue, earliestDueDate, totalPastDue, totalDue, context)
                }
            }
            else -> UtilBillPay.getNonPrepaidDueMessage(hasCurrentAmountPastDue, hasPastDueAmount,
                    shouldShowAsPastDue, earliestDueDate, totalPastDue, totalDue, context)
        }
    }

    private fun updatePostPaidMessageColor(
        shouldShowAsPastDue: Boolean,
        hasCurrentAmountPastDue: Boolean,
        hasPastDueAmount: Boolean
    ) {
        // Red only when past due is to be shown and some amount really is past due. If the flag is
        // true but neither amount check is true, the text is gray.
        context?.let { context ->
            messageView.setTextColor(ContextCompat.getColor(context,
                if (shouldShowAsPastDue && (hasCurrentAmountPastDue || hasPastDueAmount)) {
                    R.color.red
                } else {
                    R.color.medium_gray
                }))
        }
    }

    // Adds tags to the tag panel
    private fun addTags(context: Context) {
        // Cleared first, so redrawing on refresh does not pile up duplicate tags.
        tagPanel.clearTags()

        if (UtilAccount.singleAccountWithAutoPay(accounts)) {
            // A bankDraftTimestamp above 0 adds the auto bill pay tag; 0 or less adds the pending
            // tag.
            if (accounts[0].summary.bankDraftTimestamp > 0) {
                tagPanel.addTag(
                        TagPanel.Tag(
                                getString(R.string.account_tag_auto_bill_pay),
                                ContextCompat.getColor(context, R.color.chip_gray),
                                AccountAdapter.AUTO_BILL_PAY_TAG
                        )
                )
            } else {
                tagPanel.addTag(
                        TagPanel.Tag(
                                getString(R.string.account_tag_auto_bill_pay_pending),
                                ContextCompat.getColor(context, R.color.chip_gray),
                                AccountAdapter.AUTO_BILL_PAY_PENDING_TAG
                        )
                )
            }
        }

        if (UtilAccount.singleAccountWithDisconnectedAgreement(accounts)) {
            val account = accounts.first()
            // DNP or prepaid accounts get the disconnected tag; any other account gets pending
            // disconnect.
            if (account.summary.isDnp() || UtilAccount.isAccountPrepaid(account)) {
                tagPanel.addTag(
                        TagPanel.Tag(
                                getString(R.string.account_tag_disconnected),
                                ContextCompat.getColor(context, R.color.chip_gray),
                                AccountAdapter.DISCONNECTED_TAG
                        )
                )
            } else {
                tagPanel.addTag(
                        TagPanel.Tag(
                                getString(R.string.account_tag_pending_disconnect),
                                ContextCompat.getColor(context, R.color.chip_gray),
                                AccountAdapter.PENDING_DISCONNECT_TAG
                        )
                )
            }
        }
    }

    // Displays the correct view depending on how many prepaid accounts there are
    private fun handlePrepaid(prepaidAccounts: List<Account>) {
        prepaidContainer.visibility = View.VISIBLE
        // Exactly one account gets the detail card; two or more get the totals card.
        if (prepaidAccounts.size == 1) {
            handleSinglePrepaid(prepaidAccounts.first())
        } else {
            handleMultiPrepaid(prepaidAccounts)
        }
    }

    // Handles view for 1 prepaid account
    private fun handleSinglePrepaid(prepaidAccount: Account) {
        // request the prepaid history for the account
        prepaidViewModel.getPrepaidHistory(false, arrayListOf(prepaidAccount))

        // History for this one account was requested just above, so its results reach the observer
        // from setupObservers even if this context check fails.
        context?.let {
            singlePrepaidContainer.visibility = View.VISIBLE
            multiplePrepaidContainer.visibility = View.GONE

            // set data to views
            setPrepaidDetails(prepaidAccount)
            prepaidAccountsHeader.text = getString(R.string.bill_pay_label_prepaid_accounts)

            // show balance owed or credit depending if the account owes or overpayed
            val accountBalance = prepaidAccount.summary.accountBalance
            // A positive balance means money is owed, with no estimated days; zero or negative is
            // treated as credit, shown gray.
            val balanceOwed = accountBalance.compareTo(BigDecimal.ZERO) > 0
            prepaidBalanceLblView.text = getString(
                if (balanceOwed)
                    R.string.bill_pay_label_balance_owed
                else
                    R.string.bill_pay_label_prepaid_balance_credit
            )
            prepaidBalanceView.text = UtilCurrency.formatCurrency(accountBalance)
            prepaidBalanceView.setTextColor(ContextCompat.getColor(it,
                if (balanceOwed)
                    R.color.red
                else
                    R.color.medium_gray))
            // Example: balance 5.00 shows the not-estimated text; balance -3.00 or 0 shows
            // prepaidMtrDaysRemaining as plain text.
            estTimeView.text = if (balanceOwed)
                getString(R.string.bill_pay_text_not_estimated)
            else
                prepaidAccount.summary.prepaidMtrDaysRemaining.toString()
            // Uses the same summary average as averageDailyCharge in setPrepaidDetails.
            avgDailyAmtView.text = UtilCurrency.formatCurrency(prepaidAccount.summary.prepaidAvgDailyAmt)

            // show message if is exists for the account
            val message = UtilAccount.buildAccountMessage(prepaidAccount)
            // An empty message leaves the message view as it was.
            if (message.isNotEmpty()) {
                prepaidAccountMessage.visibility = View.VISIBLE
                prepaidAccountMessage.text = message
            }
        }// context
    }

    // Handles view for multiple prepaid accounts
    private fun handleMultiPrepaid(prepaidAccounts: List<Account>) {
        context?.let {
            multiplePrepaidContainer.visibility = View.VISIBLE
            singlePrepaidContainer.visibility = View.GONE
            prepaidAccountsHeader.text = getString(R.string.bill_pay_label_plural_prepaid_account)
            // Example: 3 accounts gives "3" plus a space and the plural accounts label.
            multiplePrepaidAccountLbl.text =
                    prepaidAccounts.size.toString() + " " + getString(R.string.bill_pay_label_plural_accounts)

            // set data for totals
            val prepaidBalanceInfo = UtilAccount2.getPrepaidBalanceInfo(prepaidAccounts)
            multiplePrepaidAccountBalance.text = UtilCurrency.formatCurrency(prepaidBalanceInfo.totalPrepaidBalance)
            multiplePrepaidAccountsTotalDue.text = UtilCurrency.formatCurrency(prepaidBalanceInfo.totalDue)
            // A past-due amount above zero shows the includes-past-due line and turns the balance
            // red; zero or less hides the line and restores the default color.
            if (prepaidBalanceInfo.pastDueAmount.compareTo(BigDecimal.ZERO) > 0) {
                multiplePrepaidAccountsPastDue.visibility = View.VISIBLE
                multiplePrepaidAccountsPastDue.text = getString(R.string.bill_pay_text_includes_past_due,
                                                                UtilCurrency.formatCurrency(prepaidBalanceInfo.pastDueAmount))
                multiplePrepaidAccountBalance.setTextColor(ContextCompat.getColor(it, R.color.red))
            } else {
                multiplePrepaidAccountsPastDue.visibility = View.GONE
                multiplePrepaidAccountBalance.setTextColor(ContextCompat.getColor(it, R.color.default_text))
            }
        }// context
    }

    // Set all of the details for the accounts along with retrieved history info
    private fun setPrepaidDetails(prepaidAccount: Account) {
        // Fills the drop-down detail block for the single prepaid account.
        customerName.text = prepaidAccount.detail.custName
        accountNameAndNumber.text = UtilAccount.buildAccountNumber(prepaidAccount)
        // The address is shown only when the cooperative settings allow service location info;
        // otherwise its view is hidden.
        if (coopConfiguration.settings.displayServiceLocationInfo) {
            address.text = UtilAccount.buildAddress(prepaidAccount)
        } else {
            address.visibility = View.GONE
        }
        // The credit balance shows the raw account balance, so an amount owed shows as a positive
        // figure.
        prepaidCreditBalance.text = UtilCurrency.formatCurrency(prepaidAccount.summary.accountBalance)
        averageDailyCharge.text = UtilCurrency.formatCurrency(prepaidAccount.summary.prepaidAvgDailyAmt)
    }

    // Set data retrieved from history endpoint
    private fun setPrepaidHistoryDetails(prepaidHistory: PrepaidHistory) {
        // Each missing history value shows "--". kWh usage appends " kWh" to the value's string
        // form, while the two money values are formatted as currency.
        averageDailyUsage.text =
                if (prepaidHistory.averageDailyKiloWattHour == null) "--" else prepaidHistory.averageDailyKiloWattHour.toString() + " kWh"
        usedLastMonth.text = if (prepaidHistory.amountUsedLastMonth == null) "--" else
                UtilCurrency.formatCurrency(prepaidHistory.amountUsedLastMonth)
        mostRecentPayment.text = if (prepaidHistory.lastPaymentAmount == null) "--" else
                UtilCurrency.formatCurrency(prepaidHistory.lastPaymentAmount)
    }
}
