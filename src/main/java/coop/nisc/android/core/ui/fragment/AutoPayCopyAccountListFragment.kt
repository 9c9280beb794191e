/*
 * Lets the user pick which other accounts should get the auto-pay method of one selected account,
 * or have auto pay cancelled, then submits that through CopyAutoPayViewModel and reports the
 * outcome to the host activity. onCreate starts the account and payment-extension loads in two
 * view models unless they already hold data. It also reads the mode, the source payment method and
 * the source account from the arguments. The observers set up in onViewCreated bind the grouped
 * list only once both accounts and extensions are present, whichever arrives first. Checked state
 * lives on the items in the view model's accountsAndPayments list, which drives the save button,
 * the request built by getTargetPaymentMethods and the result set by setActivityResult.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.viewModels
import com.google.gson.Gson
import coop.nisc.android.core.R
import coop.nisc.android.core.accounts.AccountRetrievalModelController
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.payment.NiscEAcct
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.BaseActivity
import coop.nisc.android.core.ui.activity.BaseSinglePaneActivity
import coop.nisc.android.core.ui.adapter.AccountAdapter
import coop.nisc.android.core.ui.adapter.AccountAndPaymentAdapter
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomCheckBox
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilBillPay
import coop.nisc.android.core.util.UtilCollection
import coop.nisc.android.core.viewmodel.CopyAutoPayViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PaymentExtensionsViewModel
import java.net.HttpURLConnection
import javax.inject.Inject

/**
 * Every dialog and error path casts activity to BaseActivity, so the host activity must be one.
 */
class AutoPayCopyAccountListFragment : BaseListFragment() {
    @Inject
    lateinit var configuration: CoopConfiguration

    @Inject
    lateinit var preferences: SharedPreferences

    @Inject
    lateinit var accountRetrievalController: AccountRetrievalModelController

    private lateinit var loadingIndicator: ContentEmptyProgressView
    private val paymentExtensionsViewModel: PaymentExtensionsViewModel by viewModels()
    private val copyAutoPayViewModel: CopyAutoPayViewModel by viewModels()
    /**
     * Null means extensions are not loaded yet, and the account observer waits for a non-null
     * value before binding. An error or a restored state without the key leaves an empty list,
     * which still counts as loaded.
     */
    private var paymentExtensions: ArrayList<PaymentExtension>? = null
    private lateinit var saveButton: Button
    private lateinit var cancelButton: Button
    /**
     * Set once the copy or cancel succeeds. It is saved in the instance state so the success
     * result can be put on the activity again after recreation.
     */
    private var taskFinished: Boolean = false
    private lateinit var adapter: AccountAndPaymentAdapter
    /**
     * Source account from the arguments. bindList swaps it for the matching freshly retrieved
     * account, whose summary supplies the gateway record id and card flag.
     */
    private lateinit var selectedAccount: Account
    /**
     * Existing recurring methods keyed by account number, taken from the account retrieval result.
     * getPaymentMethodForAccount searches it for each service group.
     */
    private var recurringPaymentMethods: Map<Long, List<NiscEAcct>> = mapOf()
    /**
     * True copies the source method to the checked accounts; false cancels auto pay on them. It
     * stays true when no arguments are set.
     */
    private var isCopyingEft: Boolean = true
    private lateinit var paymentMethod: NiscEAcct

