/*
 * Turns the edited payment-reminder settings into one save request and shows the outcome. On view
 * creation it reads the chosen reminder days and an edited flag from the arguments, restores the
 * enabled account numbers, and starts observing the save result. saveContacts empties the per-save
 * collections, then runs four steps in a fixed order: it re-adds varying contacts to the original
 * state, stamps the reminder days onto invoice settings, collects added or changed contact
 * subscriptions, and handles subscriptions of removed contacts. The collected sets go into a
 * PaymentReminderSaveRequest, and the view model's result switches between progress, success and
 * error views.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.notification.AccountInvoiceSettings
import coop.nisc.android.core.pojo.messenger.notification.EventFilterChildren
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.messenger.notification.NotificationDefinition
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.TransportAccountEntry
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilManageNotifications.Companion.ALL_ACCOUNTS
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.SaveContactViewModel
import java.util.LinkedList

/**
 * Fills in the parent's abstract hooks; the hooks for simple subscriptions are left empty because
 * payment reminders use complex event subscriptions only.
 */
class EditPaymentReminderSettingsFragment : EditSettingsFragment() {

    /**
     * Assigned in setupObserver, so using it before onViewCreated has run throws because it is
     * lateinit.
     */
    lateinit var paymentReminderViewModel: SaveContactViewModel

    /**
     * Reminder days taken from the arguments and copied onto every invoice setting that is sent;
     * it stays 0 if the argument is missing.
     */
    private var selectedDays: Int = 0
    /**
     * Only read by setForceSaveEnabled, so saving is allowed even when just the reminder days
     * changed.
     */
    private var reminderDaysEdited = false
    /**
     * Registered contacts whose transport equals a contact being added or removed; a set, so the
     * same contact found twice is sent once.
     */
    private var registeredContactsToAdd: MutableSet<RegisteredContact> = mutableSetOf()
    /**
     * Pairs each contact with the account numbers it should cover after the save.
     */
    private var transportToAccounts: MutableSet<TransportAccountEntry> = mutableSetOf()
    /**
     * Existing subscriptions that the request changes, either to widen their accounts or to
     * unregister a removed contact.
     */
    private val subscriptionsToModify: HashSet<EventSubscription> = hashSetOf()
    /**
     * Filled by createSubscriptions and read by removeUnneededSubscriptions, so
     * createSubscriptions must run first.
     */
    private val removedContacts: MutableList<MessengerTransport> = mutableListOf()
    /**
     * Account numbers as strings; a set, so refilling it or restoring it from saved state adds no
     * duplicates.
     */
    private var enabledAccountsForNotification: MutableSet<String> = mutableSetOf()
    private val updatedAccountToInvoiceSettings: LinkedList<AccountInvoiceSettings> = LinkedList()
    private val subscriptionsToDelete: HashSet<EventSubscription> = hashSetOf()
    /**
     * Filter leaves with this key hold the account numbers a subscription covers.
     */
    private val ACCOUNT_NUMBER_IDENTIFIER = "accountNbr"
    /**
     * Marker returned by setDisplay when no contact varies; anything else is the "vary" string.
     */
    private val DOESNT_VARY_BETWEEN_ENABLED_ACCOUNTS = "doesntVaryBetweenEnabledAccounts"
    private val ENABLED_ACCOUNTS_LIST_KEY = "enabledAccounts"

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            // The !! throws if the arguments lack this bundle.
            val notificationInfoBundle: Bundle = it.getBundle("notificationInfo")!!

