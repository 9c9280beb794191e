/*
 * Shows a screen for editing the number of payment reminder days, from 1 to 20, for one selected
 * account or for all accounts. On creation it reads the passed notification bundle and subscribes
 * to a view model. Once the view exists it requests messenger notification data keyed by a stored
 * preference. Each successful load fills the account card, works out the starting day count, and
 * wires up the spinner and buttons. The chosen count, and whether it differs from the loaded
 * value, survive recreation through saved state and are handed to EditSettingsActivity inside the
 * bundle.
 */
package coop.nisc.android.core.ui.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.Spinner
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderNotification
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.activity.EditSettingsActivity
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerSubscriptionViewModel

import javax.inject.Inject

class DisplayPaymentReminderFragment : BaseFragment() {
    /**
     * Holds -1 until getReminderDays finds one non-zero value shared by every enabled account; the
     * spinner listener compares each pick against it.
     */
    private var originalPaymentReminderDays = -1
    /**
     * Kept in saved state and sent onward; true when the pick differs from the loaded value or
     * when getReminderDays fell back to the configured default.
     */
    private var reminderDaysEdited = false
    /**
     * Account numbers as strings, filled by setEnabledAccountsForNotification; being a set,
     * repeated loads add no duplicates, and nothing here clears it.
     */
    private val enabledAccountsForNotification = mutableSetOf<String>()
    /**
     * Null until restored from saved state, set by setupView or chosen in the spinner; only a
     * non-null value is sent by the continue button.
     */
    private var updatedPaymentReminderDays: Int? = null

    /**
     * Bundle containing all of the users contact information as well as the Accounts
     * associated with those contacts.
     */
    private var contactInfoBundle: Bundle? = null

    /**
     * Notification data loaded from Messenger.
     */
    private var messengerData: MobileManageNotificationsData? = null

    /**
     * Id to send to the Messenger API
     */

    private var subscriberId: String? = null

    private var viewModelProvider: ViewModelProvider? = null

    /**
     * Logged in users list of accounts
     */
    private lateinit var accounts: Collection<Account>

    /**
     * Selected account number, or the string representing all accounts
     */
    private var selectedAccountString = UtilManageNotifications.ALL_ACCOUNTS

    /**
     * Set by the member injector and read in loadMessengerData, so injection has to happen before
     * onViewCreated.
     */
    @Inject
    lateinit var preferenceManager: PreferenceManager

    lateinit var continueButton: Button

    lateinit var spinnerContainer: ConstraintLayout

    /**
     * Inclusive bounds of the spinner list, giving 20 entries from 1 to 20.
     */
    private val MINIMUM_DAYS = 1
    private val MAXIMUM_DAYS = 20
    /**
     * Saved-state key, written only when updatedPaymentReminderDays is non-null.
     */
    private val UPDATED_REMINDER_DAYS = "updatedReminderDays"

    /**
     * View model providing the messenger notification data
     */
    lateinit var messengerDataViewModel: MessengerSubscriptionViewModel

    /**
     * Text view holding the days as text
     */
    lateinit var daysBefore: TextView

    /**
     * Spinner holding the number of days for the payment reminder.
     */
    lateinit var daysSpinner: Spinner

    /**
     * Loading indicator for data
     */
    lateinit var loadingView: ContentEmptyProgressView
    /**
     * Root view for the fragment
     */
    lateinit var root: View

    /**
     * Account number for the logged in user
     */
    lateinit var accountNameNumber: TextView

    /**
     * Customer name for the logged in user
     */
    lateinit var customerName: TextView

    /**
     * Billing address of the logged in user
     */
    lateinit var address: TextView

    /**
     * City state zip of the logged in user
     */
    lateinit var cityStateZip: TextView

    /**
     * Text view holding the selected account string
     */
    lateinit var accountDescription: TextView