    override fun getPageName(): String = UtilAnalytics.buildPageView(
            "billPay",
            "autoPayAccountList"
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Accounts are fetched only when the view model holds none, so a view model that survived
        // recreation is reused. The plain AccountAdapter fills the list until bindList installs
        // the grouped adapter.
        if (copyAutoPayViewModel.liveAccountRetrievalResult.value?.result?.accounts.isNullOrEmpty()) {
            listAdapter = AccountAdapter(context, configuration.settings)
            copyAutoPayViewModel.retrieveAccountData()
        }

        // Extensions are requested only when the view model has no value yet.
        if (paymentExtensionsViewModel.livePaymentExtensions.value == null) {
            paymentExtensionsViewModel.getPaymentExtensions(paymentExtensions == null)
        }

        savedInstanceState?.let {
            // A missing key gives an empty list rather than null, so bindList is not held back
            // waiting for extensions.
            paymentExtensions = it.getParcelableArrayList<PaymentExtension>(PAYMENT_EXTENSIONS)
                ?: arrayListOf()
            taskFinished = it.getBoolean(TASK_FINISHED, false)

            // A success reached before recreation is reported to the host activity again.
            if (taskFinished) {
                setActivityResult()
            }
        }

        arguments?.let {
            isCopyingEft = it.getBoolean(IS_COPYING_EFT)
            // Missing parcelables fall back to empty objects, so the lateinit fields are set
            // whenever arguments exist.
            paymentMethod = it.getParcelable(PAYMENT_METHOD) ?: NiscEAcct()
            selectedAccount = it.getParcelable(SELECTED_ACCOUNT) ?: Account()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = LayoutInflater.from(activity)
            .inflate(R.layout.multi_select_list, container, false)
        loadingIndicator = view.findViewById(R.id.progress_switcher)
        saveButton = view.findViewById(R.id.continue_button)
        cancelButton = view.findViewById(R.id.cancel_button)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Selection is not left to the ListView; onListItemClick toggles each row's checkbox
        // itself.
        listView.choiceMode = ListView.CHOICE_MODE_NONE

        // The enabled state is derived from the view model items, so checks kept across recreation
        // keep save enabled.
        saveButton.isEnabled = copyAutoPayViewModel.accountsAndPayments.any { it.isChecked }

        saveButton.text = context?.getString(R.string.generic_btn_save)

        saveButton.setOnClickListener {
            // Copying sends the source account's gateway record id, and the second flag false;
            // cancelling sends null and true.
            val gatewayRecordId: String? = when (isCopyingEft) {
                true -> selectedAccount.summary.recurringPaymentMethod?.gatewayRecordId
                false -> null
            }
            copyAutoPayViewModel.copyAutoPayMethod(
                gatewayRecordId,
                !isCopyingEft,
                getTargetPaymentMethods()
            )
        }

        // Dismissing returns the dismissed code for the current mode, together with the original
        // payment method.
        cancelButton.setOnClickListener {
            val resultCode = when (isCopyingEft) {
                true -> ResultCode.ENABLE_AUTO_PAY_SUCCESS_DISMISSED
                false -> ResultCode.DISABLE_AUTO_PAY_SUCCESS_DISMISSED
            }
            activity?.setResult(
                resultCode, Intent().putExtra(
                    "coop.nisc.android.core.NiscEAcct",
                    paymentMethod
                )
            )
            activity?.finish()
        }

        setupObservers()
    }

    private fun setupObservers() {
        copyAutoPayViewModel.liveAccountRetrievalResult.observe(this, LoadableResourceObserver({ result ->
            if (result?.resultCode == ResultCode.GET_ACCOUNTS_RESULT) {
                loadingIndicator.showContentView()

                // The list is filled only once, so items already checked are not replaced when
                // LiveData delivers the result again.
                if (copyAutoPayViewModel.accountsAndPayments.isEmpty()) {
                    copyAutoPayViewModel.accountsAndPayments.addAll(
                        accountsToAccountAndPaymentList(
                            UtilAccount.getActiveAccounts(result.accounts),
                            paymentMethod
                        )
                    )
                }

                recurringPaymentMethods = result.recurringPaymentMethods

                // If extensions have not arrived, the extensions observer binds the list instead.
                if (paymentExtensions != null) {
                    bindList()
                }
            }
        }, onError@{ error ->
            if (error == null) return@onError

            loadingIndicator.showContentView()
            if (error is DataProviderException) {
                var errorMessageId: Int = R.string.account_text_unable_to_get_accounts

                // An HTTP 400 result code selects the no-internet message; other codes keep the
                // generic one.
                if (error.resultCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    errorMessageId = R.string.account_text_unable_to_get_accounts_no_internet
                }

                (activity as BaseActivity).showMessageDialog(
                    getString(R.string.generic_dialog_title_error),
                    getString(errorMessageId),
                    true,
                    ERROR_DIALOG_TAG
                )
            } else if (error is Exception) {
                val baseActivity = activity as BaseActivity
                // A dialog is shown only when the activity does not handle the exception itself; a
                // handled one is just logged.
                if (!baseActivity.maybeHandleException(error)) {
                    (activity as BaseActivity).showMessageDialog(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.account_text_unable_to_get_accounts),
                        true,
                        ERROR_DIALOG_TAG
                    )
                } else {
                    Logger.w(javaClass, "A problem occurred fetching accounts", error)
                }
            } else {
                Logger.w(javaClass, "A problem occurred fetching accounts", error)
            }
        }, {
            loadingIndicator.showProgressView()
        }))

        paymentExtensionsViewModel.livePaymentExtensions.observe(this, LoadableResourceObserver({
            // Both observers call bindList only once the other data is present, so the list binds
            // after whichever load finishes last.
            paymentExtensions = it
            if (copyAutoPayViewModel.accountsAndPayments.isNotEmpty()) {
                bindList()
            }
        }, { error ->
            paymentExtensions = ArrayList()
            // An empty extension list lets the accounts bind without extensions instead of waiting
            // forever.
            if (copyAutoPayViewModel.accountsAndPayments.isNotEmpty()) {
                bindList()
            }
            loadingIndicator.showContentView()
            Logger.w(javaClass, "A problem occurred fetching payment extensions", error)
        }, {
            loadingIndicator.showProgressView()
        }))

        copyAutoPayViewModel.liveCopyValue.observe(this, LoadableResourceObserver({
            hideProgressDialog()

            val title = if (isCopyingEft) {
                R.string.bill_pay_dialog_title_autopay_copy_success
            } else {
                R.string.bill_pay_dialog_title_autopay_cancel_success
            }

            val messageId = if (isCopyingEft) {
                R.plurals.bill_pay_message_auto_pay_copy_success
            } else {
                R.plurals.bill_pay_message_auto_pay_cancel_success
            }

            // The checked count picks the plural form and fills its placeholder; for example, 3
            // checked accounts select the quantity form for 3 and format it with 3.
            val numberOfAccounts = copyAutoPayViewModel.accountsAndPayments.count { it.isChecked }

            val message = resources.getQuantityString(
                messageId, numberOfAccounts, numberOfAccounts,
            )
            // The flag is set before the result so a later save of the instance state records the
            // success.
            taskFinished = true
            setActivityResult()
            (activity as BaseActivity).showMessageDialog(
                getString(title),
                message,
                false,
                SUCCESS_DIALOG_TAG
            )
        }, { error ->
            hideProgressDialog()

            val errorMessage = if (isCopyingEft) {
                R.string.bill_pay_dialog_error_copying_to_other_auto_pay_accounts
            } else {
                R.string.bill_pay_dialog_error_canceling_other_auto_pay_accounts
            }

            (activity as BaseActivity).showMessageDialog(
                getString(R.string.generic_dialog_title_error),
                getString(errorMessage),
                true,
                ERROR_DIALOG_TAG
            )
        }, {
            showProgressDialog()
        }))
    }

