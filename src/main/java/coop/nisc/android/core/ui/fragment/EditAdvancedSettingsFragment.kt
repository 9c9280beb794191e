/*
 * Builds the advanced notification subscriptions for one category from the contacts picked for
 * each transport (SMS, email, IVR) and sends them through SaveContactViewModel for the subscriber.
 * saveContacts clears the four shared sets and calls createSubscriptions for each edited
 * transport. That call adds one subscription and may then collapse the transport's set into a
 * single entry with a null account number through checkIfAllAccountsEqual. saveContacts then
 * merges the sets into allSubscriptions and, unless the selected account is ALL_ACCOUNTS, adds
 * per-account copies in updateNewSubscriptions. setupObserver runs from onViewCreated and must
 * come before any save, because it initializes advancedViewModel; its observer caches the returned
 * subscriptions by category and shows a success or error message.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.SmarthubAdvancedSubscription
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.SaveContactViewModel

class EditAdvancedSettingsFragment : EditSettingsFragment() {
    /**
     * Assigned only in setupObserver; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var advancedViewModel: SaveContactViewModel
    /**
     * These sets are cleared at the start of each save, so entries from an earlier save are not
     * sent again on the next save.
     */
    var allSubscriptions = HashSet<SmarthubAdvancedSubscription>()

    /**
     * Per-transport sets filled by createSubscriptions and possibly replaced by
     * checkIfAllAccountsEqual; saveContacts merges them into allSubscriptions after all transports
     * are handled.
     */
    var smsSubscriptions = HashSet<SmarthubAdvancedSubscription>()
    var emailSubscriptions = HashSet<SmarthubAdvancedSubscription>()
    var ivrSubscriptions = HashSet<SmarthubAdvancedSubscription>()

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // saveContacts uses advancedViewModel, so this call must run before any save.
        setupObserver()
    }

    override fun saveContacts() {
        allSubscriptions.clear()
        smsSubscriptions.clear()
        emailSubscriptions.clear()
        ivrSubscriptions.clear()

        if (smsEdited) {
            createSubscriptions(selectedSmsContacts, MessengerTransportType.SMS)
        }

        if (emailEdited) {
            createSubscriptions(selectedEmailContacts, MessengerTransportType.EMAIL)
        }

        if (ivrEdited) {
            createSubscriptions(selectedIvrContacts, MessengerTransportType.IVR)
        }

        // The merge comes after every createSubscriptions call, so the sets already hold any
        // collapsed null-account entry.
        allSubscriptions.addAll(smsSubscriptions)
        allSubscriptions.addAll(emailSubscriptions)
        allSubscriptions.addAll(ivrSubscriptions)

        // Spread selected preferences across all accounts on category.
        if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
            // updateNewSubscriptions reads allSubscriptions, so it must run after the merge above.
            updateNewSubscriptions()
        }

        // If subscriberId is null nothing is sent and the observer receives no update.
        subscriberId?.let { advancedViewModel.saveAdvancedSubscriptionsForUser(it, allSubscriptions) }
    }

    /**
     * For each stored subscription of this category whose account number is null and whose
     * transport matches a new subscription, adds a copy of the stored one for every account except
     * that new subscription's. Example: accounts A, B, C, a new SMS subscription for B and a
     * stored null-account SMS entry give copies for A and C, carrying the stored contactIds.
     */
    override fun updateNewSubscriptions() {
        // Working copy, so allSubscriptions is not modified while it is being iterated below.
        var newSubscriptions = HashSet<SmarthubAdvancedSubscription>()

        newSubscriptions.addAll(allSubscriptions)
        messengerData?.mobileNotifcationsToSubscriptionsMap
            ?.get(categoryId)?.forEach { existingSubscription ->
                allSubscriptions.forEach { newSubscription ->
                    if (existingSubscription.messengerTransportType ==
                        newSubscription.messengerTransportType &&
                        existingSubscription.accountNumber == null
                    ) {
                        allAccountNumbers.forEach { accountNumber ->
                            if ((newSubscription.accountNumber) != accountNumber) {
                                newSubscriptions.add(
                                    SmarthubAdvancedSubscription(
                                        existingSubscription.subscriberId,
                                        existingSubscription.eventName,
                                        existingSubscription.contactIds,
                                        accountNumber,
                                        existingSubscription.messengerTransportType
                                    )
                                )
                            }
                        }
                    }
                }
            }
        allSubscriptions.addAll(newSubscriptions)
    }

    /**
     * Counts the transport's new subscriptions plus stored subscriptions of this category with the
     * same transport and equal contactIds. If that count equals the number of accounts, the
     * transport's set is replaced by one subscription with a null account number.
     */
    override fun checkIfAllAccountsEqual(transportType: MessengerTransportType) {

        var accountCounter = HashSet<SmarthubAdvancedSubscription>()
        var transportSet = HashSet<SmarthubAdvancedSubscription>()

        // Copies the set for the given transport; any other transport type leaves it empty.
        when (transportType) {
            MessengerTransportType.SMS -> {
                transportSet.addAll(smsSubscriptions)
            }
            MessengerTransportType.EMAIL -> {
                transportSet.addAll(emailSubscriptions)
            }
            MessengerTransportType.IVR -> {
                transportSet.addAll(ivrSubscriptions)
            }
            else -> {
                // Do nothing
            }
        }

        accountCounter.addAll(transportSet)

        messengerData?.mobileNotifcationsToSubscriptionsMap
            ?.get(categoryId)
            ?.forEach { originalSubscription ->
                transportSet.forEach { newSubscription ->
                    if (originalSubscription.messengerTransportType == newSubscription
                            .messengerTransportType &&
                        originalSubscription.contactIds == newSubscription.contactIds
                    ) {
                        // Entries go into a HashSet, so a stored subscription equal to one already
                        // added does not raise the count.
                        accountCounter.add(originalSubscription)
                    }
                }
            }

        // Example: three accounts, a new entry for A and stored entries for B and C with the same
        // contacts give 3 == 3, so one null-account entry replaces them.
        if (accountCounter.size == allAccountNumbers.size) {
            // Within saveContacts the set was cleared and then given one entry, so elementAt(0) is
            // the subscription just added.
            val newSubscription =
                SmarthubAdvancedSubscription(
                    transportSet.elementAt(0).subscriberId,
                    transportSet.elementAt(0).eventName,
                    transportSet.elementAt(0).contactIds,
                    null,
                    transportSet.elementAt(0).messengerTransportType
                )
            when (transportType) {
                MessengerTransportType.SMS -> {
                    smsSubscriptions.clear()
                    smsSubscriptions.add(newSubscription)
                }
                MessengerTransportType.EMAIL -> {
                    emailSubscriptions.clear()
                    emailSubscriptions.add(newSubscription)
                }
                MessengerTransportType.IVR -> {
                    ivrSubscriptions.clear()
                    ivrSubscriptions.add(newSubscription)
                }
                else -> {
                    // Do nothing
                }
            }
        }
    }

    /**
     * Both hooks are left empty in this fragment.
     */
    override fun checkIfComplexContactsVaryBetweenEnabledAccountTypes() {
        // Do nothing
    }

    override fun setForceSaveEnabled() {
        // Do nothing
    }

    /**
     * Maps each selected contact through getContactId and builds one subscription using the
     * fragment's accountNumber. It returns without adding anything if subscriberId or categoryId
     * is null.
     */
    override fun createSubscriptions(selectedContacts: HashSet<String>, transportType: MessengerTransportType) {
        var contactIds = HashSet<String>()

        selectedContacts.forEach { contactIds.add(getContactId(it)) }
        var contactSubscription = subscriberId?.let { sId ->
            categoryId?.let { eventName ->
                SmarthubAdvancedSubscription(
                    sId,
                    eventName,
                    contactIds,
                    accountNumber,
                    transportType
                )
            }
        } ?: return

        // Each branch adds the subscription and then checks whether it can collapse into one
        // null-account entry.
        when (transportType) {
            MessengerTransportType.SMS -> {
                smsSubscriptions.add(contactSubscription)
                checkIfAllAccountsEqual(MessengerTransportType.SMS)
            }
            MessengerTransportType.EMAIL -> {
                emailSubscriptions.add(contactSubscription)
                checkIfAllAccountsEqual(MessengerTransportType.EMAIL)
            }
            MessengerTransportType.IVR -> {
                ivrSubscriptions.add(contactSubscription)
                checkIfAllAccountsEqual(MessengerTransportType.IVR)
            }
            else -> {
                // Do nothing
            }
        }
    }

    /**
     * Groups the list by eventName and keeps list order within each group; a null list gives an
     * empty map. Example: [a(x), b(y), c(x)] becomes {x: [a, c], y: [b]}.
     */
    fun rebuildMap(subscriptions: List<SmarthubAdvancedSubscription>?): Map<String, Collection<SmarthubAdvancedSubscription>> {
        var subscriptionMap = mutableMapOf<String, Collection<SmarthubAdvancedSubscription>>()
        subscriptions?.forEach { existingSubscription ->
            if (subscriptionMap[existingSubscription.eventName] == null) {
              subscriptionMap.put(existingSubscription.eventName, mutableListOf(existingSubscription))
            } else {
                // The stored value is a read-only Collection, so it is copied into a new mutable
                // list before the append.
                var existingSubscriptions = subscriptionMap[existingSubscription.eventName].orEmpty().toMutableList()
                existingSubscriptions.add(existingSubscription)
                subscriptionMap.put(existingSubscription.eventName, existingSubscriptions)
            }
        }
        return subscriptionMap
    }

    fun setupObserver() {
        // The ViewModel is scoped to this fragment through ViewModelProviders.of(this).
        advancedViewModel = ViewModelProviders.of(this).get(SaveContactViewModel::class.java)

        advancedViewModel.liveAdvancedSubscriptions.observe(
            viewLifecycleOwner,
            LoadableResourceObserver(
            {
                // Success
                savingContacts = false
                // Both the success and error paths restore the content view before showing
                // the message.
                loadingView.showContentView()

                // Replaces the cached map with the saved result, which updateNewSubscriptions and
                // checkIfAllAccountsEqual read on later saves.
                val subscriptionsMap = rebuildMap(it)
                messengerData?.mobileNotifcationsToSubscriptionsMap = subscriptionsMap

                messengerData?.let { data ->
                    messengerDataViewModel.setManageNotificationData(data)
                    showMessageView(
                        getString(R.string.generic_dialog_title_success),
                        getString(R.string.manage_notifications_success_saving_subscriptions_message),
                        true,
                        false,
                        "EditAdvancedSettingsFragment"
                    )
                }
            },
            {
                // Error
                savingContacts = false
                loadingView.showContentView()
                // The error message is shown only when messengerData is not null.
                messengerData?.let {
                    showMessageView(
                        getString(R.string.generic_dialog_title_error),
                        getString(R.string.manage_notifications_error_saving_subscriptions_message),
                        true,
                        false,
                        "EditAdvancedSettingsFragment"
                    )
                }
            },
            {
                // Loading
                loadingView.showProgressView()
            })
        )
    }

    companion object {
        /**
         * Tag string for this fragment.
         */
        val EDIT_ADVANCED_TAG = "editAdvancedSettingsFragment"
    }
}
