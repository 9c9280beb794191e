/*
 * An abstract fragment that lets the user choose which registered SMS, email and IVR contacts
 * receive one notification category, and leaves the actual save to subclasses. Arguments, or saved
 * state after recreation, fill the selected-contact sets, subscription types and display strings.
 * A view model loads the messenger data, and each successful delivery rebuilds the three contact
 * lists through setupView. Switch toggles and "varies" cell clicks change the selected sets and
 * currentUiState, and disableSaveButtonIfUiMatchesOriginal then compares them with
 * originalUiState. Saving checks the required types and then calls the abstract saveContacts;
 * setupObservers in onCreate must run before loadMessengerData in onViewCreated.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.view.children
import androidx.lifecycle.ViewModelProviders

import coop.nisc.android.core.R
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContactStatus
import coop.nisc.android.core.pojo.messenger.notification.MobileManageNotificationsData
import coop.nisc.android.core.pojo.messenger.notification.SubscriptionType
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.widget.ContentEmptyProgressView
import coop.nisc.android.core.ui.widget.CustomButton
import coop.nisc.android.core.ui.widget.CustomSwitch
import coop.nisc.android.core.util.EditSettingsUiState
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilAnalytics
import coop.nisc.android.core.util.UtilHtml
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.util.UtilString
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.MessengerSubscriptionViewModel

import java.util.Collections

import javax.inject.Inject

/**
 * All state is held in public mutable fields, so subclasses can read and change the selection
 * sets, flags and views directly.
 */
abstract class EditSettingsFragment : BaseFragment() {

    @Inject
    lateinit var preferenceManager: PreferenceManager

    lateinit var root: View
    lateinit var loadingView: ContentEmptyProgressView
    lateinit var saveButton: CustomButton
    lateinit var smsContactsListLayout: LinearLayout
    lateinit var emailContactsListLayout: LinearLayout
    lateinit var ivrContactsListLayout: LinearLayout
    lateinit var smsVariesLayout: LinearLayout
    lateinit var emailVariesLayout: LinearLayout
    lateinit var ivrVariesLayout: LinearLayout
    lateinit var smsCont: LinearLayout
    lateinit var emailCont: LinearLayout
    lateinit var ivrCont: LinearLayout
    lateinit var smsHeader: TextView
    lateinit var emailHeader: TextView
    lateinit var ivrHeader: TextView
    lateinit var accountDetailsCard: CardView
    lateinit var accountDetailsLabel: TextView
    lateinit var accountNameNumber: TextView
    lateinit var customerName: TextView
    lateinit var address: TextView
    lateinit var cityStateZip: TextView
    lateinit var buttonLayout: LinearLayout
    lateinit var messengerDataViewModel: MessengerSubscriptionViewModel
    private lateinit var loadingViewText: String
    /**
     * Holds the save-button cell inflated last, so placeSaveButton can detach it before adding a
     * new one; without it each setupView pass would leave another button on screen.
     */
    private var placedSaveButtonCell: View? = null

    /**
     * Stays null until setupUiState builds the baseline on the first data delivery. setupView uses
     * null as the sign that the baseline is still missing, and the value is kept across recreation
     * so a rotation does not rebuild it from changed selections.
     */
    var originalUiState: EditSettingsUiState? = null
    var messengerData: MobileManageNotificationsData? = null
    var accountNumber: String? = null
    var subscriberId: String? = null
    var categoryId: String? = null

    var smsSubscriptionType: String? = null
    var emailSubscriptionType: String? = null
    var ivrSubscriptionType: String? = null

    var smsDisplay: String? = null
    var emailDisplay: String? = null
    var ivrDisplay: String? = null

    /**
     * Set true when a switch of that type is toggled or its varies cell is expanded, and reset to
     * false when removeContacts clears the type; contactRequired reports a missing REQUIRE type
     * only while its flag is true.
     */
    var smsEdited = false
    var emailEdited = false
    var ivrEdited = false

    /**
     * Set only by hideViewIfNoContacts and never reset to false in this class; they decide where
     * the save button goes and which lists restoreContactsToOriginalState rebuilds.
     */
    var smsHidden = false
    var emailHidden = false
    var ivrHidden = false

    /**
     * Holds each account number once, sorted as strings by populateAllAccountNumbers.
     */
    val allAccountNumbers: MutableList<String> = ArrayList()

    /**
     * Entries are raw addresses: digits only for SMS and IVR, because setCheckedListeners strips
     * formatting, and the plain address for email; this matches the registered addresses the cells
     * are built from.
     */
    var selectedSmsContacts = HashSet<String>()
    var selectedEmailContacts = HashSet<String>()
    var selectedIvrContacts = HashSet<String>()
    /**
     * Maps a transport type name, such as the string form of MessengerTransportType.SMS, to the
     * addresses of its ACTIVE registered contacts; populateRegisteredContacts rebuilds it on every
     * setupView.
     */
    var registeredContacts: HashMap<String, MutableList<String>> = hashMapOf()

    /**
     * The state shown now. Its contacts are rebuilt from the three selection sets before each
     * comparison, while the expanded and locked flags are changed by setupUiState and the varies
     * cells.
     */
    var currentUiState = EditSettingsUiState()

    lateinit var accounts: ArrayList<Account>
    /**
     * Either UtilManageNotifications.ALL_ACCOUNTS or one account number, compared as a string with
     * acctNbr in getAccountFromString.
     */
    var selectedAccount: String = UtilManageNotifications.ALL_ACCOUNTS

    /**
     * When true, saving is refused if the SMS, email and IVR selections are all empty, even when
     * no single type is REQUIRE.
     */
    var oneSubscriptionRequired = false
    /**
     * When true, the save button stays enabled even if the UI matches originalUiState; subclasses
     * set it in setForceSaveEnabled.
     */
    var forceSaveEnabled = false
    /**
     * Set once a save starts. While it is true the data observer leaves the progress view up, and
     * it is kept across recreation.
     */
    protected var savingContacts = false