            selectedDays = notificationInfoBundle.getInt("PaymentReminderDays")
            reminderDaysEdited =
                notificationInfoBundle.getBoolean(DisplayPaymentReminderFragment.REMINDER_DAYS_EDITED)

        }

        // Brings back the account numbers saved by onSaveInstanceState after the fragment is
        // recreated.
        savedInstanceState?.let { bundle ->
            bundle.getStringArrayList(ENABLED_ACCOUNTS_LIST_KEY)?.let { enabledAccountsFromBundle ->
                enabledAccountsForNotification.addAll(enabledAccountsFromBundle)
            }
        }

        // Needs viewLifecycleOwner, so it can only run once the view exists.
        setupObserver()

        // With zero or one enabled account there is nothing that can vary, so the three "varies"
        // rows are hidden; it checks whatever the set holds at this point.
        if (enabledAccountsForNotification.size <= 1) {
            smsVariesLayout.visibility = View.GONE
            emailVariesLayout.visibility = View.GONE
            ivrVariesLayout.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because putStringArrayList takes that type.
        outState.putStringArrayList(
            ENABLED_ACCOUNTS_LIST_KEY,
            ArrayList(enabledAccountsForNotification)
        )
    }

    /**
     * The collections are fields reused on every save, so they are cleared first; without that a
     * second save would resend the first save's entries.
     */
    override fun saveContacts() {
        updatedAccountToInvoiceSettings.clear()
        subscriptionsToModify.clear()
        removedContacts.clear()
        registeredContactsToAdd.clear()
        transportToAccounts.clear()
        // Runs before createSubscriptions so that the re-added original contacts missing from the
        // current state end up in removedContacts.
        rebuildOriginalContactsIfVaries()
        setAccountToinvoiceSettings()
        createSubscriptions()
        removeUnneededSubscriptions()

        // Nothing is sent if the messenger data, this category's definition or the subscriber id
        // is null; a null categoryId becomes an empty string.
        messengerData?.complexNotifications?.get(categoryId)?.let { notificationDefinition: NotificationDefinition ->
            val paymentReminderSaveRequest = PaymentReminderSaveRequest(
                updatedAccountToInvoiceSettings,
                subscriptionsToModify, notificationDefinition, categoryId ?: "", registeredContactsToAdd, transportToAccounts
            )
            subscriberId?.let { subscriberId ->
                paymentReminderViewModel.savePaymentReminderSubscription(
                    subscriberId,
                    paymentReminderSaveRequest
                )
            }
        }
    }

    /**
     * For each current contact, looks for subscriptions with the same event, transport type and
     * address. Example: selected account A, subscription covers [B]: {A} is not covered, so the
     * contact gets the accounts {B, A} and the subscription is marked changed; a subscription
     * covering [A, B] is left alone.
     */
    fun createSubscriptions() {
        for (messengerTransport: MessengerTransport in currentUiState.contacts) {
            var hasExistingSubscription: Boolean = false
            val accountsCurrentlySubscribedTo = mutableListOf<String>()
            // If the subscription list is null this block is skipped, so no contact is added at
            // all, not even new ones.
            messengerData?.complexEventSubscriptions?.let {
                    for (complexEventSubscription: EventSubscription in it) {
                        if (complexEventSubscription.eventName == categoryId && complexEventSubscription.transport.type == messengerTransport.type &&
                            complexEventSubscription.transport.address == messengerTransport.address) {
                            hasExistingSubscription = true
                            accountsCurrentlySubscribedTo.addAll(getAccountsCurrentlySubscribedTo(complexEventSubscription))

                            val accountsEnabled = mutableSetOf<String>()

                            //if there is a disabled account, add a subscription for the enabled accounts
                            if (selectedAccount != ALL_ACCOUNTS) {
                                accountsEnabled.add(selectedAccount)
                            } else {
                                accountsEnabled.addAll(enabledAccountsForNotification)
                            }

                            // The subscription is updated when it does not cover every account in
                            // accountsEnabled.
                            if (!accountsCurrentlySubscribedTo.containsAll(accountsEnabled)) {
                                addContact(messengerTransport, accountsCurrentlySubscribedTo)
                                subscriptionsToModify.add(complexEventSubscription)
                            }
                        }
                        // Emptied after each subscription so the list only ever holds the accounts
                        // of the current match.
                        accountsCurrentlySubscribedTo.clear()
                    }
                // A contact with no matching subscription is new, and addContact gets the empty
                // list, so with account A selected it covers just {A}.
                if (!hasExistingSubscription) {
                    addContact(messengerTransport, accountsCurrentlySubscribedTo)
                }
            }
        }
        // Any original contact that the current contacts no longer contain, as judged by equals,
        // counts as removed.
        originalUiState?.contacts?.let { contacts ->
            for (originalContacts: MessengerTransport in contacts) {
                if (!currentUiState.contacts.contains(originalContacts)) {
                    removedContacts.add(originalContacts) //need to remove all subscription associated with these lists
                }
            }
        }
    }

    /**
     * For one selected account the result is the existing accounts plus that one; for ALL_ACCOUNTS
     * it is exactly the enabled accounts. Example: subscribed [X], enabled {A, B}, ALL_ACCOUNTS
     * gives {A, B}, dropping X.
     */
    fun addContact(contact: MessengerTransport, accountsCurrentlySubscribedTo: List<String>) {
        val accounts: MutableSet<String> = mutableSetOf()
        addContactToRegisteredContactSubscribers(contact)
        if (selectedAccount != ALL_ACCOUNTS) {
            accounts.addAll(accountsCurrentlySubscribedTo)
            accounts.add(selectedAccount)
        } else {
            accounts.addAll(enabledAccountsForNotification)
        }

        transportToAccounts.add(TransportAccountEntry(contact, accounts))
    }

    /**
     * For each transport type that shows the "vary" text and was edited, adds every address
     * subscribed to this event on that type to the original contacts, so addresses the user did
     * not keep are later treated as removed.
     */
    fun rebuildOriginalContactsIfVaries() {
        messengerData?.complexEventSubscriptions?.let {
            for (complexEventSubscription: EventSubscription in it) {
                if (complexEventSubscription.eventName == categoryId) {
                    when (complexEventSubscription.transport.type) {
                        MessengerTransportType.SMS -> {
                            if (smsDisplay == getString(R.string.manage_notifications_notifications_vary) && smsEdited) {
                                originalUiState?.contacts?.add(
                                    MessengerTransport(MessengerTransportType.SMS, complexEventSubscription.transport.address)
                                )
                            }
                        }
                        MessengerTransportType.EMAIL -> {
                            if (emailDisplay == getString(R.string.manage_notifications_notifications_vary) && emailEdited) {
                                originalUiState?.contacts?.add(
                                    MessengerTransport(MessengerTransportType.EMAIL, complexEventSubscription.transport.address)
                                )
                            }
                        }
                        MessengerTransportType.IVR -> {
                            if (ivrDisplay == getString(R.string.manage_notifications_notifications_vary) && ivrEdited) {
                                originalUiState?.contacts?.add(
                                    MessengerTransport(MessengerTransportType.IVR, complexEventSubscription.transport.address)
                                )
                            }
                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * Each subscription for this event whose type and address match a removed contact is marked
     * changed, and its registered contact is sent too.
     */
    fun removeUnneededSubscriptions() {
        messengerData?.complexEventSubscriptions?.let {
            for (complexEventSubscription: EventSubscription in it) {
                if (complexEventSubscription.eventName == categoryId) {
                    for (removedTransport: MessengerTransport in removedContacts) {
                        if (complexEventSubscription.transport.type == removedTransport.type &&
                            complexEventSubscription.transport.address == removedTransport.address) {
                            // user needs to unregister
                            addContactToRegisteredContactSubscribers(complexEventSubscription.transport)
                            subscriptionsToModify.add(complexEventSubscription)
                            // With one account selected, the other accounts keep the subscription.
                            // Example: covers [A, B], A selected gives an entry with [B]. If none
                            // remain, or ALL_ACCOUNTS is selected, no account entry is added for
                            // that contact.
                            if (selectedAccount != ALL_ACCOUNTS) {
                                val updatedAccounts: MutableList<String> =
                                    getAccountsCurrentlySubscribedTo(complexEventSubscription)
                                updatedAccounts.remove(selectedAccount)
                                if (updatedAccounts.isNotEmpty()) {
                                    transportToAccounts.add(
                                        TransportAccountEntry(
                                            removedTransport,
                                            updatedAccounts
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Compares with equals, so every registered contact whose transport equals the given one is
     * added.
     */
    fun addContactToRegisteredContactSubscribers(transport: MessengerTransport) {
        messengerData?.registeredContacts?.let {
            for (registeredContact: RegisteredContact in it) {
                if (transport == registeredContact.transport) {
                    registeredContactsToAdd.add(registeredContact)
                }
            }
        }
    }

    /**
     * Returns a new list, empty when the subscription has no filter, root node or children, so the
     * caller may change it freely.
     */
    fun getAccountsCurrentlySubscribedTo(complexEventSubscription: EventSubscription): MutableList<String> {
        var currentlySubscribedAccounts: MutableList<String> = mutableListOf()
        val childNodes: Set<EventFilterChildren>? =
            complexEventSubscription.filter?.rootNode?.children
        childNodes?.let { evaluateChildren(it, currentlySubscribedAccounts) }
        return currentlySubscribedAccounts
    }

    /**
     * Depth-first walk: a node with children is only descended into and its own key is ignored;
     * only leaves keyed accountNbr with a non-null value add an account, and repeats are kept.
     */
    fun evaluateChildren(
        children: Set<EventFilterChildren>,
        subscribedAccounts: MutableList<String>
    ) {
        for (child: EventFilterChildren in children) {
            if (!child.children.isNullOrEmpty()) {
                evaluateChildren(child.children, subscribedAccounts)
            } else if (child.key == ACCOUNT_NUMBER_IDENTIFIER) {
                child.value?.let { subscribedAccounts.add(it) }
            }
        }
    }

    // iterate thru all enabled accounts for the notification and for those ids in the accountToInvoiceSettings
    // set the paymentReminderDays to this selected value. Then build the AccountInvoiceSettings list
    // the request will have rather than a single notification, a list AccountInvoiceSettings containing all the accounts to change
    fun setAccountToinvoiceSettings() {
        // The days are written into the setting objects held in the messenger data, so those
        // objects change even if the save fails. Example: enabled {A}, map has A and B, so only
        // A's settings are sent.
        if (selectedAccount == ALL_ACCOUNTS) {
            messengerData?.accountToInvoiceSettings?.entries?.forEach { (accountId, accountInvoiceSettings) ->
                if (enabledAccountsForNotification.contains(accountId)) {
                    accountInvoiceSettings?.forEach { invoiceSetting ->
                        invoiceSetting?.paymentReminderDays = selectedDays
                        updatedAccountToInvoiceSettings.add(invoiceSetting)
                    }
                }
            }
        } else {
            // For a single account, its settings are updated without checking whether the account
            // is enabled.
            messengerData?.accountToInvoiceSettings?.get(selectedAccount)?.forEach { invoiceSetting ->
                invoiceSetting?.paymentReminderDays = selectedDays
                updatedAccountToInvoiceSettings.add(invoiceSetting)
            }
        }
    }

    /**
     * Fills the enabled account set from the accounts whose types are enabled for this category;
     * nothing happens if the type map is null.
     */
    fun setEnabledAccountsForNotification() {
        messengerData?.eventEnabledAccountTypesMap?.let {
            // The !! throws if the map has no entry for this category.
            val enabledAccountTypes: Collection<String> =
                it[categoryId]!!
            val enabledAccounts: MutableList<Account> =
                UtilAccount.filterAccountsByConsClassCode(
                    ArrayList(accounts),
                    ArrayList(enabledAccountTypes)
                )
            for (enabledAccount: Account in enabledAccounts) {
                // Stored as the account number's string form so it matches the filter values read
                // from subscriptions.
                enabledAccountsForNotification.add(enabledAccount.summary.id.acctNbr.toString())
            }
        }
    }

    /**
     * Only ever turns forced saving on; a false flag leaves the current value unchanged.
     */
    override fun setForceSaveEnabled() {
        if (reminderDaysEdited) {
            forceSaveEnabled = true
        }
    }

    override fun updateNewSubscriptions() {
        // Not used in this fragment
    }

    override fun checkIfAllAccountsEqual(transportType: MessengerTransportType) {
        // Not used in this fragment
    }

    /**
     * Refreshes the enabled accounts first because setDisplay reads them; the "vary" check only
     * applies when all accounts are shown.
     */
    override fun checkIfComplexContactsVaryBetweenEnabledAccountTypes() {
        setEnabledAccountsForNotification()
        if (selectedAccount == ALL_ACCOUNTS) {
            smsDisplay = setDisplay(selectedSmsContacts, MessengerTransportType.SMS)
            emailDisplay = setDisplay(selectedEmailContacts, MessengerTransportType.EMAIL)
            ivrDisplay = setDisplay(selectedIvrContacts, MessengerTransportType.IVR)
        }
    }

    /**
     * Returns the "vary" string if any selected address has a subscription for this event that
     * covers some accounts but misses an enabled one. Example: enabled {A, B}, subscription [A]
     * varies; a subscription with no accounts never counts as varying.
     */
    fun setDisplay(contacts: HashSet<String>, transportType: MessengerTransportType): String {
        var display = DOESNT_VARY_BETWEEN_ENABLED_ACCOUNTS
        for (contact: String in contacts) {
            messengerData?.complexEventSubscriptions?.let {
                for (complexEventSubscription: EventSubscription in it) {
                    if (complexEventSubscription.eventName == categoryId && complexEventSubscription.transport.type == transportType && complexEventSubscription.transport.address == contact) {
                        val accountsCurrentlySubscribedTo: List<String> =
                            getAccountsCurrentlySubscribedTo(complexEventSubscription)
                        for (enabledAccount: String in enabledAccountsForNotification) {
                            if (!accountsCurrentlySubscribedTo.contains(enabledAccount) && accountsCurrentlySubscribedTo.isNotEmpty()) {
                                display = getString(R.string.manage_notifications_notifications_vary)
                            }
                        }
                    }
                }
            }
        }
        return display
    }

    override fun createSubscriptions(
        selectedContacts: HashSet<String>,
        transportType: MessengerTransportType
    ) {
        // Payment reminders do not need to deal with this
    }

    /**
     * Registers three callbacks: success, error and loading; each success or error resets
     * savingContacts and restores the content view first.
     */
    fun setupObserver() {
        paymentReminderViewModel = ViewModelProvider(this).get(SaveContactViewModel::class.java)
        paymentReminderViewModel.liveComplexSubscriptions.observe(
            viewLifecycleOwner, LoadableResourceObserver(
                { list: List<EventSubscription?>? ->
                    savingContacts = false
                    loadingView.showContentView()
                    // The success or error message is only shown while messenger data is present.
                    if (messengerData != null) {
                        showMessageView(
                            getString(R.string.generic_dialog_title_success),
                            getString(R.string.manage_notifications_success_saving_subscriptions_message),
                            true,
                            false,
                            TAG
                        )
                    }
                },
                { e: Throwable? ->
                    savingContacts = false
                    loadingView.showContentView()
                    if (messengerData != null) {
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.manage_notifications_error_saving_subscriptions_message),
                            false, false
                        )
                    }
                },
                {
                    // Shown while the save request is in progress.
                    loadingView.showProgressView()
                }
            ))
    }

    companion object {
        /**
         * Passed to the success message view.
         */
        val TAG = "editPaymentReminderTag"
    }
}
