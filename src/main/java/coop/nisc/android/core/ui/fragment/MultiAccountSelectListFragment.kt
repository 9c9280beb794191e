/*
 * Shows the user's accounts as a checkable list grouped by customer and reports the chosen
 * accounts to the hosting activity. onCreateView reads the prepaid and roll-up flags and an
 * AccountServiceMap from the activity intent, then asks PowerUsageViewModel to load accounts.
 * Observers on the view model's LiveData drive the loading view, the error dialog, the selection
 * and the list contents. Each accounts update is wrapped, filtered, rolled up, grouped and sorted
 * by customer and account number, then bound to a MultiAccountSelectAdapter. Row clicks add or
 * remove accounts in the view model, and its published selection enables Continue.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.ListView
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import coop.nisc.android.core.R
import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.ui.adapter.AccountAdapter
import coop.nisc.android.core.ui.adapter.MultiAccountSelectAdapter
import coop.nisc.android.core.ui.adapter.MultiAccountSelectAdapter.AccountAndCheckedStatus
import coop.nisc.android.core.ui.widget.CustomCheckBox
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.viewmodel.PowerUsageViewModel
import java.util.Collections
import java.util.LinkedHashMap
import java.util.LinkedList
import javax.inject.Inject

class MultiAccountSelectListFragment : BaseListFragment() {

    @Inject
    lateinit var configuration: CoopConfiguration

    @Inject
    lateinit var accountRepository: AccountRepository

    private lateinit var continueButton: Button
    private lateinit var cancelButton: Button

    private lateinit var adapter: AccountAdapter

    private val powerUsageViewModel: PowerUsageViewModel by viewModels()

    private var includePrepaid = false
    private var rollUpAccounts = false

    /**
     * Set in onAttach. The click handler and bindList both call it, so attaching fails unless the
     * host activity implements MultiAccountListener.
     */
    private lateinit var multiAccountListener: MultiAccountListener

    /**
     * Replaced whenever the view model publishes a selection. generateCustomerToAccountMap reads
     * it to preset each row's checked state.
     */
    private var selectedAccounts = arrayListOf<Account>()
    /**
     * Rebuilt on every accounts update and then trimmed by bindList, so the prepaid filter and
     * roll-up apply to the current load only.
     */
    private var accountAndCheckedList = arrayListOf<AccountAndCheckedStatus>()

    override fun getPageName() = null

    interface MultiAccountListener {
        fun saveClicked(selectedAccounts: ArrayList<Account>, autoSelected: Boolean)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // This shadows the inflater parameter with one built from the activity.
        val inflater = LayoutInflater.from(activity)
        val view = inflater.inflate(R.layout.multi_select_list, container, false)

        continueButton = view.findViewById(R.id.continue_button)
        cancelButton = view.findViewById(R.id.cancel_button)

        activity?.intent?.let {
            includePrepaid = it.getBooleanExtra("includePrepaid", false)
            rollUpAccounts = it.getBooleanExtra("rollUpAccounts", false)
        }

        // If the intent carries no map, an empty AccountServiceMap is loaded instead.
        val map = activity?.intent?.getParcelableExtra<AccountServiceMap>("coop.nisc.android.core.AccountServiceMap")
            ?: AccountServiceMap()

        powerUsageViewModel.startLoadingAccounts(map)

        // Both buttons must be found before their listeners are set. The observers use the
        // fragment itself as lifecycle owner.
        setupListeneners()
        setupObservers()

        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Continue starts disabled unless a selection has already arrived. CHOICE_MODE_NONE leaves
        // checked state to the row checkboxes.
        continueButton.isEnabled = (selectedAccounts.size > 0)
        listView.choiceMode = ListView.CHOICE_MODE_NONE
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        multiAccountListener = try {
            activity as MultiAccountListener
        } catch (e: ClassCastException) {
            throw ClassCastException("${activity} must implement MultiAccountSelectListFragment.MultiAccountListener")
        }
    }

    private fun setupListeneners() {

        continueButton.setOnClickListener {
            // Passing false marks this as a user choice, unlike the automatic single-account save
            // in bindList.
            multiAccountListener.saveClicked(selectedAccounts, false)
        }

        cancelButton.setOnClickListener {
            activity?.finish()
        }
    }

    private fun setupObservers() {

        powerUsageViewModel.liveLoading.observe(
            this,
            Observer { loading ->
                if (loading) showLoadingView() else removeLoadingView()
            }
        )

        powerUsageViewModel.liveError.observe(
            this,
            Observer { resId ->
                resId?.let {
                    showGenericErrorDialog(getString(it))
                }
            }
        )

        powerUsageViewModel.liveSelectedAccounts.observe(
            this,
            Observer { selected ->
                selected?.let {
                    selectedAccounts = it
                }

                if (selectedAccounts.isNotEmpty()) {
                    continueButton.isEnabled = true
                } else {
                    continueButton.isEnabled = false
                }
            }
        )

        powerUsageViewModel.liveAccounts.observe(
            this,
            Observer { accounts ->
                accountAndCheckedList = accountsToAccountAndCheckedStatusList((accounts ?: arrayListOf()) as ArrayList<Account>)
                bindList()
            }
        )
    }

    override fun onListItemClick(l: ListView, v: View, position: Int, id: Long) {
        super.onListItemClick(l, v, position, id)

        // Rows without copy_checkbox are ignored. The checkbox is toggled first, so isChecked is
        // already the new state that picks add or remove.
        v.findViewById<CustomCheckBox>(R.id.copy_checkbox)?.let { c ->
            c.toggle()
            val accountAndCheckedStatus = adapter.getItem(position) as AccountAndCheckedStatus
            accountAndCheckedStatus.account.run {
                if (c.isChecked) {
                    powerUsageViewModel.addSelectedAccount(this)
                    continueButton.isEnabled = true
                } else {
                    powerUsageViewModel.removeSelectedAccount(this)
                    // This reads the list last delivered by liveSelectedAccounts. The selection
                    // observer also re-evaluates the button when the view model publishes.
                    if (selectedAccounts.isEmpty()) {
                        continueButton.isEnabled = false
                    }
                }
            }
        }
    }

    private fun bindList() {

        // Prepaid entries are collected first and removed afterwards, so the list is never changed
        // while it is being iterated.
        if (!includePrepaid) {
            accountAndCheckedList.filter { accountAndCheckedStatus ->
                UtilAccount.isAccountPrepaid(accountAndCheckedStatus.account)
            }.let {
                it.forEach { account ->
                    accountAndCheckedList.remove(account)
                }
            }
        }

        if (rollUpAccounts) {
            accountAndCheckedList = rollupAccounts(accountAndCheckedList)
        }

        // Entries are grouped by customer number first, then customers and their accounts are put
        // in ascending order.
        val customerToAccountHashMap = sortByCustomerThenAccount(generateCustomerToAccountMap())
        var groupAdapter: ArrayAdapter<AccountAndCheckedStatus>

        // A new adapter is built on every accounts update, starting empty; one group per customer
        // is added below.
        adapter = MultiAccountSelectAdapter(
            activity,
            configuration.settings,
            arrayListOf(),
            false,
            false,
            false,
            true,
            rollUpAccounts
        )

        listAdapter = adapter

        context?.let { c ->
            for ((_, value) in customerToAccountHashMap) {

                if (value.isNotEmpty()) {

                    groupAdapter = ArrayAdapter(c, 0)

                    for (account in value) {
                        groupAdapter.add(account)
                    }

                    // The group title is the first entry's customer name, which after sorting is
                    // the entry with the lowest account number.
                    adapter.addGroup(value[0].account.detail.custName, groupAdapter)
                }
            }
        }


        adapter.notifyDataSetChanged()

        if (accountAndCheckedList.isNotEmpty()) {
            // With only one account it is selected automatically. No selection is needed.
            if (accountAndCheckedList.size == 1) {
                // true tells the host that nobody chose this account.
                multiAccountListener.saveClicked(arrayListOf(accountAndCheckedList[0].account), true)
            }
        } else {
            handleNoAccounts()
        }
    }

    /**
     * Orders customers by ascending key, sorts each customer's list in place by account number,
     * and copies the entries into a LinkedHashMap so that order survives iteration. Example: keys
     * 7 and 3 with accounts 12 and 4 under key 3 come out as 3 [4, 12], then 7.
     */
    fun sortByCustomerThenAccount(accountToMeters: HashMap<Long, MutableList<AccountAndCheckedStatus>>):
        HashMap<Long, MutableList<AccountAndCheckedStatus>> {

        val list = LinkedList(accountToMeters.entries)

        Collections.sort(list) { (key, _), (key1, _) ->
            key.compareTo(key1)
        }

        for (pair in list) {
            pair.value?.let { value ->
                if (value.size > 1) {
                    // Lists of one entry are already in order and are skipped.
                    value.sortBy {
                        it.account.summary.id.acctNbr
                    }
                }
            }
        }

        val result = LinkedHashMap<Long, MutableList<AccountAndCheckedStatus>>()
        for ((key, value) in list) {
            result[key] = value
        }

        return result
    }

    /**
     * Keeps only the first entry for each account number, so two entries for account 5 and one for
     * 9 give two entries, and the first entry for 5 is kept. HashMap order loses the input order,
     * but sortByCustomerThenAccount restores an order later.
     */
    private fun rollupAccounts(accountAndCheckedList: ArrayList<AccountAndCheckedStatus>): ArrayList<AccountAndCheckedStatus> {

        val hashMap = HashMap<Long, AccountAndCheckedStatus>()
        for (a in accountAndCheckedList) {
            if (hashMap[a.account.summary.id.acctNbr] == null) hashMap[a.account.summary.id.acctNbr] = a
        }

        return ArrayList(hashMap.values)
    }

    /**
     * Groups entries by customer number, keeping the list order within each customer. It also sets
     * each entry's isChecked from whether selectedAccounts contains its account, so rows stay
     * checked after the list is rebuilt.
     */
    private fun generateCustomerToAccountMap(): HashMap<Long, MutableList<AccountAndCheckedStatus>> {
        val result = HashMap<Long, MutableList<AccountAndCheckedStatus>>()

        if (accountAndCheckedList.isNotEmpty()) {
            for (account in accountAndCheckedList) {
                val accountsForCustomerList = result[account.account.summary.id.custNbr]
                    ?: mutableListOf()

                if (selectedAccounts.contains(account.account)) {
                    account.isChecked = true
                } else {
                    account.isChecked = false
                }

                accountsForCustomerList.add(account)
                result[account.account.summary.id.custNbr] = accountsForCustomerList
            }
        }

        return result
    }

    /**
     * Wraps each Account in an AccountAndCheckedStatus, keeping the input order.
     */
    private fun accountsToAccountAndCheckedStatusList(accounts: ArrayList<Account>): ArrayList<AccountAndCheckedStatus> {
        return if (accounts.isNotEmpty()) {
            val accountAndCheckedList = ArrayList<AccountAndCheckedStatus>()
            for (account in accounts) {
                accountAndCheckedList.add(AccountAndCheckedStatus(account))
            }
            accountAndCheckedList
        } else {
            arrayListOf()
        }
    }

    private fun handleNoAccounts() {
        // Shows an error-titled message saying there are no accounts, tagged with this class's
        // simple name.
        showMessageView(
            getString(R.string.generic_dialog_title_error),
            getString(R.string.bill_pay_dialog_no_accounts),
            true,
            MultiAccountSelectListFragment::class.java.simpleName
        )
    }
}