    /**
     * Bundle keys shared by onSaveInstanceState and the restore in onCreateView; several other
     * keys appear there as string literals, and both sides must always use the same text.
     */
    val CATEGORY_ID = "categoryId"
    val SELECTED_SMS_KEY = "selecetedSmsKey"
    val SELECTED_EMAIL_KEY = "selectedEmailKey"
    val SELECTED_IVR_KEY = "selectedIvrKey"
    val SAVING_CONTACTS = "savingContacts"

    val SMS_EDITED = "smsEdited"
    val EMAIL_EDITED = "emailEdited"
    val IVR_EDITED = "ivrEdited"

    val CURRENT_UI_STATE = "currentUiState"
    val ORIGINAL_UI_STATE = "originalUiState"

    val LOADING_VIEW_TEXT = "loadingViewText"

    /**
     * Builds the analytics page name from two fixed segments, so every subclass reports the same
     * page.
     */
    override fun getPageName(): String {
        return UtilAnalytics.buildPageView(
            "manageNotifications",
            "manageContacts"
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // When arguments exist they must hold a "notificationInfo" bundle, or the !! throws;
        // without arguments every field keeps its declared default.
        arguments?.let { arguments ->
            val notificationInfo = arguments.getBundle("notificationInfo")!!
            categoryId = notificationInfo.getString("category")
            selectedSmsContacts = HashSet(
                notificationInfo.getStringArrayList("smsSelectedContacts")
                    ?: ArrayList()
            )
            selectedEmailContacts = HashSet(
                notificationInfo.getStringArrayList("emailSelectedContacts")
                    ?: ArrayList()
            )
            selectedIvrContacts = HashSet(
                notificationInfo.getStringArrayList("ivrSelectedContacts")
                    ?: ArrayList()
            )
            // A missing type falls back to RECEIVE, which neither hides the section (DISABLE in
            // hideViewIfNoContacts) nor triggers the REQUIRE check in contactRequired.
            smsSubscriptionType = notificationInfo.getString("smsSubscriptionType")
                ?: SubscriptionType.RECEIVE.toString()
            emailSubscriptionType = notificationInfo.getString("emailSubscriptionType")
                ?: SubscriptionType.RECEIVE.toString()
            ivrSubscriptionType = notificationInfo.getString("ivrSubscriptionType")
                ?: SubscriptionType.RECEIVE.toString()
            // A display string that differs from the "notifications vary" text, including this
            // empty default, makes setupUiState mark the type as expanded and locked.
            smsDisplay = notificationInfo.getString("smsDisplay") ?: ""
            emailDisplay = notificationInfo.getString("emailDisplay") ?: ""
            ivrDisplay = notificationInfo.getString("ivrDisplay") ?: ""
            selectedAccount = notificationInfo.getString("selectedAccount")
                ?: UtilManageNotifications.ALL_ACCOUNTS
            oneSubscriptionRequired = notificationInfo.getBoolean("oneSubscriptionRequired", false)
        }

        // This must run before loadMessengerData in onViewCreated, which dereferences the lateinit
        // messengerDataViewModel set here.
        setupObservers()
    }

    /**
     * Called once from setupView, before setupUiState, and only while originalUiState is still
     * null.
     */
    abstract fun checkIfComplexContactsVaryBetweenEnabledAccountTypes()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The observer registered in onCreate uses the fragment as its lifecycle owner, so
        // LiveData delivers to it only once the fragment is started, after these views are bound.
        root = inflater.inflate(R.layout.edit_normal_settings_view, container, false)
        smsContactsListLayout = root.findViewById(R.id.sms_contacts)
        emailContactsListLayout = root.findViewById(R.id.email_contacts)
        ivrContactsListLayout = root.findViewById(R.id.ivr_contacts)
        smsVariesLayout = root.findViewById(R.id.sms_varies)
        emailVariesLayout = root.findViewById(R.id.email_varies)
        ivrVariesLayout = root.findViewById(R.id.ivr_varies)
        smsCont = root.findViewById(R.id.sms_cont)
        emailCont = root.findViewById(R.id.email_cont)
        ivrCont = root.findViewById(R.id.ivr_cont)
        smsHeader = root.findViewById(R.id.smsHeader)
        emailHeader = root.findViewById(R.id.emailHeader)
        ivrHeader = root.findViewById(R.id.ivrHeader)

        accountDetailsCard = root.findViewById(R.id.account_details_card)
        accountDetailsLabel = root.findViewById(R.id.account_details_label)
        accountNameNumber = root.findViewById(R.id.account_name_number)
        customerName = root.findViewById(R.id.customer_name_number)
        address = root.findViewById(R.id.address)
        cityStateZip = root.findViewById(R.id.city_state_zip)
        // The city, state and zip line is always hidden; only the address line is filled by
        // setAccountDisplay.
        cityStateZip.visibility = View.GONE

        // This must come before setAccountDisplay and populateAllAccountNumbers, which both read
        // the lateinit accounts list.
        accounts =
            UtilAccount.getActiveAccountsForManageNotifications(accountRepository.getAccounts(null))
        setAccountDisplay()
        populateAllAccountNumbers()

        loadingView = root.findViewById(R.id.messenger_data_loading_indicator)
        // The default headline; a restored value below replaces it, and a started save replaces it
        // with the saving text.
        loadingViewText = getString(R.string.manage_notifications_loading_data)

        // onCreateView runs after onCreate, so the values restored here take precedence over those
        // just read from the arguments. The !! on currentUiState and selectedAccount relies on
        // both always being written in onSaveInstanceState.
        savedInstanceState?.let { outState ->
            currentUiState = outState.getParcelable(CURRENT_UI_STATE)!!
            // May be null if the state was saved before any data arrived; setupView then builds
            // the baseline again.
            originalUiState = outState.getParcelable(ORIGINAL_UI_STATE)

            categoryId = outState.getString(CATEGORY_ID)
            selectedSmsContacts = HashSet(outState.getStringArrayList(SELECTED_SMS_KEY))
            selectedEmailContacts = HashSet(outState.getStringArrayList(SELECTED_EMAIL_KEY))
            selectedIvrContacts = HashSet(outState.getStringArrayList(SELECTED_IVR_KEY))

            smsEdited = outState.getBoolean(SMS_EDITED)
            emailEdited = outState.getBoolean(EMAIL_EDITED)
            ivrEdited = outState.getBoolean(IVR_EDITED)

            smsSubscriptionType = outState.getString("smsSubscriptionType")
            emailSubscriptionType = outState.getString("emailSubscriptionType")
            ivrSubscriptionType = outState.getString("ivrSubscriptionType")

            smsDisplay = outState.getString("smsDisplay")
            emailDisplay = outState.getString("emailDisplay")
            ivrDisplay = outState.getString("ivrDisplay")

            // Keeps the progress view up if the fragment is recreated in the middle of a save.
            savingContacts = outState.getBoolean(SAVING_CONTACTS)
            selectedAccount = outState.getString("selectedAccount")!!
            oneSubscriptionRequired = outState.getBoolean("oneSubscriptionRequired")

            loadingViewText = outState.getString(LOADING_VIEW_TEXT) ?: ""
        }

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loading starts only once the view exists, because the success callback runs setupView,
        // which touches every bound view.
        loadMessengerData()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Writes exactly the values that onCreateView restores. The selection sets are copied to
        // ArrayList because Bundle stores string lists only in that form.
        outState.putParcelable(CURRENT_UI_STATE, currentUiState)
        outState.putParcelable(ORIGINAL_UI_STATE, originalUiState)

        outState.putString(CATEGORY_ID, categoryId)
        outState.putStringArrayList(SELECTED_SMS_KEY, ArrayList(selectedSmsContacts))
        outState.putStringArrayList(SELECTED_EMAIL_KEY, ArrayList(selectedEmailContacts))
        outState.putStringArrayList(SELECTED_IVR_KEY, ArrayList(selectedIvrContacts))

        outState.putBoolean(SMS_EDITED, smsEdited)
        outState.putBoolean(EMAIL_EDITED, emailEdited)
        outState.putBoolean(IVR_EDITED, ivrEdited)

        outState.putString("smsSubscriptionType", smsSubscriptionType)
        outState.putString("emailSubscriptionType", emailSubscriptionType)
        outState.putString("ivrSubscriptionType", ivrSubscriptionType)

        outState.putString("smsDisplay", smsDisplay)
        outState.putString("emailDisplay", emailDisplay)
        outState.putString("ivrDisplay", ivrDisplay)

        outState.putBoolean(SAVING_CONTACTS, savingContacts)
        outState.putString("selectedAccount", selectedAccount)
        outState.putBoolean("oneSubscriptionRequired", oneSubscriptionRequired)

        outState.putString(LOADING_VIEW_TEXT, loadingViewText)
    }

