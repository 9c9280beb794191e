/*
 * Shows the user's accounts as a list grouped by customer, and opens prepaid history for the
 * account that is tapped. An optional AccountServiceMap passed in through the arguments Bundle
 * goes to AccountViewModel in onCreate to start loading. Once the view exists, an observer on
 * liveAccounts shows a loading view or a generic error dialog. When data arrives it copies the
 * accounts and rebuilds the adapter. Rebuilding sorts the accounts, groups them by customer number
 * and adds one adapter group per customer.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.ui.activity.PrepaidHistoryActivity
import coop.nisc.android.core.ui.adapter.AccountAdapter
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import java.util.ArrayList
import java.util.Collections

/**
 * A list fragment representing a list of Prepaid Accounts, grouped by customer.
 */
class PrepaidHistoryAccountListFragment : BaseListFragment() {
    private lateinit var accountAdapter: AccountAdapter
    /**
     * Filled by the success handler and sorted in place by generateCustomerToAccountMap on each
     * rebind.
     */
    private lateinit var accounts: ArrayList<Account>

    /**
     * Scoped to this fragment and created on first access, which happens in onCreate.
     */
    private val accountViewModel: AccountViewModel by lazy {
        ViewModelProvider(this).get(AccountViewModel::class.java)
    }

    override fun getPageName(): Nothing? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val accountServiceMap: AccountServiceMap? = arguments?.getParcelable(ACCOUNT_SERVICE_MAP)

        // Only starts the load; results come back through liveAccounts, which setupObserver
        // watches.
        accountViewModel.getAccounts(
            true,
            true,
            false,
            accountServiceMap = accountServiceMap
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registered here because its success handler binds the list, which needs the list view to
        // exist.
        setupObserver()

        context?.let {
            listView.setBackgroundColor(ContextCompat.getColor(it, R.color.fragment_background))
            listView.clipToPadding = false
        }

        activity?.let {
            // Converts 20dp to pixels, e.g. 40px at a display density of 2.0. Because
            // clipToPadding is off, the last rows can scroll into this bottom padding.
            val padding = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                20f,
                it.resources.displayMetrics
            ).toInt()
            listView.setPadding(0, 0, 0, padding)
        }
    }

    private fun bindList() {
        val actvity = activity
        if (actvity != null) {
            // A fresh adapter is built on every successful load, so groups from an earlier load
            // are not carried over.
            accountAdapter = AccountAdapter(actvity, coopConfiguration.settings, emptyList(), false)

            // Group each account by custNbr
            val accountMap = generateCustomerToAccountMap()
            for ((_, accountList) in accountMap) {
                val arrayAdapter = ArrayAdapter<Account>(actvity, 0, accountList)
                // Every list in the map holds at least one account, so index 0 is safe. The group
                // is titled with that account's customer name.
                accountAdapter.addGroup(accountList[0].detail.custName, arrayAdapter)
            }
            accountAdapter.notifyDataSetChanged()
            listAdapter = accountAdapter
        }
    }

    private fun setupObserver() {
        accountViewModel.liveAccounts.observe(
            this,
            LoadableResourceObserver(
                {
                    accounts ->
                    removeLoadingView()
                    // Copying keeps the in-place sort from changing the list held by the view
                    // model. Null data keeps the previous list.
                    accounts?.let { this.accounts = ArrayList(it) }
                    bindList()
                },
                {
                    error ->
                    removeLoadingView()
                    showGenericErrorDialog(getString(R.string.account_error_loading_accounts_generic))
                },
                {
                    showLoadingView()
                }
            )
        )
    }

    /**
     * Creates a mapping of the Account list (this.accounts).
     *
     * @return The map with the customer number as the key, and the customer's
     * accounts as the value.
     */
    private fun generateCustomerToAccountMap(): Map<Long, List<Account>> {
        // For accounts with customer numbers 5, 5 and 7, the result is {5: [a, b], 7: [c]}. Each
        // group keeps comparator order because the list is sorted before grouping.
        val accountMap = HashMap<Long, MutableList<Account>>()

        // Sort the list first
        Collections.sort(
            this.accounts,
            UtilAccount.ACCOUNT_CUSTOMER_AND_ACCOUNT_NUMBER_COMPARATOR
        )
        for (account: Account in this.accounts) {
            var accounts: MutableList<Account>? = accountMap[account.summary.id.custNbr]
            if (accounts == null) {
                accounts = ArrayList()
            }
            accounts.add(account)
            accountMap[account.summary.id.custNbr] = accounts
        }

        return accountMap
    }

    override fun onListItemClick(listView: ListView, view: View, position: Int, id: Long) {
        super.onListItemClick(listView, view, position, id)
        val account = accountAdapter.getItem(position) as Account
        val historyIntent = Intent(context, PrepaidHistoryActivity::class.java)
        historyIntent.putExtra("coop.nisc.android.core.Account", account)
        historyIntent.putExtra("displayServiceLocationInfo", coopConfiguration.settings.displayServiceLocationInfo)
        // If PrepaidHistoryActivity is already in the task, the activities above it are cleared,
        // so no duplicate is stacked.
        historyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        startActivity(historyIntent)
    }

    companion object {
        // The arguments Bundle key holding the AccountServiceMap.
        const val ACCOUNT_SERVICE_MAP = "accountServiceMap"

        /**
         * Returns a new instance of this fragment for the given account service map.
         */
        @JvmStatic
        fun newInstance(accountServiceMap: AccountServiceMap?): PrepaidHistoryAccountListFragment {
            // Factory for this fragment; a null map is stored as is and reaches the view model as
            // null in onCreate.
            val fragment = PrepaidHistoryAccountListFragment()
            val args = Bundle()
            args.putParcelable(
                ACCOUNT_SERVICE_MAP,
                accountServiceMap
            )
            fragment.arguments = args
            return fragment
        }
    }
}