    companion object {
        /**
         * Wraps the caller's bundle under notificationInfo; onCreate requires it to hold a
         * selectedAccount string, and setEnabledAccountsForNotification reads its category entry.
         */
        fun create(allContacts: Bundle): DisplayPaymentReminderFragment {
            val fragment = DisplayPaymentReminderFragment()
            val bundle = Bundle()
            bundle.putBundle("notificationInfo", allContacts)
            fragment.arguments = bundle
            return fragment
        }
        /**
         * Used both as the saved-state key and as the key added to the bundle passed on by the
         * continue button.
         */
        val REMINDER_DAYS_EDITED = "reminderDaysEdited"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Read the notification info and the selected account from the arguments
        arguments?.let{arguments ->
            contactInfoBundle = arguments.getBundle("notificationInfo")
            contactInfoBundle?.let{
                // A missing selectedAccount entry throws through the non-null assertion, while a
                // missing notificationInfo bundle leaves the all-accounts default in place.
                selectedAccountString = it.getString("selectedAccount")!!
            }
        }
        // Runs here so the view model exists before onViewCreated calls loadMessengerData, with
        // the observer tied to the fragment's own lifecycle.
        setupObservers()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        root = inflater.inflate(R.layout.manage_notifications_edit_payment_reminder, container, false)

        accountDescription = root.findViewById(R.id.account_description)
        customerName = root.findViewById(R.id.customer_name_number)
        accountNameNumber = root.findViewById(R.id.account_name_number)
        address = root.findViewById(R.id.address)
        cityStateZip = root.findViewById(R.id.city_state_zip)
        // The city, state and zip line stays hidden whichever account is shown.
        cityStateZip.visibility = View.GONE
        daysBefore = root.findViewById(R.id.days_before_text)
        daysSpinner = root.findViewById(R.id.reminder_days_spinner)
        spinnerContainer = root.findViewById(R.id.spinner_container)
        continueButton = root.findViewById(R.id.continue_btn)

        // Keep accounts that are not DNP and have an agreement status below 21
        accounts = accountRepository.getAccounts(null)
            .filterNot { it.summary.isDnp() || it.summary.agreementStatus >= 21L }
        loadingView = root.findViewById(R.id.messenger_data_loading_indicator)
        if (savedInstanceState != null) {
            reminderDaysEdited = savedInstanceState.getBoolean(REMINDER_DAYS_EDITED)
            // Only read when saved, so a restore without a pick keeps null and setupView then
            // loads the value.
            if (savedInstanceState.containsKey(UPDATED_REMINDER_DAYS)) {
                updatedPaymentReminderDays = savedInstanceState.getInt(UPDATED_REMINDER_DAYS)
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after every view creation; loadMessengerData skips the request while one is still
        // loading.
        loadMessengerData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(REMINDER_DAYS_EDITED, reminderDaysEdited)
        updatedPaymentReminderDays?.also { outState.putInt(UPDATED_REMINDER_DAYS, it) }
    }

    /**
     * Observe the messenger data and update the view as it loads
     */
    fun setupObservers() {
        // Controllers are used for maintaining data across lifecycles etc. ViewModels are their own kind of controllers
        messengerDataViewModel = ViewModelProviders.of(this).get(MessengerSubscriptionViewModel::class.java)

        // LiveData delivers only while the fragment is started, which comes after onCreateView has
        // assigned loadingView and the other views these callbacks use.
        messengerDataViewModel.liveMessengerData.observe(this, LoadableResourceObserver(
                onSuccess = { content ->
                    loadingView.showContentView()
                    messengerData = content
                    setupView()
                },
                onError = { exception ->
                    val errorMsg = if (exception is DataProviderException && exception.resultCode == ResultCode.NO_CONNECTION) {
                        // A no-connection DataProviderException shows its own message when it has
                        // one; any other failure shows the generic loading error text.
                        exception.message ?: getString(R.string.manage_notifications_error_loading_data_message)
                    } else {
                        getString(R.string.manage_notifications_error_loading_data_message)
                    }

                    showMessageView(getString(R.string.manage_notifications_error_loading_data_title),
                            errorMsg,
                            true,
                            false,
                            "DisplayPaymentReminderFragment")
                },
                onLoading = { loadingView.showProgressView() }

        ))
    }

    /**
     * Load the messenger notification data for the subscriber
     */
    fun loadMessengerData() {
        // Prevents a second request when the view is recreated while a load is still running.
        if (messengerDataViewModel.isLoading) return

        subscriberId = preferenceManager.getProviderPreferences().getString("email", "")

        // The email preference serves as the subscriber id, and the request is made whenever
        // getString returns non-null.
        subscriberId?.also {
            messengerDataViewModel.getManageNotificationData(it)
        }
    }
    /**
     * UI Setup for controls prior to them being displayed to the user
     */
    fun setupView() {
        // Runs on each successful load and must come before getReminderDays, which filters invoice
        // settings by this enabled account set.
        setEnabledAccountsForNotification()
        // A value restored from saved state is kept, so a reload does not replace the user's pick
        // with the loaded value.
        if (updatedPaymentReminderDays == null ) {
            updatedPaymentReminderDays =
                getReminderDays() ?: coopConfiguration.settings.paymentReminderDefaultDays
        }
        setAccountdisplay()
        // setupSpinner runs before setClickListeners, so the initial selection is set before the
        // item listener is attached.
        setupSpinner()
        setClickListeners()
    }

    /**
     * Sets up the spinner for the reminder days
     */
    fun setupSpinner() {
        val list = mutableListOf<Int?>()
        for (i in MINIMUM_DAYS..MAXIMUM_DAYS) {
            list += i
        }

        context?.let {
            val adapter = ArrayAdapter(it, R.layout.manage_notifications_payment_reminder_days_cell, list)
            daysSpinner.adapter = adapter
            // getPosition looks the value up in the list, so 7 maps to index 6 because the list
            // starts at 1.
            daysSpinner.setSelection(adapter.getPosition(updatedPaymentReminderDays))
        }
    }

    /**
     * Set account information for the card
     */
    fun setAccountdisplay() {
        // The all-accounts string becomes the card text in place of the customer name, number and
        // address.
        if(selectedAccountString == UtilManageNotifications.ALL_ACCOUNTS) {
            accountDescription.visibility = View.VISIBLE
            accountDescription.text = selectedAccountString
            accountNameNumber.visibility = View.GONE
            customerName.visibility = View.GONE
            address.visibility = View.GONE
        } else {
            // Only the filtered accounts are searched, so a number removed by the DNP or agreement
            // filter gives null and shows the error message view.
            val account = getAccountFromString(selectedAccountString)
            if (account != null) {
                customerName.text = account.detail.custName
                accountNameNumber.text = UtilAccount.buildAccountNumber(account)
                address.text = UtilAccount.buildAddress(account)
            } else {
                showMessageView(
                    getString(R.string.generic_dialog_title_error),
                    getString(R.string.manage_notifications_generic_error_msg),
                    true
                )
            }
        }
        // With only one remaining account, the account header and card are hidden whichever branch
        // ran above.
        if (accounts.size == 1) {
            root.findViewById<TextView>(R.id.account_header).visibility = View.GONE
            root.findViewById<CardView>(R.id.account_description_layout).visibility = View.GONE
        }
    }

    /**
     * Linear scan returning the first account whose account number, as a string, equals the
     * argument; returns null when none match.
     */
    fun getAccountFromString(accountNumber: String): Account? {
        for (account in accounts) {
            if (account.summary.id.acctNbr.toString() == accountNumber){
                return account
            }
        }
        return null
    }

    /**
     * Retrieves the payment reminder days of the selected account, or the shared value of all enabled accounts.
     * @return the reminder days, or null if no invoice settings are loaded
     */
    fun getReminderDays(): Int? {
        // Invoice settings are looked up by the selected string; a non-empty list for it uses the
        // first entry's days alone.
        val daysBeforeToSend = messengerData?.accountToInvoiceSettings?.get(selectedAccountString)
        val reminderDays = if(daysBeforeToSend != null && daysBeforeToSend.isNotEmpty()) {
            daysBeforeToSend.elementAt(0).paymentReminderDays
        } else {
            // Otherwise the distinct day values of every enabled account are collected: enabled
            // accounts at 5 and 5 give {5}, and at 5 and 7 give {5, 7}.
            val allAccountsAlertDaysBefore = messengerData?.accountToInvoiceSettings
                    ?.values
                    ?.flatten()
                    ?.filter {
                        it.accountId in enabledAccountsForNotification
                    }?.map {
                        it.paymentReminderDays
                    }?.toSet()
            // Null only when messengerData or its invoice map is null; an empty result, as with no
            // enabled accounts, has size 0 and takes the default branch below.
            if (allAccountsAlertDaysBefore == null) {
                null
            } else if (allAccountsAlertDaysBefore.size == 1) {
                var days = allAccountsAlertDaysBefore.elementAt(0)
                // A shared 0 falls back to the configured default and counts as edited, leaving
                // originalPaymentReminderDays at -1.
                if (days == 0) {
                    reminderDaysEdited = true
                    days = coopConfiguration.settings.paymentReminderDefaultDays
                } else {
                    days?.also {
                        // Recorded so that picking this same value in the spinner clears
                        // reminderDaysEdited.
                        originalPaymentReminderDays = it
                    }
                }
                days
            } else {
                // Differing values across accounts cannot be shown as one, so the default is used
                // and marked as edited.
                reminderDaysEdited = true
                coopConfiguration.settings.paymentReminderDefaultDays
            }
        }
        // A stored value of 0 is shown as one day
        return if (reminderDays == 0) 1 else reminderDays
    }

    override fun getPageName() = null

    /**
     * Set click listeners for the buttons on view
     */
    fun setClickListeners() {
        continueButton.setOnClickListener {
            // Days are added to the bundle only when set, while the edited flag is always added;
            // the bundle goes out under notificationInfo.
            val intent = Intent(context, EditSettingsActivity::class.java)
            intent.putExtra("currentTab", PaymentReminderNotification.TAG)
            updatedPaymentReminderDays?.also {
                contactInfoBundle?.putInt("PaymentReminderDays", it)
            }
            contactInfoBundle?.putBoolean(REMINDER_DAYS_EDITED, reminderDaysEdited)
            intent.putExtra("notificationInfo", contactInfoBundle)
            startActivityForResult(intent, 122)
        }

        spinnerContainer.setOnClickListener {
            // Tapping anywhere in the container opens the spinner's dropdown.
            daysSpinner.performClick()
        }

        daysSpinner.onItemSelectedListener = object: AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The items are the Int values 1 to 20, so the cast holds for any selection.
                updatedPaymentReminderDays = daysSpinner.selectedItem as Int
                // With originalPaymentReminderDays still at -1, any pick counts as edited because
                // no item equals -1; with an original of 5, picking 5 gives false and picking 6
                // gives true.
                reminderDaysEdited = if (originalPaymentReminderDays == updatedPaymentReminderDays) {
                    false
                } else {
                    true
                }
                // The plural resource picks the wording for the count; counts above 9 get a
                // leading space before the text.
                if (updatedPaymentReminderDays!! <= 9) {
                    daysBefore.text = resources.getQuantityString(R.plurals.manage_notifications_payment_reminder_days_before, updatedPaymentReminderDays!!)
                } else {
                    daysBefore.text = " ${resources.getQuantityString(R.plurals.manage_notifications_payment_reminder_days_before, updatedPaymentReminderDays!!)}"
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Intentionally blank - listener requires implementation
            }

        }
    }

    /**
     * Looks up the bundle's category in the enabled account types map, passes the accounts and
     * that list to UtilAccount.filterAccountsByConsClassCode, and records the account numbers it
     * returns; nothing is added when the map is null.
     */
    fun setEnabledAccountsForNotification() {
        messengerData?.eventEnabledAccountTypesMap?.let {
            val category = contactInfoBundle?.getString("category")
            // A missing category, or no entry for it, gives an empty list; the local name shadows
            // the field, hence the this. qualifier below.
            val enabledAccountsForNotification = it.get(category) ?: mutableListOf()
            UtilAccount.filterAccountsByConsClassCode(accounts.toMutableList(), enabledAccountsForNotification.toMutableList()).forEach { account ->
                this.enabledAccountsForNotification.add(account.summary.id.acctNbr.toString())
            }
        }
    }
}