    /**
     * Registers one observer with three callbacks: data stores the result and rebuilds the view,
     * an error shows a message view, and loading shows the progress view.
     */
    fun setupObservers() {
        messengerDataViewModel = ViewModelProviders.of(this).get(
            MessengerSubscriptionViewModel::class
                .java
        )
        messengerDataViewModel.liveMessengerData.observe(
            this, LoadableResourceObserver(
                { data ->
                    if (!savingContacts) {
                        loadingView.showContentView()
                    }
                    messengerData = data
                    setupView()
                },
                { exception ->
                    val errorMessage = if (exception is DataProviderException
                        && exception.resultCode == ResultCode.NO_CONNECTION
                    ) {
                        exception.message
                            ?: getString(R.string.manage_notifications_error_loading_data_message)
                    } else {
                        getString(R.string.manage_notifications_error_loading_data_message)
                    }

                    showMessageView(
                        getString(R.string.manage_notifications_error_loading_data_title),
                        errorMessage, true, false
                    )
                }, {
                    // The loading callback, which shows the progress view during every fetch,
                    // including the one that follows a save.
                    loadingView.showProgressView()
                }
            )
        )
    }

    fun loadMessengerData() {
        // Skips the request while the view model is already loading, so a recreation during a
        // fetch does not start a second one.
        if (!messengerDataViewModel.isLoading) {
            subscriberId = preferenceManager.getProviderPreferences()
                .getString("email", "")

            // The request is keyed by the stored "email" provider preference; the ?.let only
            // guards against a null result.
            subscriberId?.let {
                messengerDataViewModel.getManageNotificationData(it)
            }
        }
    }

    fun setupView() {
        // Each data delivery rebuilds the lists from scratch, so without clearing these six
        // layouts every reload would duplicate the cells.
        smsContactsListLayout.removeAllViews()
        emailContactsListLayout.removeAllViews()
        ivrContactsListLayout.removeAllViews()
        smsVariesLayout.removeAllViews()
        emailVariesLayout.removeAllViews()
        ivrVariesLayout.removeAllViews()
        populateRegisteredContacts()
        populateView()
        // Listeners can be attached only after populateView, because setCheckedListeners walks the
        // cells that populateView has just added.
        setCheckedListeners(smsContactsListLayout, MessengerTransportType.SMS)
        setCheckedListeners(emailContactsListLayout, MessengerTransportType.EMAIL)
        setCheckedListeners(ivrContactsListLayout, MessengerTransportType.IVR)

        // The baseline is built only on the first delivery; later reloads and recreations keep
        // comparing against the same originalUiState.
        if (originalUiState == null) {
            checkIfComplexContactsVaryBetweenEnabledAccountTypes()
            setupUiState()
        }

        // A specific account pins accountNumber. ALL_ACCOUNTS with more than one account adds a
        // varies cell to each type, and ALL_ACCOUNTS with a single account does neither.
        if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
            accountNumber = selectedAccount
        } else if (accounts.size > 1) {
            addVariesCell(smsVariesLayout, MessengerTransportType.SMS)
            addVariesCell(emailVariesLayout, MessengerTransportType.EMAIL)
            addVariesCell(ivrVariesLayout, MessengerTransportType.IVR)
        }

