/*
 * Two activity-scoped LiveData streams, the messenger data and the accounts, each store their
 * value and then call setupView. The screen is therefore rebuilt whenever either one arrives, and
 * it may first be drawn while the other is still empty. setupView rebuilds the sorted, unique
 * account numbers first, then the spinner, whose positions index into that list, then the cells
 * for the selected account. The spinner position and the selected number are saved with the
 * instance state and applied again the next time the spinner is built.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.databinding.FragmentManageNotificationsCondensedBinding
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.Notification
import coop.nisc.android.core.ui.adapter.NotificationAdapter
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerSubscriptionViewModel

/**
 * Condensed mode of manage notifications: one cell per notification with its contacts, for all
 * accounts or for the account picked in the spinner. The data is loaded by the parent
 * [ManageNotificationsFragment] into the activity's view models; an edit click goes out on the bus
 * as a NotificationClickedEvent, which the parent handles.
 */
class ManageNotificationsCondensedFragment : BaseFragment() {

    private lateinit var binding: FragmentManageNotificationsCondensedBinding
    private lateinit var messengerDataViewModel: MessengerSubscriptionViewModel
    private lateinit var accountViewModel: AccountViewModel

    /**
     * Null until the first successful load; showNotifications hands it to addNotifications as it
     * is.
     */
    private var messengerData: MobileManageNotificationsData? = null
    /**
     * Holds only the accounts that getActiveAccountsForManageNotifications keeps. It is empty
     * until the accounts arrive, so cells built before then are built with no accounts.
     */
    private var accounts: Collection<Account> = emptyList()
    /**
     * One list, refilled on every redraw; the adapter of the latest redraw is given this same
     * list.
     */
    private val notificationCells = mutableListOf<Notification>()
    /**
     * Sorted, unique account numbers as strings. Once the spinner is built, index 0 holds
     * ALL_ACCOUNTS, so spinner position n maps to element n here.
     */
    private val allAccountNumbers = mutableListOf<String>()
    /**
     * Either ALL_ACCOUNTS or one number taken from allAccountNumbers; it decides which cells
     * showNotifications builds.
     */
    private var selectedAccount: String = UtilManageNotifications.ALL_ACCOUNTS
    private var spinnerIndex = 0

    private val SPINNER_INDEX = "spinnerIndex"
    private val SELECTED_ACCOUNT = "selectedAccount"

    override fun getPageName(): String? = null

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(SPINNER_INDEX, spinnerIndex)
        outState.putString(SELECTED_ACCOUNT, selectedAccount)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentManageNotificationsCondensedBinding.inflate(inflater, container, false)

        // Restored here, before onViewCreated sets up the observers, so the first setupView
        // already uses the saved choice.
        savedInstanceState?.let {
            spinnerIndex = it.getInt(SPINNER_INDEX)
            selectedAccount = it.getString(SELECTED_ACCOUNT) ?: UtilManageNotifications.ALL_ACCOUNTS
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObservers()
    }