    /**
     * Builds one request entry per checked account per service group, read by splitting
     * summary.service on "|". For account 123 with service "E|W", this makes the keys "E_123" and
     * "W_123". Where the account already has a recurring method for that group, it is copied;
     * otherwise a new REC method is filled from the account ids. Every entry then gets the user
     * name, registered email and tracking reason. Entries with the same key collapse, and the last
     * one wins.
     */
    private fun getTargetPaymentMethods(): List<NiscEAcct> {
        val targetPaymentMethods = HashMap<String, NiscEAcct>()
        // The company id is used when no gateway company id is configured.
        val gatewayCompanyId: String = configuration.gatewayCompanyId ?: configuration.companyId
        copyAutoPayViewModel.accountsAndPayments.filter { it.isChecked }.forEach { accountsAndPayment ->
            val account: Account = accountsAndPayment.account
            val accountSummary = account.summary
            val autoPayMethods = accountSummary.service.split("|")
            val gson = Gson()
            autoPayMethods.forEach { autoPayMethod ->
                var paymentMethodForAccount = NiscEAcct()
                val existingPaymentMethod = getPaymentMethodForAccount(account, autoPayMethod)
                if (existingPaymentMethod == null) {

                    paymentMethodForAccount.typeServiceGrp = autoPayMethod
                    paymentMethodForAccount.accountNbr = accountSummary.id.acctNbr.toString()
                    paymentMethodForAccount.customerNbr = accountSummary.id.custNbr.toString()
                    paymentMethodForAccount.paymentAppCd = "REC"
                    paymentMethodForAccount.companyID = gatewayCompanyId

                    val recurringPaymentMethod =
                        selectedAccount.summary.recurringPaymentMethod
                    // The new method takes its card flag from the source account's recurring
                    // method when there is one.
                    if (recurringPaymentMethod != null) {
                        paymentMethodForAccount.isCardSw = recurringPaymentMethod.isCardSw
                    }
                } else {
                    // The Gson round trip makes a separate object, so setting typeServiceGrp does
                    // not change the method held in recurringPaymentMethods.
                    paymentMethodForAccount =
                        gson.fromJson(gson.toJson(existingPaymentMethod), NiscEAcct::class.java)
                    paymentMethodForAccount.typeServiceGrp = autoPayMethod
                }
                paymentMethodForAccount.userName = "MOB"
                paymentMethodForAccount.contactEmailAddress = preferences.getRegisteredEmail()
                paymentMethodForAccount.contactTrackingReasonCd =
                    UtilBillPay.getContactTrackingReasonForAutoPay(configuration)
                targetPaymentMethods[autoPayMethod + "_" + account.summary.id.acctNbr] =
                    paymentMethodForAccount
            }
        }

        return UtilCollection.toArrayList(targetPaymentMethods.values)
    }

