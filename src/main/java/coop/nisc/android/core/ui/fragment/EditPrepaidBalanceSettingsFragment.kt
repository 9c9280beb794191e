/*
 * Edits prepaid-balance notification subscriptions for each contact transport and turns the edits
 * into one save request for the view model. onCreate reads the balances-edited flag and the
 * account summaries from the arguments, restores any saved prepaid account numbers, and registers
 * the save observer. checkIfComplexContactsVaryBetweenEnabledAccountTypes loads the prepaid
 * accounts before the per-transport displays are computed. saveContacts clears the per-save
 * collections, then runs rebuildOriginalContactsIfVaries, createSubscriptions and
 * removeUnneededSubscriptions in that order, because each step reads what the one before it
 * filled. The observer then reports the result.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.PrepaidAccountSummary
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.messenger.notification.EventFilterChildren
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.messenger.notification.PrepaidBalanceCutOffSaveRequest
import coop.nisc.android.core.pojo.messenger.notification.TransportAccountEntry
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.SaveContactViewModel
import androidx.lifecycle.ViewModelProviders
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList

class EditPrepaidBalanceSettingsFragment : EditSettingsFragment() {

    /**
     * Assigned in setupObserver, which onCreate calls, so reading it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var prepaidViewModel: SaveContactViewModel

    /**
     * Taken from the arguments and read only by setForceSaveEnabled.
     */
    private var balancesEdited = false
    private var selectedDays: String? = null

    /**
     * These four collections are rebuilt on every save; saveContacts clears them first so that
     * entries from an earlier attempt are not sent again.
     */
    private val registeredContactsToAdd: MutableSet<RegisteredContact> = mutableSetOf()
    private val transportToAccounts: MutableSet<TransportAccountEntry> = mutableSetOf()
    private val subscriptionsToModify: HashSet<EventSubscription> = HashSet()
    private val removedContacts: MutableList<MessengerTransport> = mutableListOf()
    private val subscriptionsToDelete: HashSet<EventSubscription> = HashSet()

    /**
     * Filled both from the saved state and from getPrepaidAccountNumbers; because it is a set, a
     * number added by both paths is stored once.
     */
    private val prepaidAccountNumbers: MutableSet<String> = mutableSetOf()
    /**
     * Not saved across recreation, so onViewCreated sees only what getPrepaidAccountNumbers has
     * added so far.
     */
    private val prepaidAccounts = arrayListOf<Account>()

    private val prepaidAccountSummaries = LinkedList<PrepaidAccountSummary>()

    /**
     * Filter leaf key whose value is taken as a subscribed account number by evaluateChildren.
     */
    private val ACCOUNT_NUMBER_IDENTIFIER = "accountNbr"
    /**
     * Marker that setDisplay returns when no matching subscription leaves out a prepaid account.
     */
    private val DOESNT_VARY_BETWEEN_ENABLED_ACCOUNTS: String = "doesntVaryBetweenEnabledAccounts"

    private val PREPAID_ACCOUNTS_KEY: String = "prepaidAccounts"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            val bundle = it.getBundle("notificationInfo")
            // The !! throws if arguments exist but hold no "notificationInfo" bundle.
            balancesEdited = bundle!!.getBoolean(DisplayPrepaidBalanceFragment.BALANCES_EDITED)
            val summaries: ArrayList<PrepaidAccountSummary> =
                bundle.getParcelableArrayList("accountSummariesKey") ?: arrayListOf()
            prepaidAccountSummaries.addAll(summaries)
        }
        savedInstanceState?.let {
            prepaidAccountNumbers.addAll(
                    it.getStringArrayList(PREPAID_ACCOUNTS_KEY) ?: arrayListOf()
            )
        }

        setupObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With zero or one prepaid account, subscriptions cannot differ between accounts, so all
        // three "varies" layouts are hidden.
        if (prepaidAccounts.size <= 1){
            smsVariesLayout.visibility = View.GONE
            emailVariesLayout.visibility = View.GONE
            ivrVariesLayout.visibility = View.GONE
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Copied into an ArrayList because the Bundle stores string lists only in that form.
        outState.putStringArrayList(PREPAID_ACCOUNTS_KEY, ArrayList(prepaidAccountNumbers))
    }

    fun getPrepaidAccountNumbers() {
        // Keeps the accounts that UtilAccount treats as prepaid and records each account number as
        // a string.
        prepaidAccounts.addAll(UtilAccount.getPrepaidAccounts(accounts))
        for (account in prepaidAccounts) {
            prepaidAccountNumbers.add(account.summary.id.acctNbr.toString())
        }
    }

    fun getPrepaidAccountSummaries(): LinkedList<PrepaidAccountSummary> {
        return prepaidAccountSummaries;
    }

    override fun saveContacts() {
        registeredContactsToAdd.clear()
        transportToAccounts.clear()
        subscriptionsToModify.clear()
        removedContacts.clear()
        rebuildOriginalContactsIfVaries()
        createSubscriptions()
        removeUnneededSubscriptions()
        // Nothing is sent if the category has no notification definition, or later if subscriberId
        // is null.
        val notificationDefinition = messengerData?.complexNotifications?.get(categoryId)

        if (notificationDefinition != null) {
            val request =
                    PrepaidBalanceCutOffSaveRequest(
                            getPrepaidAccountSummaries(),
                            subscriptionsToModify,
                            notificationDefinition,
                            categoryId ?: "",
                            registeredContactsToAdd,
                            transportToAccounts
                    )

            val userId = subscriberId
            if (userId != null) {
                prepaidViewModel.savePrepaidSubscription(userId, request)
            }
        }
    }

    /**
     * Each current contact is matched to the existing subscriptions with the same event, transport
     * type and address. Example: the subscription covers ["1","2"] and selectedAccount is "3", so
     * the target is {"3"}; its size 1 is not above 2, but "3" is missing, so the contact is
     * re-added and the subscription is marked for modification. If "1" were selected, nothing
     * would change.
     */
    fun createSubscriptions() {
        for (transport in currentUiState.contacts) {
            var contactExistsInSubscriptions = false
            val currentSubs: MutableList<String> = mutableListOf()

            messengerData?.complexEventSubscriptions?.forEach {
                if (it.eventName == categoryId && it.transport.type == transport.type &&
                        it.transport.address == transport.address) {
                    contactExistsInSubscriptions = true

                    currentSubs.addAll(getAccountsCurrentlySubscribedTo(it))
                    val accountsToUpdateSubscriptionTo: MutableSet<String> = mutableSetOf()

                    if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
                        accountsToUpdateSubscriptionTo.add(selectedAccount)
                    } else {
                        // set accountsToUpdateSubscriptionTo to all prepaid accounts
                        accountsToUpdateSubscriptionTo.addAll(prepaidAccountNumbers)
                    }

                    // A matched subscription with no account numbers skips this branch, so that
                    // contact gets no entry.
                    if (currentSubs.isNotEmpty() && (accountsToUpdateSubscriptionTo.size > currentSubs.size ||
                                    !currentSubs.contains(accountsToUpdateSubscriptionTo.elementAt(0)))) {
                        addContact(transport, currentSubs)
                        subscriptionsToModify.add(it)
                    }
                }
                // Cleared after every subscription, so each comparison sees only one
                // subscription's accounts, and a contact with no match reaches addContact with an
                // empty list.
                currentSubs.clear()
            }

            if (!contactExistsInSubscriptions) {
                addContact(transport, currentSubs)
            }
        }

        // original contacts no longer present go to the removed contacts list
        originalUiState?.let {
            // Uses MessengerTransport equality, so any original contact not found among the
            // current contacts is collected for removeUnneededSubscriptions.
            for (contact in it.contacts) {
                if (!currentUiState.contacts.contains(contact)) {
                    removedContacts.add(contact)
                }
            }
        }
    }

    /**
     * For a single selected account the new set merges the current accounts with it, e.g.
     * ["1","2"] plus "3" gives {"1","2","3"}. For ALL_ACCOUNTS the current accounts are ignored
     * and every prepaid number is used.
     */
    fun addContact(contact: MessengerTransport, accountsCurrentlySubscribedTo: List<String>) {
        var accountsToUpdateSubscriptionTo: MutableSet<String> = mutableSetOf()

        addContactToRegisteredContactSubscribers(contact)

        if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
            // add current subscriptions to new list
            accountsToUpdateSubscriptionTo.addAll(accountsCurrentlySubscribedTo)

            // add selected account as well
            accountsToUpdateSubscriptionTo.add(selectedAccount)
        } else {
            // add all prepaid accounts
            accountsToUpdateSubscriptionTo.addAll(prepaidAccountNumbers)
        }

        transportToAccounts.add(TransportAccountEntry(contact, accountsToUpdateSubscriptionTo))
    }

    /**
     * When a transport shows "varies" and was edited, every existing address of that type for this
     * category is added to the original contacts. createSubscriptions can then mark any of them
     * that are missing from the current contacts as removed.
     */
    fun rebuildOriginalContactsIfVaries() {
        messengerData?.complexEventSubscriptions?.forEach {
            if (it.eventName == categoryId) {
                when (it.transport.type) {
                    MessengerTransportType.SMS -> {
                        if (smsDisplay == getString(R.string.manage_notifications_notifications_vary) &&
                                smsEdited) {
                            originalUiState?.contacts?.add(
                                    MessengerTransport(MessengerTransportType.SMS, it.transport.address))
                        }
                    }
                    MessengerTransportType.EMAIL -> {
                        if (emailDisplay == getString(R.string.manage_notifications_notifications_vary) &&
                                emailEdited) {
                            originalUiState?.contacts?.add(
                                    MessengerTransport(MessengerTransportType.EMAIL, it.transport.address))
                        }
                    }
                    MessengerTransportType.IVR -> {
                        if (ivrDisplay == getString(R.string.manage_notifications_notifications_vary) &&
                                ivrEdited) {
                            originalUiState?.contacts?.add(
                                    MessengerTransport(MessengerTransportType.IVR, it.transport.address))
                        }
                    }
                }
            }
        }
    }

    /**
     * For each removed contact that has a subscription, the registered contact and the
     * subscription are both queued. With one selected account, the remaining accounts are kept:
     * ["1","2"] minus "2" leaves ["1"]. If nothing remains, or with ALL_ACCOUNTS, no account entry
     * is added for that contact.
     */
    fun removeUnneededSubscriptions() {
        messengerData?.complexEventSubscriptions?.forEach {
            if (it.eventName == categoryId) {

                for (contact: MessengerTransport in removedContacts) {
                    if (it.transport.type == contact.type && it.transport.address == contact.address) {
                        addContactToRegisteredContactSubscribers(it.transport)

                        subscriptionsToModify.add(it)

                        if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
                            val accounts = getAccountsCurrentlySubscribedTo(it)
                            accounts.remove(selectedAccount)
                            if (accounts.isNotEmpty()) {
                                transportToAccounts.add(TransportAccountEntry(contact, accounts))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by transport equality; because the target is a set, a contact added from several
     * places is held once.
     */
    fun addContactToRegisteredContactSubscribers(transport: MessengerTransport) {
        messengerData?.let { messengerData ->
            for (contact in messengerData.registeredContacts) {
                if (transport == contact.transport) {
                    registeredContactsToAdd.add(contact)
                }
            }
        }
    }

    /**
     * Returns an empty list when the filter, its root node or its children are null.
     */
    fun getAccountsCurrentlySubscribedTo(complexEventSubscription: EventSubscription): MutableList<String> {
        val subscribedAccounts: MutableList<String> = mutableListOf()
        val children: Set<EventFilterChildren>? = complexEventSubscription.filter?.rootNode?.children

        if (children != null) {
            evaluateChildren(children, subscribedAccounts)
        }

        // Sorted as strings, so "10" comes before "9".
        subscribedAccounts.sort()

        return subscribedAccounts
    }

    /**
     * A node with non-empty children is searched further down and its own key is not checked. Only
     * leaves keyed by ACCOUNT_NUMBER_IDENTIFIER add their value, and null values are skipped.
     */
    fun evaluateChildren(children: Set<EventFilterChildren>, subscribedAccounts: MutableList<String>) {
        children.forEach {
            if (it.children != null && it.children.isNotEmpty()) {
                // go deeper into nested childList until no more
                evaluateChildren(it.children, subscribedAccounts)
            } else {
                if (it.key == ACCOUNT_NUMBER_IDENTIFIER) {
                    it.value?.let { it1 -> subscribedAccounts.add(it1) }
                }
            }
        }
    }

    override fun setForceSaveEnabled() {
        // Only ever sets the flag to true; it is never reset here.
        if (balancesEdited) {
            forceSaveEnabled = true
        }
    }

    override fun checkIfComplexContactsVaryBetweenEnabledAccountTypes() {
        // Runs first so that setDisplay compares against a filled prepaidAccountNumbers.
        getPrepaidAccountNumbers()

        // Displays are recomputed only when all accounts are selected.
        if (selectedAccount == UtilManageNotifications.ALL_ACCOUNTS) {
            smsDisplay = setDisplay(selectedSmsContacts, MessengerTransportType.SMS)
            emailDisplay = setDisplay(selectedEmailContacts, MessengerTransportType.EMAIL)
            ivrDisplay = setDisplay(selectedIvrContacts, MessengerTransportType.IVR)
        }
    }

    /**
     * Returns the "varies" text if any matching subscription that has account numbers leaves out a
     * prepaid account. Example: prepaid {"1","2"} with subscription ["1"] gives "varies". An empty
     * account list counts as covering every account.
     */
    fun setDisplay(contacts: HashSet<String>, transportType: MessengerTransportType): String {
        var display = DOESNT_VARY_BETWEEN_ENABLED_ACCOUNTS
        for (contact: String in contacts) {
            messengerData?.complexEventSubscriptions?.forEach {
                if (it.eventName == categoryId &&
                        it.transport.type == transportType && it.transport.address == contact) {
                    // check if notification varies in current sub
                    val existingSubs = getAccountsCurrentlySubscribedTo(it)

                    for (account in prepaidAccountNumbers) {
                        if (existingSubs.contains(account) || existingSubs.isEmpty()) {
                            continue
                        } else {
                            display = getString(R.string.manage_notifications_notifications_vary)
                        }
                    }
                }
            }
        }
        return display
    }

    /**
     * In order, the three callbacks handle success, error and loading. Success and error both
     * clear savingContacts and restore the content view, and they show a message only while
     * messengerData is non-null.
     */
    fun setupObserver() {
        // Get the viewModel
        prepaidViewModel = ViewModelProviders.of(this).get(SaveContactViewModel::class.java)

        prepaidViewModel.liveComplexSubscriptions.observe(this, LoadableResourceObserver(
                { _ ->
                    savingContacts = false
                    loadingView.showContentView()
                    if (messengerData != null) {
                        showMessageView(
                                getString(R.string.generic_dialog_title_success),
                                getString(R.string.manage_notifications_success_saving_subscriptions_message),
                                true, false
                        )
                    }
                },
                {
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
                    loadingView.showProgressView()
                }
        ))
    }


    override fun checkIfAllAccountsEqual(transportType: MessengerTransportType) {
        // doesn't use this
    }

    override fun updateNewSubscriptions() {
        // doesn't use this
    }

    /**
     * Left empty; the save path calls the version of createSubscriptions that takes no arguments.
     */
    override fun createSubscriptions(
            selectedContacts: HashSet<String>,
            transportType: MessengerTransportType
    ) {
        // doesn't use this
    }

    companion object {
        val TAG = "editPrepaidTag"
    }
}
