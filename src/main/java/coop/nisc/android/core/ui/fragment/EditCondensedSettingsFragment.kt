package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription
import coop.nisc.android.core.util.UtilManageNotifications
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.SaveContactViewModel

/**
 * Custom EditSettingsFragment for condensed notification settings page, where the subscription saving is handled differently
 */

class EditCondensedSettingsFragment : EditSettingsFragment() {
    // Stores all of the subscriptions that have been selected for creation
    var allSubscriptions: HashSet<EventCategorySubscription> = HashSet()

    // Temporary location to store subscriptions that are being combined into a final single list
    var smsSubscriptions: HashSet<EventCategorySubscription> = HashSet()
    var emailSubscriptions: HashSet<EventCategorySubscription> = HashSet()
    var ivrSubscriptions: HashSet<EventCategorySubscription> = HashSet()

    lateinit var condensedViewModel: SaveContactViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupObserver()
    }

    companion object {
        val EDIT_CONDENSED_TAG = "editCondensedSettingsFragment"
    }

    /**
     * Overridden so the parent's force-save behaviour does not apply on this page.
     */
    override fun setForceSaveEnabled() {
        // Intentionally a no-op
    }

    override fun saveContacts() {
        // Create new subscriptions
        with(allSubscriptions) {
            clear()
            smsSubscriptions.clear()
            emailSubscriptions.clear()
            ivrSubscriptions.clear()
            // Each call adds to its per-transport set and may replace that set with a single
            // consolidated entry before it is merged below.
            if (smsEdited)
                createSubscriptions(selectedSmsContacts, MessengerTransportType.SMS)

            if (emailEdited)
                createSubscriptions(selectedEmailContacts, MessengerTransportType.EMAIL)

            if (ivrEdited)
                createSubscriptions(selectedIvrContacts, MessengerTransportType.IVR)

            // These sets are cleared at the start of each save, so only the new entries are saved.
            addAll(smsSubscriptions)
            addAll(emailSubscriptions)
            addAll(ivrSubscriptions)
        }

        // Update subscriptions across all accountNumbers
        if (selectedAccount != UtilManageNotifications.ALL_ACCOUNTS) {
            // Skipped when the whole list of accounts is selected.
            updateNewSubscriptions()
        }

        // Save the new subscription
        subscriberId?.let { condensedViewModel.saveEventCategorySubscriptionsForUser(it, allSubscriptions) }
    }

    override fun updateNewSubscriptions() {
        val subscriptionsToAdd = hashSetOf<EventCategorySubscription>()
        // Works on a copy because allSubscriptions is being iterated below and cannot be modified
        // inside the loop; the copies are merged in afterwards.
        subscriptionsToAdd.addAll(allSubscriptions)

        messengerData?.eventCategorySubscriptions?.let {
            // Update entries that are currently in the all accountNumbers
            for (newSubscription in allSubscriptions) {
                for (subscription in it) {
                    // A null accountNumber marks a stored subscription that applies to all
                    // accounts.
                    if (
                        subscription.categoryId == newSubscription.categoryId &&
                        subscription.messengerTransportType == newSubscription.messengerTransportType &&
                        subscription.accountNumber == null
                    ) {
                        // Updated the accountNumber of the subscriptions that are in the all accountNumbers
                        allAccountNumbers.forEach { accountNumber ->
                            if (newSubscription.accountNumber != accountNumber) {
                                // Expands the all-accounts entry into one copy per account number,
                                // skipping the account the new subscription already covers. For
                                // example, if a null-account SMS entry exists, the new entry is
                                // for account A and the accounts are A, B and C, then copies for B
                                // and C are added with the stored entry's contactIds.
                                subscriptionsToAdd.add(
                                    EventCategorySubscription(
                                        subscription.subscriberId,
                                        subscription.categoryId,
                                        null,
                                        subscription.contactIds,
                                        accountNumber,
                                        subscription.messengerTransportType
                                    )
                                )
                            }
                        }
                    }
                }
            }
        }
        // The merged set is what saveContacts sends to the view model.
        allSubscriptions.addAll(subscriptionsToAdd)
    }

    /** Checks to see if all the new subscriptions (combined with the existing ones) have the same accountNumbers as the existing
     * accountNumbers in the system. If they do, then this removes the per-account subscriptions and consolidates them into one subscription entity
     * with a null accountNumber
     */
    override fun checkIfAllAccountsEqual(transportType: MessengerTransportType) {
        val existingSubscriptions = hashSetOf<EventCategorySubscription>()
        val newSubscriptions = hashSetOf<EventCategorySubscription>()

        when (transportType) {
            MessengerTransportType.SMS -> { newSubscriptions.addAll(smsSubscriptions)}
            MessengerTransportType.EMAIL -> { newSubscriptions.addAll(emailSubscriptions)}
            MessengerTransportType.IVR -> { newSubscriptions.addAll(ivrSubscriptions)}
            else -> { /* do nothing */ }
        }

        // First add the new subscriptions to the list that we will use to test if all the accountNumbers are equal
        existingSubscriptions.addAll(newSubscriptions)

        // Check the messengerData for subscriptions that match the new subscriptions, to add to the check
        messengerData?.eventCategorySubscriptions?.let {
            // Stored subscriptions already in the set, by set equality, are not counted twice.
            for (subscription in it) {
                for (newSubscription in newSubscriptions) {
                    if (
                        subscription.categoryId == newSubscription.categoryId &&
                        subscription.messengerTransportType == newSubscription.messengerTransportType &&
                        subscription.contactIds == newSubscription.contactIds
                    ) {
                        // This subscription matches one of the new subscriptions
                        existingSubscriptions.add(subscription)
                    }
                }
            }
        }

        // Check if all the accountNumbers are equal
        if (existingSubscriptions.size == allAccountNumbers.size) {
            // Only reached after createSubscriptions has added one entry for this transport, so
            // the set is non-empty. The consolidated entity takes its category, contacts and
            // transport from an arbitrary element of the set.
            val newSubscription = newSubscriptions.elementAt(0)

            // All the accountNumbers are the same, so consolidate them into a single all accountNumbers entity
            val consolidatedSubscription = EventCategorySubscription(
                newSubscription.subscriberId,
                newSubscription.categoryId,
                null,
                newSubscription.contactIds,
                null,
                newSubscription.messengerTransportType
            )

            // Clear the appropriate new subscription set and replace with the consolidated subscription
            when (transportType) {
                MessengerTransportType.SMS -> {
                    smsSubscriptions.clear()
                    smsSubscriptions.add(consolidatedSubscription)
                }
                MessengerTransportType.EMAIL -> {
                    emailSubscriptions.clear()
                    emailSubscriptions.add(consolidatedSubscription)
                }
                MessengerTransportType.IVR -> {
                    ivrSubscriptions.clear()
                    ivrSubscriptions.add(consolidatedSubscription)
                }
                else -> { /* do nothing */ }
            }
        }

    }

    override fun createSubscriptions(
        selectedContacts: HashSet<String>,
        transportType: MessengerTransportType
    ) {
        val contactIds = hashSetOf<String>()
        // Get the individual contacts selected
        selectedContacts.forEach {
            // The set removes duplicates when two selections resolve to the same contact ID.
            contactIds.add(getContactId(it))
        }
        // Create the new subscriptions
        val newSubscription = EventCategorySubscription(
            subscriberId,
            categoryId,
            null,
            contactIds,
            accountNumber,
            transportType
        )
        // Add the new subscriptions to the appropriate list
        when (transportType) {
            // The consolidation check runs right after each add, so it sees the new subscription
            // in the per-transport set.
            MessengerTransportType.SMS -> {
                smsSubscriptions.add(newSubscription)
                checkIfAllAccountsEqual(MessengerTransportType.SMS)
            }
            MessengerTransportType.EMAIL -> {
                emailSubscriptions.add(newSubscription)
                checkIfAllAccountsEqual(MessengerTransportType.EMAIL)
            }
            MessengerTransportType.IVR -> {
                ivrSubscriptions.add(newSubscription)
                checkIfAllAccountsEqual(MessengerTransportType.IVR)
            }
            else -> { /* do nothing  */ }
        }
    }

    /**
     * The parent's check for differing contacts between account types is skipped here.
     */
    override fun checkIfComplexContactsVaryBetweenEnabledAccountTypes() {
        // Intentionally a no-op for the condensed settings
    }

    /** Registers an observer to listen to changes that happen during the subscription save process
     *
     */
    fun setupObserver() {
        // Scoped to this fragment, so the observer and the save call share one view model
        // instance.
        condensedViewModel = ViewModelProviders.of(this).get(SaveContactViewModel::class.java)
        condensedViewModel.liveCondensedSubscriptions.observe(viewLifecycleOwner, LoadableResourceObserver<List<EventCategorySubscription>>(
            { subscriptions ->
                // for success
                savingContacts = false
                loadingView.showContentView()

                // Replaces the cached subscriptions with the saved list, so later consolidation
                // checks compare against the saved state.
                messengerData?.eventCategorySubscriptions = HashSet(subscriptions)
                if (messengerData != null) {
                    messengerDataViewModel.setManageNotificationData(messengerData)
                    showMessageView(
                        getString(R.string.generic_dialog_title_success),
                        getString(R.string.manage_notifications_success_saving_subscriptions_message),
                        true,
                        false
                    )
                }
            },
            {
                // The failure callback checks for an attached activity before it shows a dialog,
                // since the result can arrive after the fragment has left its activity.
                if (activity != null && activity!!.supportFragmentManager != null) {
                    savingContacts = false
                    if (messengerData != null) {
                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.manage_notifications_error_saving_subscriptions_message),
                            true,
                            false
                        )
                    }
                }
            },
            { loadingView.showProgressView() }
        ))
    }
}
