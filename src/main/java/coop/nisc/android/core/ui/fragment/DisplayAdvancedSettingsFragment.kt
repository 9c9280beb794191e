/*
 * Shows and edits notification settings for one category, split by account. The category comes
 * from the fragment arguments. onCreate registers observers on two ViewModels: an account
 * delivery, while shouldLoadMessengerData is set, forces a messenger-data load, and each
 * successful messenger-data delivery rebuilds the account spinner and the sorted notification list
 * through setupView. The spinner position picks an account string that is passed along with every
 * cell, and an Otto bus event opens the editor activity matching the clicked cell's tab. Results
 * from those activities decide whether messenger data is refetched, force-refetched, or preceded
 * by an account reload.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.Spinner
import android.widget.TextView

import androidx.lifecycle.ViewModelProviders

import com.squareup.otto.Subscribe

import coop.nisc.android.core.R
import coop.nisc.android.core.event.managenotifications.NotificationClickedEvent
import coop.nisc.android.core.intent.RequestCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertNotification
import coop.nisc.android.core.pojo.messenger.notification.ComplexNotificationType
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.NormalNotification
import coop.nisc.android.core.pojo.messenger.notification.Notification
import coop.nisc.android.core.pojo.messenger.notification.NotificationDefinition
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderNotification
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.pojo.messenger.notification.PrepaidNotification
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.DisplayBudgetAlertActivity
import coop.nisc.android.core.ui.activity.DisplayPaymentReminderActivity
import coop.nisc.android.core.ui.activity.DisplayPowerUsageActivity
import coop.nisc.android.core.ui.activity.DisplayPrepaidBalanceActivity
import coop.nisc.android.core.ui.activity.EditSettingsActivity
import coop.nisc.android.core.ui.adapter.NotificationAdapter
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.AccountViewModel
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerSubscriptionViewModel

import javax.inject.Inject

class DisplayAdvancedSettingsFragment: BaseFragment() {

    companion object {
        /**
         * Key shared by the fragment arguments and the saved-instance bundle, so onCreate and
         * onCreateView read the category the same way.
         */
        private val CATEGORY_KEY = "CATEGORY"

        /**
         * Only construction path that sets the category argument; onCreate reads it back with a
         * non-null assertion, so arguments lacking this key crash the fragment.
         */
        fun create(category: String): DisplayAdvancedSettingsFragment {
            return DisplayAdvancedSettingsFragment().apply {
                arguments = Bundle().apply { putString(CATEGORY_KEY, category) }
            }
        }
    }

    /**
     * Keeps its initial value when the fragment has neither arguments nor saved state.
     */
    private var category: String = ""

    private lateinit var root: View
    private lateinit var notificationList: ListView
    private lateinit var advancedModeAccountList: Spinner
    private lateinit var spinnerHeader: TextView

    /**
     * Cells shown in the list; setupView and each spinner selection clear it before
     * getNotifications appends to it.
     */
    private val notificationCells = mutableListOf<Notification>()
    /**
     * Distinct account numbers, sorted, with the all-accounts label inserted at index 0 when the
     * spinner is shown, so a spinner position indexes straight into it.
     */
    private val allAccountNumbers = mutableListOf<String>()
    /**
     * Account string handed to NotificationAdapter and addNotificationCell; replaced by a spinner
     * selection and restored from saved state.
     */
    private var selectedAccount: String = UtilManageNotifications.ALL_ACCOUNTS
    /**
     * Last spinner position, saved across recreation and reapplied with setSelection whenever the
     * spinner adapter is rebuilt.
     */
    private var spinnerIndex = 0
    /**
     * Filtered active accounts; first set in onCreateView from the repository and replaced when
     * AccountViewModel delivers a fresh list.
     */
    private lateinit var accounts: Collection<Account>

    private val SPINNER_INDEX = "spinnerIndex"
    private val SHOULD_LOAD_DATA = "shouldLoadData"

    /**
     * True means the next account delivery must force a messenger-data reload. It starts true, is
     * cleared after that reload is requested, is set again after a prepaid save, and survives
     * recreation through the saved bundle.
     */
    private var shouldLoadMessengerData = true

    private lateinit var messengerDataViewModel: MessengerSubscriptionViewModel

    /**
     * Latest messenger data; while it is null, getNotifications adds nothing.
     */
    private var messengerData: MobileManageNotificationsData? = null

    private lateinit var accountViewModel: AccountViewModel

    @Inject lateinit var preferenceManager: PreferenceManager

    override fun getPageName(): Nothing? {
        return null
    }

    /**
     * Persists the category, spinner position, selected account and reload flag; onCreateView
     * reads all four back and assumes the category and selected-account keys are present.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.apply {
            putString(CATEGORY_KEY, category)
            putInt(SPINNER_INDEX, spinnerIndex)
            putString("selectedAccount", selectedAccount)
            putBoolean(SHOULD_LOAD_DATA, shouldLoadMessengerData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist the category key must be among them, because the non-null assertion
        // throws otherwise; without arguments category stays unchanged.
        arguments?.let {
            category = it.getString(CATEGORY_KEY)!!
        }

        // Observers are registered with the fragment as lifecycle owner, so LiveData delivers only
        // once the fragment is started, after onCreateView has set the views and accounts.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.fragment_manage_notifications_condensed, container, false)

        // Initial account list, used by the spinner and the notification builders until
        // AccountViewModel replaces it.
        accounts = UtilAccount.getActiveAccountsForManageNotifications(accountRepository.getAccounts(null))

        //initialize views
        notificationList = root.findViewById(R.id.condensed_mode_list)
        advancedModeAccountList = root.findViewById(R.id.account_spinner)
        spinnerHeader = root.findViewById(R.id.manage_notifications_spinner_header)

        // Saved state overrides the category read from arguments in onCreate; the non-null
        // assertion and the String cast both throw if onSaveInstanceState did not write those
        // keys.
        if(savedInstanceState != null) {
            category = savedInstanceState.getString(CATEGORY_KEY)!!
            spinnerIndex = savedInstanceState.getInt(SPINNER_INDEX)
            selectedAccount = savedInstanceState.getString("selectedAccount") as String
            shouldLoadMessengerData = savedInstanceState.getBoolean(SHOULD_LOAD_DATA)
        }

        return root
    }

    override fun onResume() {
        super.onResume()

        // Non-forced, so data is requested only when no load is already running and returning to
        // the fragment does not stack requests.
        loadMessengerData(false)
    }

    fun setupObservers() {
        messengerDataViewModel = ViewModelProviders.of(this).get(MessengerSubscriptionViewModel::class.java)

        // Messenger-data observer: the loading view is removed only when neither ViewModel is
        // still loading, but the view is rebuilt on every success. The lambda reads
        // accountViewModel, which is assigned further down in this method; that holds because
        // delivery waits for the started lifecycle.
        messengerDataViewModel.liveMessengerData.observe(this, LoadableResourceObserver(
                onSuccess = { data ->
                    if(!messengerDataViewModel.isLoading && !accountViewModel.isLoading) {
                        removeLoadingView()
                    }

                    messengerData = data

                    setupView()
                },
                onError = { throwable ->
                    showErrorLoadingMessage(throwable)
                },
                onLoading = {
                    showLoadingView()
                }
        ))

        accountViewModel = ViewModelProviders.of(this).get(AccountViewModel::class.java)

        // Account observer: a null list or a cleared flag changes nothing. Otherwise the accounts
        // are refiltered and messenger data is force-reloaded once, then the flag is cleared so
        // later account deliveries do not trigger more reloads.
        accountViewModel.liveAccounts.observe(this, LoadableResourceObserver(
                onSuccess = { accountsFromResource ->
                    if (accountsFromResource != null && shouldLoadMessengerData) {
                        accounts = UtilAccount.getActiveAccountsForManageNotifications(accountsFromResource)
                        loadMessengerData(true)
                        shouldLoadMessengerData = false
                    }
                },
                onError = { throwable ->
                    showErrorLoadingMessage(throwable)
                },
                onLoading = {
                    showLoadingView()
                }
        ))
    }

    /**
     * forceRefresh bypasses the in-progress check and is passed on to the ViewModel; a non-forced
     * call while a load is running does nothing.
     */
    fun loadMessengerData(forceRefresh: Boolean) {
        if(!messengerDataViewModel.isLoading || forceRefresh) {
            // The email falls back to an empty string when the preference is missing or stored as
            // null.
            val email = preferenceManager.providerPreferences.getString("email", "") ?: ""
            messengerDataViewModel.getManageNotificationData(email, forceRefresh)
        }
    }

    /**
     * Bus handler for a clicked notification cell. The bundle's currentTab picks the editor:
     * advancedMode opens the general settings editor, each complex type's TAG opens its own
     * screen, and any other value launches nothing. The whole event bundle travels as the
     * notificationInfo extra, and the shared request code routes the outcome to onActivityResult.
     */
    @Subscribe
    fun onNotificationClicked(event: NotificationClickedEvent) {
        val currentTab = event.bundle.getString("currentTab")
        var intent: Intent? = null

        if(currentTab == "advancedMode" ) {
            intent = Intent(context, EditSettingsActivity::class.java)
        }
        else if(currentTab == PrepaidNotification.TAG){
            intent = Intent(context, DisplayPrepaidBalanceActivity::class.java)
        }
        else if(currentTab == PaymentReminderNotification.TAG){
            intent = Intent(context, DisplayPaymentReminderActivity::class.java)
        }
        else if(currentTab == PowerUsageNotification.TAG){
            intent = Intent(context, DisplayPowerUsageActivity::class.java)
        }
        else if(currentTab == BudgetAlertNotification.TAG){
            intent = Intent(context, DisplayBudgetAlertActivity::class.java)
        }

        if(intent != null) {
            intent.putExtra("notificationInfo", event.bundle)
            startActivityForResult(intent, RequestCode.MANAGE_NOTIFICATIONS_ADVANCED_SAVE)
        }
    }

    /**
     * Only results for MANAGE_NOTIFICATIONS_ADVANCED_SAVE are handled; other result codes leave
     * the screen as it is.
     */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when(requestCode) {
            RequestCode.MANAGE_NOTIFICATIONS_ADVANCED_SAVE -> {
                when (resultCode) {
                    // A normal save uses a non-forced load, which is skipped if a load is already
                    // running.
                    ResultCode.MANAGE_NOTIFICATIONS_NORMAL_SAVE_SUCCESS -> {
                        loadMessengerData(false)
                    }
                    // Complex-notification saves and deletes force a refetch so the changed
                    // subscription appears.
                    ResultCode.MANAGE_NOTIFICATIONS_PAYMENT_REMINDER_SAVE_SUCCESS,
                    ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_SAVE_SUCCESS,
                    ResultCode.MANAGE_NOTIFICATIONS_POWER_USAGE_DELETE_SUCCESS,
                    ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_SAVE_SUCCESS,
                    ResultCode.MANAGE_NOTIFICATIONS_BUDGET_ALERT_DELETE_SUCCESS -> {
                        loadMessengerData(true)
                    }
                    // Prepaid saves reload accounts first, and setting the flag makes the account
                    // observer force the messenger reload once they arrive. For example: save
                    // succeeds, accounts are delivered, the observer sees true, calls
                    // loadMessengerData(true) and clears the flag.
                    ResultCode.MANAGE_NOTIFICATIONS_PREPAID_SAVE_SUCCESS -> {
                        accountViewModel.getAccounts(true)
                        shouldLoadMessengerData = true
                    }
                }
            }
        }
    }

    /**
     * Rebuilds both lists from the current accounts and messengerData. Clearing first matters:
     * setupAccountSpinner inserts the all-accounts label at index 0 and getNotifications only
     * appends, so repeated successes would otherwise duplicate entries.
     */
    fun setupView() {
        notificationCells.clear()
        allAccountNumbers.clear()

        //create account list
        addAllAccountNumbers()
        setupAccountSpinner()

        //create notification list
        getNotifications()

        //sort notification cells
        if(notificationCells.size > 1) {
            // Case-insensitive alphabetical order by display text, so "bill due" comes before
            // "Outage".
            notificationCells.sortBy { it.display.toLowerCase() }
        }

        // Skipped when the fragment has no context; the list then keeps its previous adapter.
        context?.let {
            //put list in notification adapter
            val adapter = NotificationAdapter(it, notificationCells, selectedAccount, bus, true)

            //attach adapter to manage notifications list
            notificationList.adapter = adapter
        }
    }

    /**
     * Collects each account number once as a string, then sorts lexicographically, so "10" sorts
     * before "9".
     */
    fun addAllAccountNumbers() {
        for (account in accounts) {
            if (!allAccountNumbers.contains(account.summary.id.acctNbr.toString())) {
                allAccountNumbers.add(account.summary.id.acctNbr.toString())
            }
        }
        allAccountNumbers.sort()
    }

    /**
     * Shows the spinner only when there are at least two distinct account numbers; with zero or
     * one, the header and spinner are hidden and selectedAccount stays as it was.
     */
    fun setupAccountSpinner() {
        //set up account spinner in advancedModeFragment
        if(allAccountNumbers.size > 1) {
            //create a list to hold account numbers and service addresses
            val nAccountstoShow = mutableListOf<String>()
            for (account in accounts) {
                // Each label combines the account number and the primary service address through a
                // string resource; repeated labels are dropped.
                val nickname = getString(R.string.manage_notifications_accounts_display, account.summary.id.acctNbr.toString(), UtilAccount.getPrimaryServiceAddressForAccount(account))
                if(!nAccountstoShow.contains(nickname)) {
                    nAccountstoShow.add(nickname)
                }
            }
            // Labels are sorted on their formatted text while allAccountNumbers is sorted on bare
            // numbers; the listener maps a position in one list to the other, so their orders and
            // lengths have to match.
            nAccountstoShow.sort()
            nAccountstoShow.add(0, getString(R.string.manage_notifications_all_accounts))

            // Keeps positions aligned: position 0 is the all-accounts entry in both lists, so
            // choosing it sets selectedAccount to that label string.
            allAccountNumbers.add(0, getString(R.string.manage_notifications_all_accounts))

            context?.let {
                //set up adapter
                val adapter = ArrayAdapter<String>(it, R.layout.list_simple_item, nAccountstoShow)
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                //attach to spinner
                advancedModeAccountList.adapter = adapter
                // Restores the position kept in spinnerIndex so recreation reopens on the same
                // account.
                advancedModeAccountList.setSelection(spinnerIndex)
            }

            advancedModeAccountList.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // Same rebuild as setupView without touching the account lists: clear, refill
                    // for the new selection, sort, and reattach the adapter.
                    notificationCells.clear()

                    //selected account
                    selectedAccount = allAccountNumbers[position]
                    // Stored so onSaveInstanceState can carry this choice across recreation.
                    spinnerIndex = position

                    //create notification list
                    getNotifications()
                    if(notificationCells.size > 1) {
                        notificationCells.sortBy { it.display.toLowerCase() }
                    }

                    context?.let {
                        //put list in notification adapter
                        val adapter = NotificationAdapter(it, notificationCells, selectedAccount, bus, true)

                        //attach adapter to manage notifications list
                        notificationList.adapter = adapter
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {

                }
            }
        }
        else{
            spinnerHeader.visibility = View.GONE
            advancedModeAccountList.visibility = View.GONE
        }
    }

    /**
     * Appends one cell per usable definition of the current category; does nothing when
     * messengerData is null or the category has no definitions. Definitions lacking a type or
     * display name are skipped, and a missing description becomes an empty string.
     */
    fun getNotifications() {
        messengerData?.let {
            val notificationSubscriptions = it.mobileNotifcationsToSubscriptionsMap
            val accountNotifications = it.eventEnabledAccountTypesMap
            val notificationDefinitions = it.categoryIdToNotificationDefinition
            val registeredContacts = it.registeredContacts
            val nDefForCategory = notificationDefinitions[category]
            val complexEvents = it.complexEventSubscriptions
            val complexNotifications = it.complexNotifications

            if(nDefForCategory != null) {
                //make notification cells
                for (nDef: NotificationDefinition in nDefForCategory) {
                    val anyRequired = nDef.anyRequired
                    val notificationType = nDef.notificationType

                    if(notificationType != null) {
                        //make notification cells
                        val notificationDisplayName = nDef.notificationDisplayName

                        if(notificationDisplayName != null) {
                            val notificationDescription = nDef.notificationDescription ?: ""

                            // The four complex types get their own notification classes, each
                            // filled from the matching complex event when the data has one and
                            // added unfilled otherwise; both prepaid cutoff types share
                            // PrepaidNotification. Every other type becomes a NormalNotification
                            // built from subscriptions, contacts and transport settings.
                            when {
                                notificationType == ComplexNotificationType.POWER_USAGE_ALERT.type -> {
                                    val notification = PowerUsageNotification(notificationType, notificationDisplayName, notificationDescription)

                                    // Looked up by type; a null result skips
                                    // buildComplexNotification, but the cell is still added.
                                    val cEvent = complexNotifications[notificationType]

                                    if(cEvent != null) {
                                        val coopSettings = coopConfiguration.settings
                                        notification.buildComplexNotification(complexEvents, cEvent, coopSettings, accounts, accountNotifications)
                                    }

                                    UtilManageNotifications.addNotificationCell(notification, notificationCells, selectedAccount)
                                }
                                notificationType == ComplexNotificationType.PAYMENT_REMINDER.type -> {
                                    val notification = PaymentReminderNotification(notificationType, notificationDisplayName, notificationDescription)

                                    val cEvent = complexNotifications[notificationType]

                                    if(cEvent != null) {
                                        val coopSettings = coopConfiguration.settings
                                        notification.buildComplexNotification(complexEvents, cEvent, coopSettings, accounts, accountNotifications)
                                    }

                                    UtilManageNotifications.addNotificationCell(notification, notificationCells, selectedAccount)
                                }
                                notificationType == ComplexNotificationType.PREPAID_LOW_BALANCE_ABOVE_CUTOFF.type || notificationType == ComplexNotificationType.PREPAID_LOW_BALANCE_BELOW_CUTOFF.type -> {
                                    val notification = PrepaidNotification(notificationType, notificationDisplayName, notificationDescription)

                                    val cEvent = complexNotifications[notificationType]

                                    if(cEvent != null) {
                                        val coopSettings = coopConfiguration.settings
                                        notification.buildComplexNotification(complexEvents, cEvent, coopSettings, accounts, accountNotifications)
                                    }

                                    UtilManageNotifications.addNotificationCell(notification, notificationCells, selectedAccount)
                                }
                                notificationType == ComplexNotificationType.BUDGET_ALERT.type -> {
                                    val notification = BudgetAlertNotification(notificationType, notificationDisplayName, notificationDescription)

                                    val cEvent = complexNotifications[notificationType]

                                    if(cEvent != null) {
                                        val coopSettings = coopConfiguration.settings
                                        notification.buildComplexNotification(complexEvents, cEvent, coopSettings, accounts, accountNotifications)
                                    }

                                    UtilManageNotifications.addNotificationCell(notification, notificationCells, selectedAccount)
                                }
                                else -> {
                                    val notification = NormalNotification(notificationType, notificationDisplayName, notificationDescription)

                                    val transportTypeSettings = nDef.transportTypeSettings
                                    val coopSettings = coopConfiguration.settings
                                    // Only this builder receives the category and anyRequired.
                                    notification.buildAdvanced(notificationSubscriptions, registeredContacts, transportTypeSettings, category, coopSettings, accounts, accountNotifications, anyRequired)

                                    UtilManageNotifications.addNotificationCell(notification, notificationCells, selectedAccount)
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Uses the exception's own message only for a DataProviderException whose resultCode is
     * NO_CONNECTION and whose message is non-null; every other throwable, including null, gets the
     * generic text. For example, a NO_CONNECTION exception with a null message still shows the
     * generic text.
     */
    fun showErrorLoadingMessage(throwable: Throwable?) {
        var errorMessage = getString(R.string.manage_notifications_error_loading_data_message)

        when (throwable) {
            is DataProviderException -> when (throwable.resultCode) {
                ResultCode.NO_CONNECTION -> errorMessage = if (throwable.message == null) {
                    errorMessage
                } else {
                    throwable.message as String
                }
            }
        }

        // The two flags and the class-name tag are passed unchanged to BaseFragment's
        // showMessageView.
        showMessageView(getString(R.string.manage_notifications_error_loading_data_title),
                errorMessage,
                true,
                false,
                DisplayAdvancedSettingsFragment::class.java.simpleName
        )
    }
}
