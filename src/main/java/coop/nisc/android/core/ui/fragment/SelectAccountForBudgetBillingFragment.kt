/*
 * Shows the accounts that can take part in budget billing, grouped under customer names, and
 * passes a tapped row to the host activity to enroll or unenroll it. On view creation the
 * repository's accounts are narrowed by UtilAccount.budgetEnrollmentAccounts. They become one data
 * request per account for the view model. Its success callback fills three account-number lists
 * and a map from account number to enrollment, then rebuilds the adapter. A row tap looks its
 * account up in that map, so a row with no enrollment entry does nothing. The host activity must
 * implement the nested listener, which onAttach checks.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.bill.BudgetEnrollment
import coop.nisc.android.core.pojo.bill.BudgetEnrollmentDataRequest
import coop.nisc.android.core.ui.adapter.AccountBudgetBillingAdapter
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilNavigationDrawer
import coop.nisc.android.core.viewmodel.BudgetBillingViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver

import javax.inject.Inject

class SelectAccountForBudgetBillingFragment : BaseListFragment() {

    /**
     * Set by the Toothpick member injector from its scope, and read once in onViewCreated to load
     * the accounts.
     */
    @Inject
    lateinit var accountRepository: AccountRepository

    /**
     * Replaced in onViewCreated. It is also re-sorted in place by getCustomerToAccountMap on every
     * bind, so its order changes after the first bind.
     */
    private var accounts = ArrayList<Account>()
    /**
     * These three lists hold account strings taken from the enrollment results and are given to
     * each new adapter. They stay empty until a success callback delivers a non-null list.
     */
    private var eligibleToEnrollAccounts = ArrayList<String>()
    private var eligibleToUnenrollAccounts = ArrayList<String>()
    private var enrolledAccounts = ArrayList<String>()
    private lateinit var adapter: AccountBudgetBillingAdapter
    /**
     * Keyed by BudgetEnrollment.account. A row tap builds its key from acctNbr.toString(), so the
     * two must match for the tap to find an entry.
     */
    private var accountToBudgetEnrollmentMap = HashMap<String, BudgetEnrollment>()
    /**
     * Reassigned on every setupObservers call. ViewModelProvider(this) hands back the same
     * instance for as long as this fragment lives.
     */
    private lateinit var budgetBillingViewModel: BudgetBillingViewModel
    private lateinit var budgetEnrollmentListener: BudgetEnrollmentListener

    /**
     * The host activity receives the chosen account here; the fragment itself does not change any
     * enrollment.
     */
    interface BudgetEnrollmentListener {
        fun enroll(account: Account)
        fun unenroll(account: Account)
    }

    /**
     * The return type is Nothing?, so null is the only value this can return.
     */
    public override fun getPageName(): Nothing? {
        return null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // A host that does not implement the listener fails here, while attaching, with a
            // message naming the requirement, rather than later at the first tap.
            budgetEnrollmentListener = activity as BudgetEnrollmentListener
        } catch (e: ClassCastException) {
            throw ClassCastException("$activity must implement SelectAccountForBudgetBillingFragment.BudgetEnrollmentListener")
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        context?.let {
            listView.setBackgroundColor(ContextCompat.getColor(it, R.color.fragment_background))
            val resources = it.resources
            // Converts 20dp into pixels for the current screen density; at density 3.0 this gives
            // 60.0, which toInt truncates to 60 px.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                resources.displayMetrics
            ).toInt()

            listView.setPadding(0, 0, 0, padding)
            // Lets rows scroll through the bottom padding instead of being clipped at its edge, so
            // the last row can sit above the gap.
            listView.clipToPadding = false
        }

        accounts = UtilAccount.budgetEnrollmentAccounts(accountRepository.getAccounts(null))

        // With no accounts, the error message is shown and no enrollment request is made, so the
        // lists and map stay empty.
        if(accounts.isEmpty()) {
            handleNoAccounts()
        } else {
            setupObservers(false)
        }

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Same as the first load, but forceRefresh true is passed on to the view model's
     * getBudgetEnrollmentData.
     */
    fun refresh() {
        setupObservers(true)
    }

    private fun setupObservers(forceRefresh: Boolean) {
        budgetBillingViewModel = ViewModelProvider(this)[BudgetBillingViewModel::class.java]
        // The observer takes three callbacks, in this order: success with the enrollment list,
        // error, and loading.
        budgetBillingViewModel.getBudgetEnrollmentData(getDataRequests(), forceRefresh)
            .observe(this, LoadableResourceObserver(
                { budgetEnrollments ->
                    removeLoadingView()
                    // A null result keeps the previous lists and map, but the list is still
                    // rebuilt below.
                    budgetEnrollments?.let {
                        enrolledAccounts = getEnrolledAccounts(budgetEnrollments)
                        eligibleToEnrollAccounts = getEligibleToEnrollAccounts(budgetEnrollments)
                        eligibleToUnenrollAccounts = getEligibleToUnenrollAccounts(budgetEnrollments)

                        accountToBudgetEnrollmentMap = getAccountToEnrollmentMap(budgetEnrollments)
                    }

                    bindList()
                },
                {
                    removeLoadingView()
                    // If the fragment is no longer attached, stop before getString, which needs a
                    // context.
                    context ?: return@LoadableResourceObserver

                    // The configured screen title goes into the error text; without one,
                    // UtilNavigationDrawer.BUDGET_BILLING is used instead.
                    coopConfiguration?.settings?.budgetBillingScreenTitle?.let { budgetBillingScreenTitle ->
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.account_error_loading_accounts, budgetBillingScreenTitle),
                            true
                        )
                    } ?: let {
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.account_error_loading_accounts, UtilNavigationDrawer.BUDGET_BILLING),
                            true
                        )
                    }
                },
                {
                    showLoadingView()
                }
            )
        )
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val account = adapter.getItem(position) as Account
        // A row whose account number has no enrollment entry is ignored, for example before any
        // data has loaded.
        accountToBudgetEnrollmentMap[account.summary.id.acctNbr.toString()]?.let {
            // Unenroll is checked first; the two checks differ on currentlyEnrolled, so at
            // most one listener call is made.
            if (enrolledEligibleToUnenroll(it)) {
                budgetEnrollmentListener.unenroll(account)
            } else if(unenrolledEligibleToEnroll(it)) {
                budgetEnrollmentListener.enroll(account)
            }
        }
    }

    /**
     * True only for an account that is already enrolled and may leave. For example,
     * currentlyEnrolled true and eligibleForUnenrollment true gives true; currentlyEnrolled false
     * gives false whatever the eligibility.
     */
    fun enrolledEligibleToUnenroll(budgetEnrollment: BudgetEnrollment): Boolean {
        return budgetEnrollment.currentlyEnrolled &&
                budgetEnrollment.eligibleForUnenrollment
    }

    /**
     * The mirror of the check above. For example, currentlyEnrolled false and
     * eligibleForEnrollment true gives true, which leads to an enroll call.
     */
    fun unenrolledEligibleToEnroll(budgetEnrollment: BudgetEnrollment): Boolean {
        return !budgetEnrollment.currentlyEnrolled &&
                budgetEnrollment.eligibleForEnrollment
    }

    /**
     * Keeps the input order and any duplicates. An empty input gives an empty list.
     */
    fun getEnrolledAccounts(budgetEnrollments: List<BudgetEnrollment>): ArrayList<String> {
        val enrolledAccounts = ArrayList<String>()
        for (budgetEnrollment in budgetEnrollments) {
            if (budgetEnrollment.currentlyEnrolled) {
                enrolledAccounts.add(budgetEnrollment.account)
            }
        }
        return enrolledAccounts
    }

    /**
     * Unlike unenrolledEligibleToEnroll, this ignores currentlyEnrolled, so an enrolled account
     * flagged eligible is also listed.
     */
    fun getEligibleToEnrollAccounts(budgetEnrollments: List<BudgetEnrollment>): ArrayList<String> {
        val eligibleToEnrollAccounts = ArrayList<String>()
        for (budgetEnrollment in budgetEnrollments) {
            if (budgetEnrollment.eligibleForEnrollment) {
                eligibleToEnrollAccounts.add(budgetEnrollment.account)
            }
        }
        return eligibleToEnrollAccounts
    }

    /**
     * Likewise ignores currentlyEnrolled and only checks the unenrollment flag.
     */
    fun getEligibleToUnenrollAccounts(budgetEnrollments: List<BudgetEnrollment>): ArrayList<String> {
        val eligibleToUnenrollAccounts = ArrayList<String>()
        for (budgetEnrollment in budgetEnrollments) {
            if (budgetEnrollment.eligibleForUnenrollment) {
                eligibleToUnenrollAccounts.add(budgetEnrollment.account)
            }
        }
        return eligibleToUnenrollAccounts
    }

    private fun getAccountToEnrollmentMap(budgetEnrollments: List<BudgetEnrollment>): HashMap<String, BudgetEnrollment> {
        val accountToEnrollmentMap = HashMap<String, BudgetEnrollment>()
        for (budgetEnrollment in budgetEnrollments) {
            // If two enrollments share an account string, the later one overwrites the earlier.
            accountToEnrollmentMap[budgetEnrollment.account] = budgetEnrollment
        }
        return accountToEnrollmentMap
    }

    /**
     * Builds one request per account in the current order of the accounts field, each pairing the
     * account number as a string with its consClassCd.
     */
    private fun getDataRequests(): ArrayList<BudgetEnrollmentDataRequest> {
        val dataRequests = ArrayList<BudgetEnrollmentDataRequest>()
        for (account in accounts) {
            dataRequests.add(
                BudgetEnrollmentDataRequest(
                    account.summary.id.acctNbr.toString(),
                    account.summary.consClassCd
                )
            )
        }
        return dataRequests
    }

    private fun bindList() {
        context?.let {
            // A fresh adapter is built on every bind and replaces the old one, so groups from an
            // earlier load are not kept.
            adapter = AccountBudgetBillingAdapter(
                it,
                coopConfiguration.settings,
                eligibleToEnrollAccounts,
                eligibleToUnenrollAccounts,
                enrolledAccounts
            )
            listAdapter = adapter

            // Groups are added in HashMap iteration order over customer numbers.
            for (entry in getCustomerToAccountMap()) {
                val groupAdapter = ArrayAdapter<Account?>(it, 0)
                // Within a group, rows are ordered by account number.
                for (account in entry.value.sortedBy { it.summary.id.acctNbr }) {
                    groupAdapter.add(account)
                }

                // Each list in the map got at least one account when it was created, so get(0)
                // always exists; that account's custName titles the group.
                adapter.addGroup(entry.value.get(0).detail.custName, groupAdapter)
            }
        }
    }

    /**
     * Generates a map of cust_nbr -> list of associated accounts
     * @return HashMap<Long, ArrayList<Account>>
     */
    private fun getCustomerToAccountMap(): HashMap<Long, ArrayList<Account>> {
        val customerToAccountMap = HashMap<Long, ArrayList<Account>>()

        // Order all product accounts by their customer number and account number
        accounts.sortWith(UtilAccount.ACCOUNT_CUSTOMER_AND_ACCOUNT_NUMBER_COMPARATOR)

        for (account in accounts) {
            val custNbr = account.summary.id.custNbr
            // This local shadows the accounts field; it holds only the list for this customer
            // number.
            var accounts = customerToAccountMap.get(custNbr)
            if (accounts == null) {
                accounts = ArrayList<Account>()
            }
            accounts.add(account)
            customerToAccountMap.put(custNbr, accounts)
        }

        return customerToAccountMap
    }

    private fun handleNoAccounts() {
        // Reached only when the account lookup in onViewCreated found no budget-billing accounts.
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.bill_pay_dialog_no_accounts),
            true
        )
    }
}