        // setForceSaveEnabled runs first so that the comparison that follows sees the subclass's
        // flag.
        setForceSaveEnabled()
        disableSaveButtonIfUiMatchesOriginal()
        loadingView.setHeadlineText(loadingViewText)
    }

    fun populateView() {
        // Only types that have active registered contacts get cells; a type with none keeps an
        // empty layout, and hideViewIfNoContacts then hides it.
        for ((key, value) in registeredContacts) {
            when (key) {
                MessengerTransportType.SMS.toString() -> {
                    populateViewWithContacts(
                        smsContactsListLayout, selectedSmsContacts,
                        value, true
                    )
                }
                MessengerTransportType.EMAIL.toString() -> {
                    populateViewWithContacts(
                        emailContactsListLayout, selectedEmailContacts,
                        value, false
                    )
                }
                MessengerTransportType.IVR.toString() -> {
                    populateViewWithContacts(
                        ivrContactsListLayout, selectedIvrContacts, value,
                        true
                    )
                }
            }
        }

        hideViewIfNoContacts()
    }

    /**
     * Sorts allContacts in place, which reorders the list held in registeredContacts, then adds
     * one switch cell per address. SMS and IVR text is formatted as a phone number, and a switch
     * starts checked when the raw address is in selectedContacts.
     */
    fun populateViewWithContacts(
        contactLayout: LinearLayout,
        selectedContacts: HashSet<String>,
        allContacts: MutableList<String>,
        isPhoneNumber: Boolean
    ) {
        Collections.sort(allContacts)
        for (contact in allContacts) {
            val displayText = if (isPhoneNumber) UtilString.formatPhoneNumber(contact) else contact
            val contactCellView = layoutInflater.inflate(R.layout.edit_normal_settings_cell, null)
            val contactSwitch = contactCellView.findViewById<CustomSwitch>(R.id.contact_switch)
            val contactTextView = contactCellView.findViewById<TextView>(R.id.contact)
            contactTextView.text = displayText
            // No listener exists yet (setupView attaches them after populateView), so setting the
            // initial checked state records no edit.
            if (selectedContacts.contains(contact)) {
                contactSwitch.isChecked = true
            }

            contactLayout.addView(contactCellView)
        }
    }

    /**
     * The contactListLayout parameter receives the varies layout that holds the new cell, while
     * the local contactLayout is the contact list that the cell expands or collapses.
     */
    fun addVariesCell(
        contactListLayout: LinearLayout,
        transportType: MessengerTransportType
    ) {
        val variesCell = layoutInflater.inflate(R.layout.edit_varies_settings_cell, null)

        var contactLayout: LinearLayout? = null
        when (transportType) {
            MessengerTransportType.SMS -> {
                contactLayout = smsContactsListLayout
            }
            MessengerTransportType.EMAIL -> {
                contactLayout = emailContactsListLayout
            }
            MessengerTransportType.IVR -> {
                contactLayout = ivrContactsListLayout
            }
            else -> {}
        }

        // The click listener is set before updateView because View.setOnClickListener makes the
        // view clickable; disableVariesCell then turns clickability off, and the reverse order
        // would leave a locked cell clickable.
        contactLayout?.let { contactLayout ->
            setVariesCellOnClickListener(variesCell, contactLayout, transportType)
            updateView(variesCell, transportType, contactLayout)
        }

        contactListLayout.addView(variesCell)
    }

    /**
     * Chooses the cell's starting look from currentUiState: locked shows the disabled cell,
     * expanded shows the "saving for all accounts" text, and otherwise the cell is collapsed. For
     * example, an unlocked, collapsed SMS type with two selected numbers drops both from
     * originalUiState and from selectedSmsContacts, and its list is hidden.
     */
    fun updateView(
        cell: View,
        transportType: MessengerTransportType,
        contactListLayout: LinearLayout
    ) {
        var isExpanded = false
        var isLocked = false

        when (transportType) {
            MessengerTransportType.SMS -> {
                isExpanded = currentUiState.smsExpanded
                isLocked = currentUiState.smsLocked
            }
            MessengerTransportType.EMAIL -> {
                isExpanded = currentUiState.emailExpanded
                isLocked = currentUiState.emailLocked
            }
            MessengerTransportType.IVR -> {
                isExpanded = currentUiState.ivrExpanded
                isLocked = currentUiState.ivrLocked
            }
            else -> {}
        }

        if (isLocked) {
            disableVariesCell(cell)
        } else if (isExpanded) {
            updateVariesCell(cell, true)
        } else {
            updateVariesCell(cell, false)

            // This must come before removeContacts, because it reads the selection set that
            // removeContacts clears.
            removeContactsFromOriginal(transportType)
            removeContacts(contactListLayout, transportType)
            contactListLayout.visibility = View.GONE
        }
    }

    /**
     * Switches the cell's title and note between the collapsed text (edit for all accounts) and
     * the expanded text (saving for all accounts, which can be reset).
     */
    fun updateVariesCell(cell: View, shouldExpand: Boolean) {
        if (!shouldExpand) {
            cell.findViewById<TextView>(R.id.varies_title)
                .text = getString(R.string.manage_notifications_varies_title)
            cell.findViewById<TextView>(R.id.varies_description)
                .text = UtilHtml.spanHtmlComfy(
                "<b>NOTE: </b>" +
                        getString(R.string.manage_notifications_edit_all_accounts)
            )
        } else {
            cell.findViewById<TextView>(R.id.varies_title)
                .text = getString(R.string.manage_notifications_varies_saving_all_accounts)
            cell.findViewById<TextView>(R.id.varies_description)
                .text = UtilHtml.spanHtmlComfy(
                "<b>NOTE: </b>" +
                        getString(R.string.manage_notifications_reset_changes)
            )
        }
    }

    /**
     * Shown for a locked type: the title reads as saving for all accounts, the note is hidden and
     * clicks are switched off.
     */
    fun disableVariesCell(cell: View) {
        cell.findViewById<TextView>(R.id.varies_title)
            .text = getString(R.string.manage_notifications_varies_saving_all_accounts)
        cell.findViewById<TextView>(R.id.varies_description).visibility = View.GONE

        cell.isClickable = false
    }

    fun setVariesCellOnClickListener(
        cell: View, contactLayout: LinearLayout,
        transportType: MessengerTransportType
    ) {
        // Each click toggles its list. Collapsing clears that type's selection and resets its
        // edited flag, and expanding marks it edited; both then flip the expanded flag and recheck
        // the save button.
        cell.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (contactLayout.visibility == View.VISIBLE) {
                    // Collapsing does not put the cleared contacts back into originalUiState, so
                    // the comparison now treats an empty selection of this type as a change only
                    // if the baseline still holds them.
                    updateVariesCell(cell, false)
                    removeContacts(contactLayout, transportType)
                    contactLayout.visibility = View.GONE
                } else {
                    contactLayout.visibility = View.VISIBLE
                    updateVariesCell(cell, true)
                    // Marking the type as edited on expand lets contactRequired flag a REQUIRE
                    // type that is then saved with nothing selected.
                    updateContactListEdited(transportType, true)
                }
                updateCurrentUiState(transportType)
                disableSaveButtonIfUiMatchesOriginal()
            }
        })
    }

    /**
     * Groups the addresses of ACTIVE contacts by transport type name. An address registered more
     * than once is added once for each registration.
     */
    fun populateRegisteredContacts() {
        registeredContacts.clear()
        messengerData?.let { messengerData ->
            for (contact in messengerData.registeredContacts) {
                if (contact.registeredContactStatus === RegisteredContactStatus.ACTIVE) {
                    val contactValue = contact.transport.address
                    val key = contact.transport.type.toString()

                    val contacts = registeredContacts[key]
                    if (contacts != null) {
                        contacts.add(contactValue!!)
                    } else {
                        val contactList: MutableList<String> = mutableListOf(contactValue)
                        registeredContacts.put(key, contactList)
                    }
                }
            }
        }
    }

    /**
     * Contacts are held in sets, so adding a present contact or removing an absent one changes
     * nothing; other transport types are ignored.
     */
    fun addToSubscriptions(contact: String, transportType: MessengerTransportType) {
        when (transportType) {
            MessengerTransportType.SMS -> {
                selectedSmsContacts.add(contact)
            }
            MessengerTransportType.EMAIL -> {
                selectedEmailContacts.add(contact)
            }
            MessengerTransportType.IVR -> {
                selectedIvrContacts.add(contact)
            }
            else -> {}
        }
    }

    fun removeFromSubscriptions(contact: String, transportType: MessengerTransportType) {
        when (transportType) {
            MessengerTransportType.SMS -> {
                selectedSmsContacts.remove(contact)
            }
            MessengerTransportType.EMAIL -> {
                selectedEmailContacts.remove(contact)
            }
            MessengerTransportType.IVR -> {
                selectedIvrContacts.remove(contact)
            }
            else -> {}
        }
    }

    /**
     * Matches by address across all types and statuses, and the last match wins. It returns an
     * empty string when nothing matches or no data has loaded.
     */
    fun getContactId(contact: String): String {
        var contactId = ""

        messengerData?.let { messengerData ->
            for (transport in messengerData.registeredContacts) {
                if (contact == transport.transport.address) {
                    contactId = transport.registeredContactId
                }
            }
        }

        return contactId
    }

    /**
     * Hides a type's header, list and varies layout when it has no cells or is DISABLE, and
     * records it as hidden; the save button is placed afterwards, so the placement sees the final
     * hidden flags.
     */
    fun hideViewIfNoContacts() {
        if ((smsContactsListLayout.childCount == 0)
            || (smsSubscriptionType
                    == SubscriptionType.DISABLE.toString())
        ) {
            smsHeader.visibility = View.GONE
            smsContactsListLayout.visibility = View.GONE
            smsVariesLayout.visibility = View.GONE
            smsHidden = true
        }
        if ((emailContactsListLayout.childCount == 0)
            || (emailSubscriptionType
                    == SubscriptionType.DISABLE.toString())
        ) {
            emailHeader.visibility = View.GONE
            emailContactsListLayout.visibility = View.GONE
            emailVariesLayout.visibility = View.GONE
            emailHidden = true
        }
        if ((ivrContactsListLayout.childCount == 0)
            || (ivrSubscriptionType
                    == SubscriptionType.DISABLE.toString())
        ) {
            ivrHeader.visibility = View.GONE
            ivrContactsListLayout.visibility = View.GONE
            ivrVariesLayout.visibility = View.GONE
            ivrHidden = true
        }

        placeSaveButton()
    }

    // Places the save button at the bottom of the last displayed contact section.
    fun placeSaveButton() {
        //Assign save button
        placedSaveButtonCell?.let { (it.parent as? ViewGroup)?.removeView(it) }
        // A fresh cell is inflated on every call, after the previous one has been detached, so the
        // lateinit saveButton always refers to the button on screen.
        val saveButtonCell = layoutInflater.inflate(R.layout.edit_settings_save_button_cell, null)
        placedSaveButtonCell = saveButtonCell
        saveButton = saveButtonCell.findViewById(R.id.save_contacts_button)
        saveButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                saveIfContactRequirementsMet()
            }
        })

        // The button goes under the last visible section, checked in the order IVR, email, SMS;
        // for example, with IVR hidden and email shown it sits in emailCont, and if all three are
        // hidden it still goes into smsCont.
        if (!ivrHidden) {
            ivrCont.addView(saveButtonCell)
        } else if (!emailHidden) {
            emailCont.addView(saveButtonCell)
        } else {
            smsCont.addView(saveButtonCell)
        }
    }

    /**
     * Attaches one listener per contact cell. A toggle marks the type as edited, converts the
     * displayed text back to the stored address, updates the selection set and rechecks the save
     * button.
     */
    fun setCheckedListeners(
        contactListLayout: LinearLayout,
        transportType: MessengerTransportType
    ) {
        // When the layout has no children the range 0..-1 is empty, so nothing is attached.
        for (i in 0..contactListLayout.childCount - 1) {
            val contactCell = contactListLayout.getChildAt(i)
            val contactSwitch = contactCell.findViewById<CustomSwitch>(R.id.contact_switch)
            contactSwitch.setListener(object : CustomSwitch.CustomSwitchListener {
                override fun onCheckedChanged() {
                    var contact =
                        contactCell.findViewById<TextView>(R.id.contact).getText().toString()
                    updateContactListEdited(transportType, true)

                    when (transportType) {
                        MessengerTransportType.SMS, MessengerTransportType.IVR -> {
                            // Phone cells show formatted text, so every non-digit is stripped to
                            // match the raw address; for example "(123) 456-7890" becomes
                            // "1234567890".
                            contact = contact.replace("\\D".toRegex(), "")
                        }
                        else -> {}
                    }

                    if (contactSwitch.isChecked) {
                        addToSubscriptions(contact, transportType)
                    } else {
                        removeFromSubscriptions(contact, transportType)
                    }
                    disableSaveButtonIfUiMatchesOriginal()
                }
            })
        }
    }

    fun updateContactListEdited(transportType: MessengerTransportType, isEdited: Boolean) {
        when (transportType) {
            MessengerTransportType.SMS -> smsEdited = isEdited
            MessengerTransportType.EMAIL -> emailEdited = isEdited
            MessengerTransportType.IVR -> ivrEdited = isEdited
            else -> {}
        }
    }

    /**
     * Appends without clearing, but the contains check keeps each number once across repeated
     * onCreateView calls. The sort compares strings, so "10" comes before "9".
     */
    fun populateAllAccountNumbers() {
        for (account in accounts) {
            val accountNumber = account.summary.id.acctNbr.toString()
            if (!allAccountNumbers.contains(accountNumber)) {
                allAccountNumbers.add(accountNumber)
            }
        }
        Collections.sort(allAccountNumbers)
    }

    /**
     * Returns true when no switch in the layout is checked, and also when the layout has no cells.
     */
    fun allSwitchesDisabled(contactListLayout: LinearLayout): Boolean {
        var allSwitchesDisabled = true

        for (i in 0..contactListLayout.childCount - 1) {
            val contactSwitch = contactListLayout.getChildAt(i).findViewById<Switch>(R.id.contact_switch)
            if (contactSwitch.isChecked()) {
                allSwitchesDisabled = false
            }
        }


        return allSwitchesDisabled
    }

    fun disableSaveButtonIfUiMatchesOriginal() {
        // The contacts are rebuilt from the three sets and then sorted, so the comparison does not
        // depend on the order in which switches were toggled.
        currentUiState.contacts.clear()
        currentUiState.addAllToContacts(selectedSmsContacts, MessengerTransportType.SMS)
        currentUiState.addAllToContacts(selectedEmailContacts, MessengerTransportType.EMAIL)
        currentUiState.addAllToContacts(selectedIvrContacts, MessengerTransportType.IVR)
        currentUiState.sortContacts()

        // saveButton is assigned in placeSaveButton, which setupView reaches through populateView
        // before its first call here. The button is enabled unless a baseline exists, the states
        // are equal and no force-save is set; with no baseline it always stays enabled.
        saveButton.isEnabled = true
        originalUiState?.let { originalUiState ->
            if (currentUiState.isEqualTo(originalUiState)
                && !forceSaveEnabled
            ) {
                saveButton.isEnabled = false
            }
        }
    }

    /**
     * Called by setupView just before the first save-button check of each rebuild.
     */
    abstract fun setForceSaveEnabled()