    /**
     * Scans the account's recurring methods for the given service group. It returns null when the
     * account number has no entry or no group matches.
     */
    private fun getPaymentMethodForAccount(
        account: Account,
        autoPayMethod: String
    ): NiscEAcct? {
        for (paymentMethod: NiscEAcct in recurringPaymentMethods.get(
            account.summary.id.acctNbr
        ).orEmpty()) {
            if (autoPayMethod == paymentMethod.typeServiceGrp) {
                return paymentMethod
            }
        }

        return null
    }

    /**
     * Only extensions and the finished flag are saved here; accounts and their checks live in the
     * view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList(PAYMENT_EXTENSIONS, paymentExtensions)
        outState.putBoolean(TASK_FINISHED, taskFinished)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)
        val checkBox = v.findViewById<CustomCheckBox>(R.id.copy_checkbox)
        // Taps on rows whose checkbox is disabled change nothing.
        if (checkBox.isEnabled()) {
            checkBox.toggle()
            // The new check state is written onto the item, because saving and the result read the
            // items, not the views.
            val accountAndPayment =
                adapter.getItem(position) as AccountAndPaymentAdapter.AccountAndPayment?
            accountAndPayment!!.isChecked = checkBox.isChecked
            saveButton.setEnabled(copyAutoPayViewModel.accountsAndPayments.any { it.isChecked })
        }
    }

    private fun showProgressDialog() {
        (activity as BaseActivity).showProgressDialog(
            null,
            getString(R.string.generic_dialog_msg_saving),
            false,
            PROGRESS_DIALOG_TAG
        )
    }

    private fun hideProgressDialog() {
        (activity as BaseActivity).hideProgressDialog(PROGRESS_DIALOG_TAG)
    }

    /**
     * Drops prepaid accounts unless the includePrepaid argument is true, groups the rest by
     * customer number, and installs a grouped adapter. Each group is titled with its first
     * account's customer name and leaves out the source account. It then finishes or warns when
     * too few accounts remain.
     */
    private fun bindList() {
        loadingIndicator.showContentView()

        if (arguments?.getBoolean(INCLUDE_PREPAID) != true) {
            // This removes items from the view model list itself, so the counts below and later
            // saves see the shorter list.
            copyAutoPayViewModel.accountsAndPayments.removeIf {  accountAndPayment ->
                UtilAccount.isAccountPrepaid(accountAndPayment.account)
            }
        }

        val customerToAccounts = generateCustomerToAccountMap()

        adapter = AccountAndPaymentAdapter(
            getActivity(),
            configuration.settings,
            paymentExtensions,
            configuration.settings.showPaymentExtensions
        )
        listAdapter = adapter

        val context = getContext()

        // Without a context no groups are added, and the adapter stays empty.
        if (context != null) {
            for (entry in customerToAccounts.entries) {
                val accountAndPayments =
                    ArrayAdapter<AccountAndPaymentAdapter.AccountAndPayment>(context, 0) as ArrayAdapter<AccountAndPaymentAdapter.AccountAndPayment?>

                for (accountAndPayment in entry.value) {
                    val acctNbr = accountAndPayment.account.summary.id.acctNbr
                    val selectedId = selectedAccount.summary.id
                    // The account being copied from is kept out of the list
                    if (acctNbr == selectedId.acctNbr && accountAndPayment.account.summary.service == selectedAccount.summary.service) {
                        // The list instance replaces the argument copy, so later reads such as the
                        // gateway record id on save use the retrieved summary.
                        selectedAccount = accountAndPayment.account
                    } else {
                        accountAndPayments.add(accountAndPayment)
                    }
                }

                // Each group holds at least one item, because a group's list is created only when
                // an item is added to it.
                val customerName = entry.value[0].account.detail.custName
                adapter.addGroup(customerName, accountAndPayments)
            }
        }
        adapter.notifyDataSetChanged()

        // The counts include the source account. One remaining item finishes a single-pane host
        // activity; zero shows the no-accounts dialog.
        if (copyAutoPayViewModel.accountsAndPayments.count() == 1) {
            val activity = getActivity()
            if (activity is BaseSinglePaneActivity) {
                activity.finish()
            }
        } else if (copyAutoPayViewModel.accountsAndPayments.count() < 1) {
            handleNoAccounts()
        }
    }