    /**
     * Shares the activity's view models with the parent fragment, which starts the loads and shows
     * the loading and error states.
     */
    private fun setupObservers() {
        val activity = requireActivity()
        messengerDataViewModel = ViewModelProvider(activity).get(MessengerSubscriptionViewModel::class.java)
        accountViewModel = ViewModelProvider(activity).get(AccountViewModel::class.java)

        // Observed with the view's lifecycle owner, so the observer gets the current value when
        // the view starts and stops receiving at onDestroyView.
        messengerDataViewModel.liveMessengerData.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { data ->
                messengerData = data
                setupView()
            },
            onError = {},
            onLoading = {}
        ))

        accountViewModel.liveAccounts.observe(viewLifecycleOwner, LoadableResourceObserver(
            onSuccess = { accountsFromResource ->
                accounts = UtilAccount.getActiveAccountsForManageNotifications(accountsFromResource ?: emptyList())
                setupView()
            },
            onError = {},
            onLoading = {}
        ))
    }

    private fun setupView() {
        // Cleared first because each arrival of data rebuilds the list and the spinner code
        // inserts ALL_ACCOUNTS at its head. Without the clear, the numbers would pile up on every
        // call.
        allAccountNumbers.clear()
        addAllAccountNumbers()
        setupAccountSpinner()
        showNotifications()
    }

    private fun addAllAccountNumbers() {
        for (account in accounts) {
            // Several accounts can share a number, so duplicates are skipped.
            if (!allAccountNumbers.contains(account.summary.id.acctNbr.toString())) {
                allAccountNumbers.add(account.summary.id.acctNbr.toString())
            }
        }
        // This is a string sort, not a numeric one: "9", "10" and "100" come out as "10", "100",
        // "9".
        allAccountNumbers.sort()
    }

    private fun setupAccountSpinner() {
        // With no number or only one distinct number there is nothing to choose, so the else
        // branch hides the spinner and falls back to all accounts.
        if (allAccountNumbers.size > 1) {
            val accountsToShow = mutableListOf<String>()
            // One row per account number, in the same order as allAccountNumbers.
            for (accountNumber in allAccountNumbers) {
                // first cannot fail here, since every number in the list was taken from accounts.
                val account = accounts.first { it.summary.id.acctNbr.toString() == accountNumber }
                val nickname = getString(R.string.manage_notifications_accounts_display, accountNumber, UtilAccount.getPrimaryServiceAddressForAccount(account))
                accountsToShow.add(nickname)
            }
            accountsToShow.add(0, getString(R.string.manage_notifications_all_accounts))
            // Index 0 of both lists is "all accounts", so spinner rows and account numbers line up.
            allAccountNumbers.add(0, UtilManageNotifications.ALL_ACCOUNTS)

            binding.manageNotificationsSpinnerHeader.visibility = View.VISIBLE
            binding.accountSpinner.visibility = View.VISIBLE
            // Without a context no adapter is set and the saved position is not applied.
            context?.let {
                val adapter = ArrayAdapter<String>(it, R.layout.list_simple_item, accountsToShow)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
                binding.accountSpinner.adapter = adapter
                // A saved index past the end is ignored. For example, index 3 after a reload that
                // leaves two numbers (three rows) keeps the spinner on its default row.
                if (spinnerIndex < accountsToShow.size) {
                    binding.accountSpinner.setSelection(spinnerIndex)
                }
            }

            // Each pick stores the number at the same position, and the position itself for
            // saving, then rebuilds the cells.
            binding.accountSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    selectedAccount = allAccountNumbers[position]
                    spinnerIndex = position
                    showNotifications()
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
        } else {
            // Reset so that a choice saved while several numbers existed no longer filters the
            // cells once the spinner is hidden.
            selectedAccount = UtilManageNotifications.ALL_ACCOUNTS
            spinnerIndex = 0
            binding.manageNotificationsSpinnerHeader.visibility = View.GONE
            binding.accountSpinner.visibility = View.GONE
        }
    }

    /**
     * Rebuilds the cells for the selected account, sorted by their display text.
     */
    private fun showNotifications() {
        // Without the co-op settings this returns before the clear, so the cells from the last
        // redraw stay on screen.
        val coopSettings = coopConfiguration?.settings ?: return
        notificationCells.clear()
        UtilManageNotifications.addNotifications(messengerData, notificationCells, accounts, coopSettings, selectedAccount)
        // Sorted without regard to case, so "bill" comes before "Budget"; a plain sort would put
        // the capital B first.
        if (notificationCells.size > 1) {
            notificationCells.sortBy { it.display.lowercase() }
        }

        context?.let {
            // A new adapter is set on each redraw, so the list always shows the cells just built
            // for selectedAccount.
            binding.condensedModeList.adapter = NotificationAdapter(it, notificationCells, selectedAccount, bus, false)
        }
    }
}
