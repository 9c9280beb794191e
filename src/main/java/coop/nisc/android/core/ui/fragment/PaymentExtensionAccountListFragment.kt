/*
 * Shows the user's active accounts grouped by customer, marks which ones can take a payment
 * extension, and opens either the detail screen for an account's existing extensions or, after the
 * terms dialog is accepted, the screen that creates one. Three view-model streams feed shared
 * fields: active accounts, eligible account numbers and existing extensions. The list is bound
 * only when both the eligible list and the extension list are non-null, so whichever of the two
 * arrives last triggers binding. Loading accounts starts the eligibility request, and a successful
 * create result clears the cached extensions and requests both lists again.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.payment.PaymentExtension
import coop.nisc.android.core.pojo.payment.PaymentExtensionInstallment
import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.ui.activity.CreatePaymentExtensionActivity
import coop.nisc.android.core.ui.activity.PaymentExtensionDetailActivity
import coop.nisc.android.core.ui.adapter.AccountPaymentExtensionAdapter
import coop.nisc.android.core.ui.dialog.TermsAndConditionsDialogFragment
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PaymentExtensionsViewModel

import java.util.Collections
import java.util.LinkedList
import java.util.TreeMap

import javax.inject.Inject

class PaymentExtensionAccountListFragment : BaseListFragment() {

    /**
     * Row last tapped. Each rebind restores it as the list selection, so a refresh keeps the
     * user's place.
     */
    private var selectedPosition = 0
    /**
     * Account last tapped. It is saved in instance state and read by
     * proceedToCreatePaymentExtension once the terms are accepted.
     */
    private var selectedAccount: Account? = null

    /**
     * Set only by the active-accounts observer and read by customerToAccountMap during binding.
     * The eligibility request that leads to binding is issued only from that observer or after a
     * create result.
     */
    private lateinit var activeAccounts: ArrayList<Account>
    /**
     * Null means the extensions are not known yet. After a successful create it is reset to null,
     * so the eligibility observer skips binding until fresh extensions arrive.
     */
    private var paymentExtensions: ArrayList<PaymentExtension>? = null
    /**
     * Account numbers the adapter treats as eligible. Null until the first eligibility result or
     * error arrives.
     */
    private var eligibleAccounts: ArrayList<String>? = null
    /**
     * Maps an account number to its provider strings, built by getServices. It decides installment
     * collapsing and is passed to the detail screen.
     */
    private lateinit var services: Map<Long?, List<String>>

    private lateinit var adapter: AccountPaymentExtensionAdapter
    private lateinit var paymentExtensionsViewModel: PaymentExtensionsViewModel

    @Inject
    lateinit var configuration: CoopConfiguration

    @Inject
    lateinit var preferences: SharedPreferences

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // Must run before the liveActiveAccounts check below, because paymentExtensionsViewModel
        // is assigned inside it.
        this.setupObservers()

        // On recreation the saved extensions win over the arguments, and selectedAccount comes
        // only from saved state.
        if (savedInstanceState != null) {
            paymentExtensions = savedInstanceState.getParcelableArrayList(PAYMENT_EXTENSIONS)
            selectedAccount = savedInstanceState.getParcelable(SELECTED_ACCOUNT)
        } else {
            // Falls back to an empty list instead of null, so the first eligibility result can
            // bind at once.
            paymentExtensions = arguments?.getParcelableArrayList<PaymentExtension>(PAYMENT_EXTENSIONS)
                ?: ArrayList()
        }

        val accountServiceMap: AccountServiceMap? = arguments?.getParcelable(ACCOUNT_SERVICE_MAP)
        // Accounts are requested only when the view model holds none, so a retained view model is
        // not asked to fetch them again.
        if (paymentExtensionsViewModel.liveActiveAccounts.value == null) {
            paymentExtensionsViewModel.getAccounts(accountServiceMap)
        }

        // A terms dialog restored by the fragment manager gets the listener again, so accept and
        // decline still reach this fragment.
        val dialog = existingTermsDialog
        dialog?.setOnTermsAndConditionsButtonClickedListener(termsListener)

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            listView.setBackgroundColor(ContextCompat.getColor(it, R.color.fragment_background))
        }
        // Adds 20dp of bottom padding, converted to pixels. With clipToPadding false, the last
        // rows scroll into that space instead of being cut off.
        listView.setPadding(0, 0, 0, TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 20f, context!!.resources.displayMetrics).toInt())
        listView.clipToPadding = false
        super.onViewCreated(view, savedInstanceState)
    }

    override fun getPageName(): String? {
        return null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 121 is the request code used when starting CreatePaymentExtensionActivity
        if (requestCode == RequestCode.CREATE_NEW_PAYMENT_EXTENSION) {
            // Forwards RESULT_OK to the host activity, so the activity's caller also learns that
            // an extension was created.
            if (resultCode == Activity.RESULT_OK) {
                paymentExtensions = null
                // A missing stored email is sent as an empty string.
                paymentExtensionsViewModel.getEligibleAccounts(preferences.getString("email", "") ?: "")
                paymentExtensionsViewModel.getPaymentExtensions(true)

                activity?.setResult(resultCode)
            }
        }
    }

    /**
     * Only the selected account and the extensions are saved; accounts and eligibility come back
     * through the view model.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelable(SELECTED_ACCOUNT, selectedAccount)
        paymentExtensions?.let { outState.putParcelableArrayList(PAYMENT_EXTENSIONS, it) }
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val account = adapter.getItem(position) as Account
        val extensions = paymentExtensions?.filter {
            // Extensions are matched to the tapped row by the account number as a string.
            it.accountNumber == account.summary.id.acctNbr.toString()
        } ?: emptyList()

        val adapted = mutableListOf<PaymentExtension>()
        // An account number missing from the map yields no services, so none of its installments
        // are collapsed.
        val accountServices = services[account.summary.id.acctNbr] ?: emptyList()

        selectedAccount = account
        selectedPosition = position

        // adapt account's payment extensions for collapsible multi installments
        for (extension in extensions) {
            adapted.add(
                if (shouldCollapseMultipleInstallments(extension, accountServices)) {
                    getPaymentExtensionWithCollapsedInstallments(extension)
                } else {
                    extension
                }
            )
        }

        // An account with extensions opens details. An account without extensions shows the terms
        // only if the adapter marks it eligible; otherwise the tap does nothing.
        if (extensions.isNotEmpty()) {
            proceedToViewDetails(account, adapted, accountServices)
        } else if (adapter.isEligible(account)) {
            showPaymentExtensionTermsAndConditions()
        }
    }

    private fun setupObservers() {
        // The view model is scoped to this fragment, so it survives configuration changes along
        // with the fragment.
        paymentExtensionsViewModel = ViewModelProvider(this).get(PaymentExtensionsViewModel::class.java)
        val owner: LifecycleOwner = viewLifecycleOwner

        paymentExtensionsViewModel.liveActiveAccounts.observe(owner, LoadableResourceObserver<List<Account>?>(
            { accounts ->
                accounts?.let {
                    this.activeAccounts = ArrayList(it)
                    services = getServices(activeAccounts)
                    paymentExtensionsViewModel.getEligibleAccounts(preferences.getString("email", "") ?: "")
                }
            },
            {
                showGenericErrorDialog(getString(R.string.account_error_loading_accounts))
            },
            {
                setListShown(false)
            })
        )

        paymentExtensionsViewModel.liveEligibleAccounts.observe(owner, LoadableResourceObserver<List<String>?>(
            { accounts ->
                eligibleAccounts = ArrayList(accounts ?: emptyList())
                paymentExtensions?.let {
                    bindList(it, eligibleAccounts!!)
                    listView.setSelection(selectedPosition)
                    setListShown(true)
                }
            },
            {
                // A failed eligibility request counts as no eligible accounts, so the list still
                // appears but nothing can be created from it.
                eligibleAccounts = ArrayList()
                paymentExtensions?.let {
                    bindList(it, eligibleAccounts!!)
                    listView.setSelection(selectedPosition)
                    setListShown(true)
                }
            },
            {
                setListShown(false)
            })
        )

        paymentExtensionsViewModel.livePaymentExtensions.observe(owner, LoadableResourceObserver<List<PaymentExtension>?>(
            { extensions ->
                paymentExtensions = ArrayList(extensions ?: emptyList())
                eligibleAccounts?.let {
                    bindList(paymentExtensions!!, it)
                    listView.setSelection(selectedPosition)
                    setListShown(true)
                }
            },
            {
                // A failed extensions request counts as no extensions, so every row is handled as
                // having none.
                paymentExtensions = ArrayList()
                eligibleAccounts?.let {
                    bindList(paymentExtensions!!, it)
                    listView.setSelection(selectedPosition)
                    setListShown(true)
                }
            },
            {
                setListShown(false)
            })
        )
    }

    /**
     * Builds a new adapter on every call instead of updating the old one, then adds one group per
     * customer number. Each group holds that customer's accounts ordered by account number and is
     * titled with the first account's customer name. Does nothing while the fragment is detached.
     */
    private fun bindList(
        paymentExtensions: ArrayList<PaymentExtension>,
        eligibleAccounts: ArrayList<String>) {

        if (activity != null) {
            val context: Context = activity!!
            val settings = configuration.settings
            val showTestingCharges = configuration.settings.showPaymentExtensions
            val customerToAccountMap = customerToAccountMap

            adapter = AccountPaymentExtensionAdapter(
                context,
                settings,
                paymentExtensions,
                showTestingCharges,
                eligibleAccounts)

            listAdapter = adapter

            // Groups are added in HashMap iteration order, not in the order of the sorted
            // activeAccounts.
            for (entry in customerToAccountMap) {
                val accountAdapter = ArrayAdapter<Account>(context, 0)
                val accounts = entry.value

                for (account in accounts.sortedBy { it.summary.id.acctNbr }) {
                    accountAdapter.add(account)
                }

                // Each bucket from customerToAccountMap holds at least one account; the name
                // itself may still be null.
                val name = entry.value.firstOrNull()?.detail?.custName
                adapter.addGroup(name, accountAdapter)
            }
        }
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP brings back a detail activity already in the task and clears any
     * activities above it.
     */
    private fun proceedToViewDetails(
        account: Account,
        extensions: List<PaymentExtension>,
        services: List<String>) {

        val intent = Intent(context, PaymentExtensionDetailActivity::class.java)
        intent.run {
            this.putExtra("coop.nisc.android.core.Account", account)
            this.putParcelableArrayListExtra("coop.nisc.android.core.paymentExtensions", ArrayList(extensions))
            this.putStringArrayListExtra("coop.nisc.android.core.services" ,ArrayList(services))
            this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }

        startActivity(intent)
    }

    /**
     * Does nothing if no account was tapped. A missing account number or balance is sent as an
     * empty string, and the result comes back to onActivityResult under
     * CREATE_NEW_PAYMENT_EXTENSION.
     */
    private fun proceedToCreatePaymentExtension() {
        selectedAccount?.let { account ->
            val intent = Intent(context, CreatePaymentExtensionActivity::class.java)
            intent.run {
                this.putExtra("coop.nisc.android.core.AccountNumber", account.summary?.id?.acctNbr?.toString() ?: "")
                this.putExtra("coop.nisc.android.core.PaymentAmount", account.summary?.accountBalance?.toString() ?: "")
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            startActivityForResult(intent, RequestCode.CREATE_NEW_PAYMENT_EXTENSION)
        }
    }

    private fun showPaymentExtensionTermsAndConditions() {
        // The tag lookup stops repeated taps from stacking a second dialog while one is showing.
        if (fragmentManager != null && existingTermsDialog == null) {
            val dialog = TermsAndConditionsDialogFragment.newInstance(createPaymentExtensionTermsAndConditions)
            dialog.setOnTermsAndConditionsButtonClickedListener(termsListener)
            dialog.show(fragmentManager!!, "TermsAndConditionsDialogFragment")
        }
    }

    /**
     * A getter, so each access builds a new listener. Accept closes the dialog and then opens
     * creation for selectedAccount; decline only closes it.
     */
    private val termsListener: TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener
        get() = object : TermsAndConditionsDialogFragment.OnTermsAndConditionsButtonClickedListener {
            override fun onAcceptBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
                dismissTermsDialog()
                proceedToCreatePaymentExtension()
            }

            override fun onDeclineBtnClicked(termsAndConditions: List<TermsAndConditionsSettings>) {
                dismissTermsDialog()
            }
        }

    /**
     * Looks up the dialog by the same tag passed to show, so it also finds a dialog recreated
     * after a configuration change.
     */
    private val existingTermsDialog: TermsAndConditionsDialogFragment?
        get() = fragmentManager?.findFragmentByTag("TermsAndConditionsDialogFragment") as TermsAndConditionsDialogFragment?

    private fun dismissTermsDialog() {
        existingTermsDialog?.dismiss()
    }

    /**
     * The terms text comes from the coop configuration on every access.
     */
    private val createPaymentExtensionTermsAndConditions: TermsAndConditionsSettings
        get() {
            val tac = TermsAndConditionsSettings()
            tac.title = getString(R.string.terms_and_conditions_title)
            tac.termsAndConditionsText = configuration.settings.paymentExtensionsTac
            return tac
        }

    /**
     * Sorts activeAccounts in place with the customer-and-account comparator, then buckets
     * accounts by customer number, each bucket keeping the sorted order. For example, accounts
     * with customers 7, 5 and 7 give a key 5 with one account and a key 7 with two.
     */
    private val customerToAccountMap: HashMap<Long?, ArrayList<Account>>
        get() {
            val customerToAccountMap = HashMap<Long?, ArrayList<Account>>()
            Collections.sort(activeAccounts, UtilAccount.ACCOUNT_CUSTOMER_AND_ACCOUNT_NUMBER_COMPARATOR)

            for (acct in activeAccounts) {
                val key = acct.summary.id.custNbr
                val list = customerToAccountMap[key] ?: ArrayList()
                list.add(acct)
                customerToAccountMap[key] = list
            }

            return customerToAccountMap
        }

    companion object {
        // Keys for savedInstanceState (or bundle)
        const val ACCOUNTS = "accounts"
        const val SERVICES = "services"
        const val FORCE_REFRESH = "force_refresh"
        const val PAYMENT_EXTENSIONS = "payment_extensions"
        const val SELECTED_ACCOUNT = "selectedAccount"
        const val ELIGIBLE_ACCOUNTS = "eligibleAccounts"
        const val ACCOUNT_SERVICE_MAP = "accountServiceMap"

        /**
         * The extensions passed here are used only when the fragment has no saved state.
         */
        @JvmStatic
        fun newInstance(accountServiceMap: AccountServiceMap?, paymentExtensions: ArrayList<PaymentExtension>): PaymentExtensionAccountListFragment {
            val fragment = PaymentExtensionAccountListFragment()
            val args = Bundle()
            args.putParcelable(ACCOUNT_SERVICE_MAP, accountServiceMap)
            args.putParcelableArrayList(PAYMENT_EXTENSIONS, paymentExtensions)
            fragment.arguments = args
            return fragment
        }

        /**
         * Groups accounts by account number and lists each one's provider, so an account that
         * appears once per service collects all its providers. For example, (12, electric), (12,
         * water) and (30, electric) give 12 -> [electric, water] and 30 -> [electric].
         */
        fun getServices(accounts: List<Account>): Map<Long?, List<String>> {
            return accounts
                .groupBy { it.summary.id.acctNbr }
                .mapValues { (_, groupedAccounts) ->
                    groupedAccounts.map { it.summary.id.provider }
                }
        }
    }

    /**
     * Determines whether an account with multiple offered services has
     * multiple installments on each offered service per due date. If
     * every due date has an instance of each offered service on that
     * due date, then the installments must be collapsed into an "All
     * Services" group. If any due date is missing an offered service,
     * then no installments are to be collapsed.
     */
    private fun shouldCollapseMultipleInstallments(
        paymentExtension: PaymentExtension,
        services: List<String>): Boolean {

        // A single service leaves nothing to collapse.
        if (services.size <= 1) {
            return false
        }

        val installments = paymentExtension.installments
        // Maps a due date to the services billed on it. Duplicates are kept, so a repeated service
        // adds to the count.
        val dueDateToServices = HashMap<Long, LinkedList<String?>>()

        for (installment in installments) {
            val dueDate = installment.dueDate
            val service = installment.typeService
            val serviceList = dueDateToServices[dueDate] ?: LinkedList()
            serviceList.add(service)
            dueDateToServices[dueDate] = serviceList
        }

        // No installments means no collapse, since all() on an empty map would return true.
        if (dueDateToServices.keys.size == 0) {
            return false
        }

        // With services [A, B], dates 1 -> [A, B] and 2 -> [B, A] give true. If date 2 held only
        // [A], or [A, A], the result is false.
        return dueDateToServices.values.all { serviceList ->
            serviceList.size == services.size && serviceList.containsAll(services)
        }
    }

    /**
     * Collapse multiple installments by due date into one installment
     * per due date.
     */
    private fun getPaymentExtensionWithCollapsedInstallments(paymentExtension: PaymentExtension): PaymentExtension {
        val accountNumber = paymentExtension.accountNumber
        val installments = paymentExtension.installments
        // The TreeMap keeps the collapsed installments in ascending due-date order.
        val dueDateToInstallment = TreeMap<Long, PaymentExtensionInstallment>()

        for (installment in installments) {
            val dueDate = installment.dueDate
            val existingInstallment = dueDateToInstallment[dueDate]

            if (existingInstallment == null) {
                // The first installment on a date becomes a new installment labelled for all
                // services and seeded with its amounts, so the source installments are left
                // unchanged.
                val allServicesInstallment = PaymentExtensionInstallment(
                    getString(R.string.payment_extension_all_services_label),
                    dueDate,
                    installment.extensionAmount,
                    installment.billedAmount,
                    installment.paidAmount)

                allServicesInstallment.updateAmountDue()
                dueDateToInstallment[dueDate] = allServicesInstallment
            } else {
                // Later installments on the same date add their amounts into the combined one and
                // recompute its amount due. For example, extensions of 10 and 15 give 25.
                existingInstallment.extensionAmount =
                    existingInstallment.extensionAmount.add(installment.extensionAmount)

                existingInstallment.billedAmount =
                    existingInstallment.billedAmount.add(installment.billedAmount)

                existingInstallment.paidAmount =
                    existingInstallment.paidAmount.add(installment.paidAmount)

                existingInstallment.updateAmountDue()
            }
        }

        val collapsedInstallments = LinkedList<PaymentExtensionInstallment>()
        for (entry in dueDateToInstallment.entries) {
            collapsedInstallments.add(entry.value)
        }

        // The new extension carries only the account number and the collapsed installments; no
        // other fields of the source are copied.
        val collapsedPaymentExtension = PaymentExtension()
        collapsedPaymentExtension.run {
            this.accountNumber = accountNumber
            this.installments = collapsedInstallments
        }

        return collapsedPaymentExtension
    }
}