    /**
     * Groups the view model items by customer number. A HashMap is used, so group order follows
     * the map, not the account order.
     */
    private fun generateCustomerToAccountMap(): Map<Long, List<AccountAndPaymentAdapter.AccountAndPayment>> {
        val customerAccountMap = HashMap<Long, MutableList<AccountAndPaymentAdapter.AccountAndPayment>>()
        copyAutoPayViewModel.accountsAndPayments.forEach { accountAndPayment ->
            customerAccountMap.getOrPut(accountAndPayment.account.summary.id.custNbr) { mutableListOf() }.add(
                accountAndPayment
            )
        }

        return customerAccountMap
    }

    private fun handleNoAccounts() {
        if (getActivity() != null) {
            (activity as BaseActivity).showMessageDialog(
                getString(R.string.generic_dialog_title_error),
                getString(R.string.bill_pay_dialog_no_accounts), true,
                NO_ACCOUNTS_DIALOG_TAG
            )
        }
    }

    /**
     * Wraps each account in an unchecked item, with the fourth flag set to the inverse of
     * isCopyingEft. Empty input gives an empty list.
     */
    fun accountsToAccountAndPaymentList(
        accounts: Collection<Account>,
        paymentType: NiscEAcct,
    ): ArrayList<AccountAndPaymentAdapter.AccountAndPayment> {
        val accountsAndPayments = ArrayList<AccountAndPaymentAdapter.AccountAndPayment>()
        if (!accounts.isNullOrEmpty()) {
            for (account in accounts) {
                accountsAndPayments.add(
                    AccountAndPaymentAdapter.AccountAndPayment(
                        account,
                        paymentType,
                        false,
                        !isCopyingEft
                    )
                )
            }
        }
        return accountsAndPayments
    }

    /**
     * Returns the checked accounts in an AccountServiceMap. The activity's own intent extras are
     * copied in so the caller gets its original extras back.
     */
    private fun setActivityResult() {
        val checkedAccounts =
            copyAutoPayViewModel.accountsAndPayments.filter { it.isChecked }
                .map { account -> account.account }

        activity?.setResult(
            ResultCode.COPY_AUTO_PAY_SUCCESS, Intent().putExtras(requireActivity().intent)
                .putExtra(
                    "coop.nisc.android.core.AccountServiceMap",
                    AccountServiceMap(checkedAccounts)
                )
        )
    }

    companion object {
        private const val PROGRESS_DIALOG_TAG = "autoPayCopyCancelProgressDialog"
        private const val ERROR_DIALOG_TAG = "errorDialog"
        private const val PAYMENT_EXTENSIONS = "paymentExtensions"
        private const val TASK_FINISHED = "taskFinished"
        private const val INCLUDE_PREPAID = "includePrepaid"
        private const val SUCCESS_DIALOG_TAG = "successTag"
        private const val NO_ACCOUNTS_DIALOG_TAG = "noAccountsDialog"
        private const val IS_COPYING_EFT = "isCopyingEft"
        private const val PAYMENT_METHOD = "paymentMethod"
        private const val SELECTED_ACCOUNT = "selectedAccount"
        @JvmStatic
        fun newInstance(isCopyingEft: Boolean, paymentMethod: NiscEAcct, selectedAccount: Account): AutoPayCopyAccountListFragment {
            val frag = AutoPayCopyAccountListFragment()
            frag.arguments = Bundle().apply {
                putBoolean(IS_COPYING_EFT, isCopyingEft)
                putParcelable(PAYMENT_METHOD, paymentMethod)
                putParcelable(SELECTED_ACCOUNT, selectedAccount)
            }
            return frag
        }
    }
}
