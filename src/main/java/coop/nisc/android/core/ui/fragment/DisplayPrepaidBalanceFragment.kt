/*
 * Shows the prepaid notice balances of the user's prepaid accounts, grouped by account, and passes
 * them on to the settings screen once they pass validation. onCreate reads the selected account
 * from the arguments. onCreateView restores saved summaries or builds them from the prepaid
 * accounts. setupView then turns the flat summary list into per-account provider and balance lists
 * that feed the adapter. A snapshot of those lists, taken when they are built, lets
 * balancesHaveChanged detect edits. A bus event with the task "continue" runs validation and, if
 * it passes, starts EditSettingsActivity with the summaries and the edited flag in the
 * notification bundle.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.squareup.otto.Subscribe
import coop.nisc.android.core.R
import coop.nisc.android.core.event.generic.GenericBusEvent
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.PrepaidAccountSummary
import coop.nisc.android.core.pojo.messenger.notification.PrepaidNotification
import coop.nisc.android.core.ui.activity.EditSettingsActivity
import coop.nisc.android.core.ui.adapter.PrepaidAccountSummaryAdapter
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilCurrency
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilManageNotifications
import java.math.BigDecimal
import java.util.Collections

class DisplayPrepaidBalanceFragment : BaseFragment() {

    override fun getPageName() = null
    /**
     * Key for the summary list in saved instance state.
     */
    private val PREPAID_ACCOUNT_SUMMARIES = "prepaidAccountSummaries"

    /**
     * Gets one address each time a new account key enters accountToProviderAndBalanceMap, in the
     * same order, so index i belongs to the i-th key.
     */
    private val prepaidAccountAddresses: MutableList<String> = ArrayList()
    private var prepaidAccountSummaries = mutableListOf<PrepaidAccountSummary>()
    /**
     * Snapshot of the lists taken when each account is first added; it holds its own list
     * instances, so changes to the working map's lists do not reach it.
     */
    private val originalAccountToProviderAndBalanceMap = LinkedHashMap<String, Pair<MutableList<String>, MutableList<String>>>()
    /**
     * Working map from account number as text to two parallel lists: provider descriptions and
     * notice balances as strings. LinkedHashMap keeps accounts in the order they first appear, and
     * this map is what the adapter receives.
     */
    private val accountToProviderAndBalanceMap = LinkedHashMap<String, Pair<MutableList<String>, MutableList<String>>>()
    private lateinit var prepaidAccounts: Collection<Account>
    /**
     * Either ALL_ACCOUNTS or one account number as text; getPrepaidAccountSummaries uses it to
     * decide which accounts to keep.
     */
    private var selectedAccount: String = UtilManageNotifications.ALL_ACCOUNTS
    lateinit var root: View
    lateinit var accountList: RecyclerView
    private val prepaidAccountsInScope = mutableListOf<String>()
    lateinit var prepaidDescription: TextView
    private var contactInfoBundle: Bundle? = null
    /**
     * Nothing here sets this back to false once it is true, and saved state carries it across
     * recreation.
     */
    private var balancesEdited = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            contactInfoBundle = getBundle("notificationInfo")
            contactInfoBundle?.apply {
                // A notificationInfo bundle without "selectedAccount" throws here because of !!.
                // With no bundle at all, the default ALL_ACCOUNTS stays.
                selectedAccount = getString("selectedAccount")!!
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.manage_notifications_prepaid_balance, container, false)
        prepaidDescription = root.findViewById(R.id.prepaid_balance_description) as TextView
        val minimumNotificationBalance = coopConfiguration.settings.getMinimumNotificationBalance()
        // Appends a bold line with the configured minimum and a second figure, the minimum less
        // one, to the localized description, and renders the whole string as HTML.
        prepaidDescription.text =
            UtilHtml.spanHtmlComfy(
                getString(R.string.manage_notifications_prepaid_description) +
                        "<br/><br/><strong>Your notification balance must be at or above $${minimumNotificationBalance} (e.g. $${
                            (minimumNotificationBalance.subtract(
                                BigDecimal.ONE
                            ))
                        }).</strong>")

        accountList = root.findViewById(R.id.accounts_list) as RecyclerView
        // Must be set before setupView, because both the summary build and the address lookups
        // read this lateinit collection.
        prepaidAccounts = UtilAccount.getPrepaidAccounts(UtilAccount.getActiveAccountsForManageNotifications(accountRepository.getAccounts(null)))
        
        savedInstanceState?.let {
            // Restored summaries take priority: when the list is not empty, setupView skips
            // rebuilding it from the accounts.
            prepaidAccountSummaries = it.getParcelableArrayList(PREPAID_ACCOUNT_SUMMARIES)?: mutableListOf()
            balancesEdited = it.getBoolean(BALANCES_EDITED)
        }

        setupView()

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList(PREPAID_ACCOUNT_SUMMARIES, ArrayList(prepaidAccountSummaries))
        outState.putBoolean(BALANCES_EDITED, balancesEdited)
    }

    fun setupView() {
        // Only a fresh start with nothing restored reads the summaries from the accounts;
        // otherwise the restored list is regrouped as it is.
        if (prepaidAccountSummaries.isEmpty()) {
            getPrepaidAccountSummaries()
        }
        createMapFromPrepaidAccountSummaries()
        //Need this to preserve order of accounts
        prepaidAccountsInScope.addAll(accountToProviderAndBalanceMap.keys)
        populateData()
    }

    fun populateData() {
        // When the fragment is not attached, context is null and no adapter or layout manager is
        // set.
        context?.let {
            val prepaidAccountsAdapter = PrepaidAccountSummaryAdapter(
                it,
                prepaidAccountAddresses,
                prepaidAccountsInScope,
                accountToProviderAndBalanceMap,
                coopConfiguration.settings.getAllowUpdatesToPrepaidNoticeBal(),
                bus,
                prepaidAccountSummaries
            )

            accountList.apply {
                layoutManager = LinearLayoutManager(it)
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(DividerItemDecoration(it, LinearLayoutManager.HORIZONTAL))
                adapter = prepaidAccountsAdapter
            }
        }
    }

    fun createMapFromPrepaidAccountSummaries() {
        // Groups the summaries by account. For example, (100, A, 50), (100, B, 75) and (200, A,
        // 30) give "100" → (["A","B"], ["50","75"]) and "200" → (["A"], ["30"]), while addresses
        // and the snapshot get one entry per account.
        prepaidAccountSummaries.forEach { summary ->
            val providersAndBalances = accountToProviderAndBalanceMap.get(summary.accountNumber.toString())
            providersAndBalances?.let {
                providersAndBalances.first.add(summary.providerDescription)
                it.second.add(summary.noticeBalance.toString())
            } ?: run {
                accountToProviderAndBalanceMap.put(summary.accountNumber.toString(),
                    Pair(mutableListOf(summary.providerDescription.toString()), mutableListOf(summary.noticeBalance.toString())))
                originalAccountToProviderAndBalanceMap.put(summary.accountNumber.toString(),
                    Pair(mutableListOf(summary.providerDescription.toString()), mutableListOf(summary.noticeBalance.toString())))
                // Only a summary that opens a new account adds an address, which keeps the address
                // list aligned with the map keys.
                prepaidAccountAddresses.add(getPrepaidAddress(summary.accountNumber))
            }
        }
    }

    /**
     * Scans every prepaid account and keeps the last match's addr1. With no match, or an account
     * whose acctNbr is null, it returns an empty string.
     */
    fun getPrepaidAddress(accountNumber: Long): String {
        var prepaidAddress = ""
        prepaidAccounts.forEach { prepaidAccount ->
            if(prepaidAccount.summary.id.acctNbr?.let { acctNum  -> (acctNum ==accountNumber)} == true) {
                prepaidAddress = prepaidAccount.detail.addr1
            }
        }
        return prepaidAddress
    }

    fun getPrepaidAccountSummaries() {
        prepaidAccounts.forEach { prepaidAccount ->
            val acctNum = prepaidAccount.summary.id.acctNbr.toString()
            // Unless all accounts are selected, only the selected account is included.
            if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
                if (acctNum == selectedAccount) {
                    // A selected account matches by text, so selectedAccount must be the same
                    // string that acctNbr.toString() gives.
                    prepaidAccountSummaries.add(
                        PrepaidAccountSummary(
                            acctNum.toLong(),
                            prepaidAccount.summary.id.provider,
                            prepaidAccount.summary.prepaidNoticeBalance,
                            prepaidAccount.summary.providerDesc
                        )
                    )
                }
            } else {
                prepaidAccountSummaries.add(
                    PrepaidAccountSummary(
                        acctNum.toLong(),
                        prepaidAccount.summary.id.provider,
                        prepaidAccount.summary.prepaidNoticeBalance,
                        prepaidAccount.summary.providerDesc
                    )
                )
            }
        }
    }

    @Subscribe
    fun buttonClicked(genericBusEvent: GenericBusEvent) {
        // The bus delivers every GenericBusEvent here; only the task "continue" leads to
        // validation and navigation.
        if (genericBusEvent.task == "continue") {
            if (validEntries()) {
                // Only raises the flag, so a later pass with unchanged balances still forwards
                // true.
                if (balancesHaveChanged()) {
                    balancesEdited = true
                }
                val intent = Intent(context, EditSettingsActivity::class.java)
                intent.apply {
                    putExtra("currentTab", PrepaidNotification.TAG)
                    // The summaries and the flag travel inside contactInfoBundle. With no such
                    // bundle, nothing is added, and the activity gets a null "notificationInfo".
                    contactInfoBundle?.putParcelableArrayList("accountSummariesKey", ArrayList(prepaidAccountSummaries))
                    contactInfoBundle?.putBoolean(BALANCES_EDITED, balancesEdited)
                    putExtra("notificationInfo", contactInfoBundle)
                }
                startActivityForResult(intent, 122)
            }
        }
    }

    /**
     * Walks every balance of every account in map order. It stops at the first one that fails,
     * shows a dialog for it and returns false. It returns true only when none fails.
     */
    fun validEntries(): Boolean {
        val minimumNotificationBalance = coopConfiguration.settings.getMinimumNotificationBalance()
        accountToProviderAndBalanceMap.entries.forEach {
            val accountNumber = it.key
            val prepaidNoticeBalances = it.value.second
            prepaidNoticeBalances.forEach { balance ->
                if (BigDecimal(balance) > minimumNotificationBalance && coopConfiguration.settings.getAllowUpdatesToPrepaidNoticeBal()) {
                    val accountInfo =
                        getString(
                            R.string.manage_notifications_accounts_display,
                            accountNumber,
                            getAccountAddress(accountNumber)
                        )
                    val minimumBalance = UtilCurrency.formatCurrency(minimumNotificationBalance)
                    // Formats the entered text through a Double, while the minimum is formatted
                    // from its BigDecimal.
                    val enteredBalance = UtilCurrency.formatCurrency(balance.toDouble())
                    showInvalidEntriesDialog(
                        accountInfo,
                        minimumBalance,
                        enteredBalance
                    )
                    return false
                }
            }

        }
        return true
    }

    /**
     * Same scan as getPrepaidAddress but matches on the account number as text, the form the map
     * keys use; the last match wins and no match gives an empty string.
     */
    fun getAccountAddress(accountNumber: String): String {
        var prepaidAddress = ""
        prepaidAccounts.forEach { prepaidAccount ->
            if (accountNumber == prepaidAccount.summary.id.acctNbr.toString()) {
                prepaidAddress = prepaidAccount.detail.addr1
            }
        }
        return prepaidAddress
    }

    fun showInvalidEntriesDialog(accountInfo: String, minimumBalance: String, enteredBalance: String) {
        val message = context?.
            getString(R.string.manage_notifications_prepaid_balance_outside_range, accountInfo, minimumBalance, enteredBalance)

        // Passes the two false flags on to showMessageView and uses the generic error title.
        showMessageView(getString(R.string.generic_dialog_title_error), message, false, false)
    }

    /**
     * Compares each account's working balances with its snapshot as sorted lists. This treats them
     * as collections of values, so ["50","75"] edited to ["75","50"] counts as unchanged. Returns
     * true if any account differs.
     */
    fun balancesHaveChanged(): Boolean {
        var balanceChanged = false
        accountToProviderAndBalanceMap.entries.forEach {
            val key = it.key
            val updatedBalances = it.value
            // An account key with no snapshot entry gives null here and is skipped by the let
            // below.
            val originalBalances = originalAccountToProviderAndBalanceMap[key]?.second?.toMutableList()
            val updatedOrderedBalances = updatedBalances.second.toMutableList()
            // Sorts copies of both maps' lists, so the stored balances keep their matching
            // provider positions. Strings sort by text, so "10"
            // comes before "9".
            Collections.sort(originalBalances)
            Collections.sort(updatedOrderedBalances)
            originalBalances?.let { balances ->
                if (balances != updatedOrderedBalances) {
                    balanceChanged = true
                }
            }
        }
        return balanceChanged
    }

    companion object {

        /**
         * Creates the fragment with the given notification info as its arguments.
         */
        fun create(allContacts: Bundle): DisplayPrepaidBalanceFragment {
            val fragment = DisplayPrepaidBalanceFragment()
            val args = Bundle().apply {
                // Nests the caller's bundle under "notificationInfo", the key onCreate reads and
                // buttonClicked forwards.
                putBundle("notificationInfo", allContacts)
            }
            fragment.arguments = args
            return fragment
        }

        /**
         * Used as the key both in saved state and in the bundle forwarded to EditSettingsActivity.
         */
        val BALANCES_EDITED = "balancesEdited"
    }

}
