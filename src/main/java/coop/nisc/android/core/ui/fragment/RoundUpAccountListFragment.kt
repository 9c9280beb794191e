/*
 * Shows the user's accounts grouped by customer, marks which have an active round-up, and passes a
 * tapped account to the host activity. onCreate reads round-up settings, eligible class codes and
 * the service map from the activity intent; onCreateView then starts a two-step load in which the
 * account observer stores the accounts and starts the round-up request, and the round-up observer
 * builds the enrolled list and binds the adapter. refresh reruns that chain with forceRefresh set,
 * and bindList clears the flag once data is shown. The host must implement AccountListener, and
 * prefs must be injected before the load starts because it supplies the email.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountRetrievalResult
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.account.MessageType
import coop.nisc.android.core.pojo.bill.ClassCode
import coop.nisc.android.core.pojo.bill.ProviderPriorityEntry
import coop.nisc.android.core.pojo.bill.RoundUpSettings
import coop.nisc.android.core.pojo.roundUp.RoundUp
import coop.nisc.android.core.pojo.roundUp.RoundUpStatus
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.ui.adapter.AccountRoundUpAdapter
import coop.nisc.android.core.util.UtilAccount2
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.RoundUpViewModel

import java.math.BigDecimal

import javax.inject.Inject

class RoundUpAccountListFragment : BaseListFragment() {
    private lateinit var accountListener: AccountListener

    @Inject
    lateinit var prefs: SharedPreferences
    private val ENROLLED_ACCOUNTS = "enrolledAccounts"
    private val ACCOUNT_ROUND_UP_MAP = "accountRoundUpMap"
    private val ERROR_ROUND_UP_ACCOUNT_DIALOG = "errorRoundUpAccountDialog"
    /**
     * Bundle key for forceRefresh, so a forced reload that had not finished binding is forced
     * again after the fragment is recreated.
     */
    private val FORCE_REFRESH = "forceRefresh"

    private val roundUpViewModel by lazy { ViewModelProvider(this).get(RoundUpViewModel::class.java) }
    /**
     * Keyed by account id string; holds the RoundUp chosen for each account by getEnrolledAccounts
     * and is handed to the listener on a tap.
     */
    private var accountToRoundUpMap: HashMap<String, RoundUp?> = HashMap()

    /**
     * Accounts with an ACTIVE round-up; the adapter uses it for display and onListItemClick uses
     * it to allow selection.
     */
    private var enrolledAccounts: ArrayList<Account> = arrayListOf()
    private lateinit var adapter: AccountRoundUpAdapter
    private var forceRefresh: Boolean = false
    private lateinit var roundUpSettings: RoundUpSettings
    private lateinit var accounts: ArrayList<Account>
    private lateinit var accountServiceMap: AccountServiceMap
    private lateinit var roundUpEligibleClassCodes: ArrayList<ClassCode>


    interface AccountListener {
        fun onAccountSelected(selectedAccount: Account, roundUp: RoundUp?, isEligible: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            this.accountListener = activity as AccountListener
        } catch (e: ClassCastException) {
            // Rethrows with a message naming the interface the host activity is missing.
            throw ClassCastException("${activity!!} must implement RoundUpAccountListFragment.AccountListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (savedInstanceState != null) {
            forceRefresh = savedInstanceState.getBoolean(FORCE_REFRESH)
        }
        activity?.let {
            // The launching intent must carry roundUpSettings, or this throws a
            // NullPointerException.
            roundUpSettings = it.intent.getParcelableExtra<RoundUpSettings>("roundUpSettings")!!
            // A missing list means no class codes are eligible.
            roundUpEligibleClassCodes = it.intent.getParcelableArrayListExtra<ClassCode>("roundUpEligibleClassCodes")?: arrayListOf() //default to no eligible class codes
        }
        // Falls back to an empty AccountServiceMap when the activity or the extra is absent.
        accountServiceMap = activity?.intent?.getParcelableExtra<AccountServiceMap>("coop.nisc.android.core.AccountServiceMap") ?: AccountServiceMap()
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {

        // Starts the load while the view is built; both LiveData sources are observed with the
        // fragment as lifecycle owner.
        setupObservers()

        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // Set background and padding so user can scroll to bottom of list further than text and view screen background while scrolling
        context?.let {
            listView.setBackgroundColor(ContextCompat.getColor(it, R.color.fragment_background))
            // Converts 20dp to pixels; at a density of 2.0 this gives 40px.
            val bottomPadding = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 20f, it.resources.displayMetrics
            ).toInt()
            listView.setPadding(0, 0, 0, bottomPadding)
        }
        // Lets rows draw into the bottom padding, so the last item can scroll above the padded
        // gap.
        listView.clipToPadding = false

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Get the eligible round up accounts from VM
     */
    fun refresh() {
        forceRefresh = true
        // Must be cleared, because getEnrolledAccounts only replaces entries that are missing or
        // INACTIVE, so stale round-ups would otherwise survive.
        accountToRoundUpMap.clear()
        setupObservers()
    }

    private fun setupObservers() {
        // A missing email is sent to the round-up request as an empty string.
        val email: String = prefs.getString("email", null) ?: ""

        // 2. We still need to make the API call, so chain it from Observer 1.
        val roundUpListObserver = LoadableResourceObserver<ArrayList<RoundUp>>({ roundUps ->
            removeLoadingView()
            roundUps.let { roundUpList ->
                enrolledAccounts = getEnrolledAccounts(roundUpList as ArrayList<RoundUp>, accounts)

                bindList()
            }

        }, { errorResource ->
            removeLoadingView()

            context?.let {
                // Uses the default program name resource when the configured name is null or
                // empty.
                val programName =
                    if (roundUpSettings.programName.isNullOrEmpty()) it.getString(R.string.round_up_default_program_name) else roundUpSettings.programName
                showGenericErrorDialog(getString(R.string.round_up_account_error, programName!!))
            }
        }, {
            showLoadingView()
        })

        // 1. Now, Observer 1 is defined to trigger the API call upon success.
        val accountObserver = LoadableResourceObserver<AccountRetrievalResult>({ mAccountRetrievalResult ->
            mAccountRetrievalResult?.accounts?.let {
                // Stored before the round-up request starts, because the round-up observer matches
                // round-ups against this list.
                accounts = it
                roundUpViewModel.getRoundUpsByUserId(email, forceRefresh)
                        .observe(this, roundUpListObserver)
            }

        }, { errorResource ->
            removeLoadingView()

            context?.let {
                val programName =
                    if (roundUpSettings.programName.isNullOrEmpty()) it.getString(R.string.round_up_default_program_name) else roundUpSettings.programName
                showGenericErrorDialog(getString(R.string.round_up_account_error, programName!!))
            }
        }, {
            showLoadingView()
        })

        // Both requests get the same forceRefresh flag.
        roundUpViewModel.getAccounts(forceRefresh, accountServiceMap)
                .observe(this, accountObserver)

    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean(FORCE_REFRESH, forceRefresh)
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        val account = adapter.getItem(position) as Account
        val isEligbleForRoundUp = UtilAccount2.isEligibleForRoundUp(account, roundUpEligibleClassCodes, roundUpSettings)

        // A tap is ignored unless the account is eligible, already enrolled, or the settings show
        // the contribution history table.
        if (isEligbleForRoundUp || enrolledAccounts.contains(account) || roundUpSettings.shouldDisplayContributionHistoryTable) {
            // The round-up is looked up by account number as a string and is null when none was
            // loaded.
            accountListener.onAccountSelected(account, accountToRoundUpMap[account.summary.id.acctNbr.toString()], isEligbleForRoundUp)
        }
    }

    private fun getEnrolledAccounts(
        roundUps: ArrayList<RoundUp>,
        accounts: ArrayList<Account>
    ): ArrayList<Account> {
        // For each account id the map keeps the first non-INACTIVE round-up; for example INACTIVE
        // then ACTIVE for account "12" stores the ACTIVE one, while ACTIVE then INACTIVE keeps the
        // ACTIVE one.
        return roundUps.asSequence()
            .onEach { up ->
                up.accountId?.let { accountId ->
                    accountToRoundUpMap[accountId].let { roundUp ->
                        if (roundUp == null || roundUp.status == RoundUpStatus.INACTIVE) {
                            accountToRoundUpMap[accountId] = up
                        }
                    }
                }
            }
            .filter { up -> up.status == RoundUpStatus.ACTIVE && up.accountId != null }
            .associate { up -> up.accountId.toString() to getRoundUpMessage(up) }
            .let { map ->
                accounts.filter { account ->
                    map[account.summary.id.acctNbr.toString()]?.let { v ->
                        account.summary.accountMessageMap[MessageType.ROUND_UP] = v
                        // As a side effect, writes the round-up message into the account's message
                        // map; accounts match only when the acctNbr string equals the accountId
                        // string exactly.
                        true
                    } ?: false
                }
            }
            .toCollection(arrayListOf())
    }


    /**
     * A positive one-time amount wins over a positive monthly addition, which wins over the plain
     * monthly message; with 5.00 next bill only and 2.00 monthly, the one-time message shows 5.00.
     * Returns an empty string when detached.
     */
    private fun getRoundUpMessage(roundUp: RoundUp): String {
        return context?.let { ctx ->
            roundUp.let { r ->
                if (r.additionalAmountNextBillOnly != null && r.additionalAmountNextBillOnly!! > BigDecimal.ZERO) {
                    ctx.getString(R.string.round_up_message_one_time, UtilCurrency.formatCurrency(r.additionalAmountNextBillOnly))
                } else if (r.additionalMonthlyContribution != null && r.additionalMonthlyContribution!! > BigDecimal.ZERO) {
                    ctx.getString(R.string.round_up_message_add_x_amount, UtilCurrency.formatCurrency(r.additionalMonthlyContribution))
                } else {
                    ctx.getString(R.string.round_up_message_each_month)
                }
            }
        } ?: ""
    }

    private fun bindList() {
        context?.let {
            // Cleared only once data is bound, so later loads may use cached data.
            forceRefresh = false

            val coopConfiguration = coopConfiguration
            val settings: CoopSettings = coopConfiguration.getSettings()

            adapter = AccountRoundUpAdapter(it, settings, roundUpEligibleClassCodes, enrolledAccounts, roundUpSettings)
            listAdapter = adapter

            // Groups every loaded account, not only the enrolled ones.
            val providerMap = getCustomerToAccountMap(roundUpSettings.providerToPriority, accounts)

            providerMap.forEach { map ->
                val accountListAdapter = ArrayAdapter<Account>(it, 0)

                // Accounts within a customer group are listed in ascending account number order.
                map.value.sortedBy { act->act.summary.id.acctNbr }.forEach {account ->
                    accountListAdapter.add(account)
                }

                // Every group holds at least one account, because each customer entry gets its
                // first account added and later replacements swap one account for another.
                adapter.addGroup(map.value[0].detail.custName, accountListAdapter)
            }
        }
    }

    /**
     * Groups accounts by customer number and keeps one account per account number, choosing by
     * provider priority where a lower number wins. For example, account 100 from provider A
     * (priority 2) is replaced when it comes again from B (priority 1). A later copy from a
     * provider with no priority is dropped, and ties keep the existing account. With no priority
     * list, the first account seen wins.
     */
    private fun getCustomerToAccountMap(
        providerPriorities: List<ProviderPriorityEntry>?,
        accounts: ArrayList<Account>
    ): HashMap<Long, ArrayList<Account>> {
        val customerToAccountMap = HashMap<Long, ArrayList<Account>>()
        // If a provider appears twice, its later priority entry overwrites the earlier one.
        val providerToPriorityMap = HashMap<String?, Int?>().apply {
            providerPriorities?.forEach { this[it.provider] = it.priority }
        }

        accounts.forEach { newAccount ->
            val customerNumber = newAccount.summary.id.custNbr
            val newProviderPriority = providerToPriorityMap[newAccount.summary.id.provider]
            val currentAccountList = customerToAccountMap.getOrPut(customerNumber) { arrayListOf() }

            val duplicateAccounts = mutableListOf<Account>()
            val accountsToAdd = mutableListOf<Account>()
            var isDuplicateAccount = false

            currentAccountList.forEach { existingAccount ->
                if (newAccount.summary.id.acctNbr == existingAccount.summary.id.acctNbr) {
                    isDuplicateAccount = true
                    val existingPriority = providerToPriorityMap[existingAccount.summary.id.provider]
                    // An existing account with no priority is replaced by any prioritized
                    // duplicate.
                    if (newProviderPriority != null && (existingPriority == null || newProviderPriority < existingPriority)) {
                        duplicateAccounts.add(existingAccount)
                        accountsToAdd.add(newAccount)
                    }
                }
            }

            currentAccountList.removeAll(duplicateAccounts)
            currentAccountList.addAll(accountsToAdd)

            // New account numbers are appended; duplicates are only ever swapped in place of
            // existing ones.
            if (!isDuplicateAccount) {
                currentAccountList.add(newAccount)
            }

            customerToAccountMap[customerNumber] = currentAccountList
        }

        return customerToAccountMap
    }
}