// Creates original and current UI states based on what was initially displayed to the user.
// Used later to compare currently displayed state to initial state.

    fun setupUiState() {
        // The baseline holds the selections as they stood when the data first arrived; it is
        // sorted only when it has contacts, matching the sorted form that
        // disableSaveButtonIfUiMatchesOriginal produces.
        originalUiState = EditSettingsUiState()
        originalUiState?.addAllToContacts(selectedSmsContacts, MessengerTransportType.SMS)
        originalUiState?.addAllToContacts(selectedEmailContacts, MessengerTransportType.EMAIL)
        originalUiState?.addAllToContacts(selectedIvrContacts, MessengerTransportType.IVR)
        originalUiState?.let { originalUiState ->
            if (!originalUiState.contacts.isEmpty()) {
                originalUiState.sortContacts()
            }
        }

        // A type whose display is not the "vary" text does not differ between accounts, so it
        // starts expanded and locked; for example, an smsDisplay of "" gives a disabled SMS varies
        // cell with its list kept open.
        if (smsDisplay != getString(R.string.manage_notifications_notifications_vary)) {
            originalUiState?.smsExpanded = true
            originalUiState?.smsLocked = true
        }
        if (emailDisplay != getString(R.string.manage_notifications_notifications_vary)) {
            originalUiState?.emailExpanded = true
            originalUiState?.emailLocked = true
        }
        if (ivrDisplay != getString(R.string.manage_notifications_notifications_vary)) {
            originalUiState?.ivrExpanded = true
            originalUiState?.ivrLocked = true
        }

        // currentUiState starts as a copy of the baseline flags; its contacts are later rebuilt
        // from the selection sets, so only the expanded and locked flags copied here carry
        // forward.
        originalUiState?.let { originalUiState ->
            currentUiState.contacts.addAll(originalUiState.contacts)
            currentUiState.smsExpanded = originalUiState.smsExpanded
            currentUiState.emailExpanded = originalUiState.emailExpanded
            currentUiState.ivrExpanded = originalUiState.ivrExpanded
            currentUiState.smsLocked = originalUiState.smsLocked
            currentUiState.emailLocked = originalUiState.emailLocked
            currentUiState.ivrLocked = originalUiState.ivrLocked
        }
    }

    /**
     * Flips only the expanded flag; the locked flag is never changed after setupUiState.
     */
    fun updateCurrentUiState(transportType: MessengerTransportType) {
        when (transportType) {
            MessengerTransportType.SMS -> currentUiState.smsExpanded = !currentUiState.smsExpanded
            MessengerTransportType.EMAIL -> currentUiState.emailExpanded = !currentUiState.emailExpanded
            MessengerTransportType.IVR -> currentUiState.ivrExpanded = !currentUiState.ivrExpanded
            else -> {}
        }
    }

    fun uncheckAllContacts(contactLayout: LinearLayout) {
        for (i in 0..contactLayout.childCount - 1) {
            contactLayout.getChildAt(i).findViewById<Switch>(R.id.contact_switch).isChecked =
                false
        }
    }

    /**
     * Unchecks every switch, resets the edited flag and empties the selection set for one type;
     * the varies cell collapse and updateView both use it.
     */
    fun removeContacts(
        contactListLayout: LinearLayout,
        transportType: MessengerTransportType
    ) {
        uncheckAllContacts(contactListLayout)
        updateContactListEdited(transportType, false)

        when (transportType) {
            MessengerTransportType.SMS -> selectedSmsContacts.clear()
            MessengerTransportType.EMAIL -> selectedEmailContacts.clear()
            MessengerTransportType.IVR -> selectedIvrContacts.clear()
            else -> {}
        }
    }

    /**
     * Copies the current selection first, then removes each contact from the baseline; nothing
     * happens while originalUiState is null.
     */
    fun removeContactsFromOriginal(transportType: MessengerTransportType) {
        val contactsToRemove = ArrayList<String>()
        when (transportType) {
            MessengerTransportType.SMS -> contactsToRemove.addAll(selectedSmsContacts)
            MessengerTransportType.EMAIL -> contactsToRemove.addAll(selectedEmailContacts)
            MessengerTransportType.IVR -> contactsToRemove.addAll(selectedIvrContacts)
            else -> {}
        }

        for (contact in contactsToRemove) {
            originalUiState?.removeContact(contact, transportType)
        }
    }

    /**
     * Counts registered contacts of the given type with any status, unlike
     * populateRegisteredContacts, which keeps only ACTIVE ones.
     */
    fun registeredContactsExist(transportType: MessengerTransportType): Boolean {
        var registeredContactsExist = false
        messengerData?.let { messengerData ->
            for (contact in messengerData.registeredContacts) {
                if (contact.transport.type === transportType) {
                    registeredContactsExist = true
                }
            }
        }


        return registeredContactsExist
    }

    fun saveIfContactRequirementsMet() {
        val smsRegisteredContactsExist = registeredContactsExist(MessengerTransportType.SMS)
        val emailRegisteredContactsExist = registeredContactsExist(MessengerTransportType.EMAIL)
        val ivrRegisteredContactsExist = registeredContactsExist(MessengerTransportType.IVR)

        // A LinkedHashSet keeps the missing type names in SMS, email, IVR order for the dialog
        // text.
        val missingRequiredContacts: MutableSet<String> = LinkedHashSet()

        if (contactRequired(
                smsSubscriptionType,
                selectedSmsContacts,
                smsRegisteredContactsExist,
                smsEdited
            )
        ) {
            missingRequiredContacts.add(getString(R.string.manage_notifications_edit_sms_header))
        }

        if (contactRequired(
                emailSubscriptionType, selectedEmailContacts,
                emailRegisteredContactsExist, emailEdited
            )
        ) {
            missingRequiredContacts.add(getString(R.string.manage_notifications_edit_email_header))
        }

        if (contactRequired(
                ivrSubscriptionType, selectedIvrContacts,
                ivrRegisteredContactsExist, ivrEdited
            )
        ) {
            missingRequiredContacts.add(getString(R.string.manage_notifications_edit_ivr_header))
        }

        // Display dialog saying that one contact type is required and the missed ones are in the list
        if (!missingRequiredContacts.isEmpty()) {
            showContactsRequiredDialog(missingRequiredContacts)
            restoreContactsToOriginalState()
        } else if (oneSubscriptionRequiredAndAllContactsEmpty()) {
            showOneContactRequiredDialog()
            restoreContactsToOriginalState()
        } else {
            // Set before saveContacts so that a data reload during the save keeps the progress
            // view instead of showing the content.
            savingContacts = true
            loadingViewText = getString(R.string.manage_notifications_saving_contacts)
            loadingView.setHeadlineText(loadingViewText)
            saveContacts()
        }
    }

    /**
     * True only when the flag is set and all three selection sets are empty.
     */
    fun oneSubscriptionRequiredAndAllContactsEmpty(): Boolean {
        return (oneSubscriptionRequired
                && selectedSmsContacts.isEmpty()
                && selectedEmailContacts.isEmpty()
                && selectedIvrContacts.isEmpty())
    }

    abstract fun saveContacts()

    /**
     * All four conditions must hold. REQUIRE with an empty set, existing contacts and edited true
     * gives true, while the same case untouched (edited false) gives false, so a required type
     * that started empty does not block the save.
     */
    fun contactRequired(
        subscriptionType: String?, contacts: HashSet<String>,
        contactsExist: Boolean, contactsEdited: Boolean
    ): Boolean {
        return (subscriptionType == SubscriptionType.REQUIRE.toString()
                && contacts.isEmpty()) && contactsExist && contactsEdited
    }

    fun showContactsRequiredDialog(contactsRequired: MutableSet<String>) {
        val contactsRequiredString = StringBuilder()
        // Joins the names as a list: one gives "A", two give "A and B", and three give "A, B and
        // C".
        for ((i, contact) in contactsRequired.withIndex()) {
            if (i == 0) {
                contactsRequiredString.append(contact)
            } else if (i != contactsRequired.size - 1) {
                contactsRequiredString.append(", $contact")
            } else {
                contactsRequiredString.append(" and $contact")
            }
        }

        val message = StringBuilder(
            getString(
                R.string.manage_notifications_one_contact_required_message, contactsRequiredString
            )
        )

        // The dialog is shown only while the fragment is attached to an activity.
        activity?.let { activity ->
            activity.getSupportFragmentManager()?.let { fragmentManager ->
                val dialog = MessageDialogFragment.newInstance(
                    getString(R.string.manage_notifications_one_contact_required_title),
                    message.toString(), false, false, "", false
                )
                dialog.show(fragmentManager, MessageDialogFragment.TAG)
            }
        }
    }

    fun showOneContactRequiredDialog() {
        activity?.let { activity ->
            activity.getSupportFragmentManager()?.let { fragmentManager ->
                val dialog = MessageDialogFragment.newInstance(
                    getString(R.string.manage_notifications_one_contact_required_title),
                    getString(R.string.manage_notifications_one_contact_required_message_all_contacts),
                    false, false, "", false
                )
                dialog.show(fragmentManager, MessageDialogFragment.TAG)
            }
        }
    }

    /**
     * Resets only the visible lists; hidden types have no cells on screen to reset.
     */
    fun restoreContactsToOriginalState() {
        if (!smsHidden) {
            restoreContactList(MessengerTransportType.SMS, smsContactsListLayout)
        }
        if (!emailHidden) {
            restoreContactList(MessengerTransportType.EMAIL, emailContactsListLayout)
        }
        if (!ivrHidden) {
            restoreContactList(MessengerTransportType.IVR, ivrContactsListLayout)
        }
    }

    /**
     * Sets each switch from originalUiState: a cell is checked when its displayed text equals the
     * formatted baseline address of the same type, and it is unchecked otherwise, including when
     * the baseline holds nothing of that type.
     */
    private fun restoreContactList(
        contactType: MessengerTransportType,
        contactListLayout: LinearLayout
    ) {
        val contacts = originalUiState?.contacts
        contacts?.let { contacts ->
            for (contactView in contactListLayout.children) {
                val contactTextView = contactView.findViewById<TextView>(R.id.contact)
                val contactSwitch = contactView.findViewById<CustomSwitch>(R.id.contact_switch)

                val contactsOfType: MutableList<MessengerTransport> = ArrayList()
                for (contact in contacts) {
                    if (contact.type == contactType) {
                        contactsOfType.add(contact)
                    }
                }

                var switchChecked = false
                for (contact in contactsOfType) {
                    // Email is compared as it is, and SMS and IVR are formatted the same way
                    // populateViewWithContacts formats the cell text.
                    val contactValue = if (contactType == MessengerTransportType.EMAIL)
                        contact.address else UtilString.formatPhoneNumber(
                        contact.address
                    )

                    if (contactValue.equals(contactTextView.text) &&
                        contact.type == contactType
                    ) {
                        switchChecked = true
                    }
                }

                contactSwitch.isChecked = switchChecked
            }
        }
    }

    /**
     * Hides the account card for ALL_ACCOUNTS unless there is exactly one account; zero accounts
     * also hide it. A single account is always shown, whatever selectedAccount holds, and a
     * selected account that cannot be found leaves the card texts as the layout defines them.
     */
    fun setAccountDisplay() {
        if ((accounts.size != 1
                    && selectedAccount.equals(UtilManageNotifications.ALL_ACCOUNTS))
        ) {
            accountDetailsLabel.visibility = View.GONE
            accountDetailsCard.visibility = View.GONE
        } else {
            val account: Account? = if (accounts.size == 1) accounts.first()
            else getAccountFromString(selectedAccount)
            account?.let {
                customerName.text = account.detail.custName
                accountNameNumber.text = UtilAccount.buildAccountNumber(account)
                address.text = UtilAccount.buildAddress(account)
            }
        }
    }

    /**
     * Linear search that compares each account number as a string and returns the first match, or
     * null.
     */
    fun getAccountFromString(accountNumber: String): Account? {
        for (account in accounts) {
            val accountFromList = account.summary.id.acctNbr.toString()
            if (accountFromList == accountNumber) {
                return account
            }
        }
        return null
    }

    abstract fun createSubscriptions(
        selectedContacts: HashSet<String>,
        transportType: MessengerTransportType
    )

    abstract fun checkIfAllAccountsEqual(transportType: MessengerTransportType)
    abstract fun updateNewSubscriptions()
}
