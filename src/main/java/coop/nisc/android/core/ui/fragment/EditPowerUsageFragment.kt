/*
 * Edits a subscriber's power-usage notification subscriptions. onCreate reads thresholds, selected
 * meters and an account map from the fragment arguments, asks PowerUsageViewModel to load
 * accounts, and registers observers; each loaded account list replaces selectedAccounts. On save,
 * saveContacts collects the matching current subscriptions and the contacts as transports, builds
 * parameter settings for account numbers, meters and thresholds, and sends a PowerUsageSaveRequest
 * through SaveContactViewModel, whose result shows a success or error message. Five base-class
 * hooks are overridden to return at once.
 */
package coop.nisc.android.core.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.account.AccountServiceMap
import coop.nisc.android.core.pojo.messenger.MessengerTransport
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageNotification
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageSaveRequest
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import coop.nisc.android.core.viewmodel.PowerUsageViewModel
import coop.nisc.android.core.viewmodel.SaveContactViewModel
import java.util.LinkedList

class EditPowerUsageFragment : EditSettingsFragment() {

    private val powerUsageViewModel : PowerUsageViewModel by viewModels()
    private val saveContactViewModel : SaveContactViewModel by viewModels()
    /**
     * Empty until liveAccounts emits, so a save before then adds no account numbers or meter
     * mappings.
     */
    private var selectedAccounts = ArrayList<Account>()
    private var selectedMeters = ArrayList<String>()
    /**
     * Each key becomes a parameter name in buildNewSubscriptions, with its value wrapped in a
     * one-element list.
     */
    private var thresholds = HashMap<String, String>()
    /**
     * A set, so repeated adds of an equal subscription across loops and calls keep a single entry.
     */
    private val currentSubscriptions: HashSet<EventSubscription> = HashSet()
    private val newSubscriptionTransports = LinkedList<MessengerTransport>()
    private val notificationParameterSettings = HashMap<String, MutableList<String>>()
    /**
     * Maps a meter number to its external base id, filled only for selected meters; the first
     * mapping found for a meter is kept.
     */
    private val metersToExternalMeterBaseIds = HashMap<String, String>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The thresholds argument is read with an unchecked cast; a TypeCastException is rethrown
        // with the activity in its message.
        try {
            @Suppress("UNCHECKED_CAST")
            thresholds = arguments?.getSerializable("powerUsageThresholds") as HashMap<String, String>
        } catch (e: TypeCastException) {
            throw TypeCastException("$activity error setting the notification information")
        }
        // A missing list means no meters are sent.
        selectedMeters = arguments?.getStringArrayList("selectedMeters") ?: ArrayList()
        val accounts = arguments?.getParcelable("coop.nisc.android.core.AccountServiceMap") ?: AccountServiceMap()
        powerUsageViewModel.startLoadingAccounts(accounts)
        setupObserver()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // we don't want any of this data present on the screen for power usage, so hide it all
        accountDetailsCard.visibility = View.GONE
        accountDetailsLabel.visibility = View.GONE
        smsVariesLayout.visibility = View.GONE
        emailVariesLayout.visibility = View.GONE
        ivrVariesLayout.visibility = View.GONE
    }

    override fun saveContacts() {
        // These collections are fields. The transports and account numbers are rebuilt on each
        // call; the other collections keep what earlier calls left behind.
        newSubscriptionTransports.clear()
        // Only the account key is cleared, so buildNewSubscriptions appends this call's account
        // numbers without repeating earlier ones; the meter and threshold keys are simply
        // overwritten.
        notificationParameterSettings.remove(PowerUsageNotification.ACCOUNT_NBR)
        // Transports and parameters must be filled before the request is built below, since the
        // request is given these collections.
        getCurrentSubscriptionsAndMessengerTransports()
        buildNewSubscriptions()
        // The save runs only when a complex notification exists for categoryId and subscriberId is
        // set; otherwise nothing happens.
        messengerData?.complexNotifications?.get(categoryId)?.let {
            val powerUsageSaveRequest = PowerUsageSaveRequest(currentSubscriptions, it, categoryId ?: "", newSubscriptionTransports,
                notificationParameterSettings, metersToExternalMeterBaseIds)
            subscriberId?.let { id ->
                saveContactViewModel.savePowerUsageSubscriptions(id, powerUsageSaveRequest)
            }
        }
    }

    private fun getCurrentSubscriptionsAndMessengerTransports() {
        // The inner scan does not use the contact, so with no contacts no subscriptions are
        // collected, and with several the same scan repeats into the set.
        for (contact in currentUiState.contacts) {
            //current subscriptions
            messengerData?.complexEventSubscriptions?.let {
                for (sub in it) {
                    if (sub.eventName == categoryId) {
                        currentSubscriptions.add(sub)
                    }
                }
            }
            newSubscriptionTransports.add(contact)
        }
    }

    private fun buildNewSubscriptions() {
        for (account in selectedAccounts) {
            // With accounts 101 and 202 selected, ACCOUNT_NBR ends as the list 101, 202.
            val acctNumber = account.summary.id.acctNbr.toString()
            val acctParamValue = notificationParameterSettings[PowerUsageNotification.ACCOUNT_NBR]
            if (acctParamValue == null) {
                notificationParameterSettings[PowerUsageNotification.ACCOUNT_NBR] = mutableListOf(acctNumber)
            } else {
                acctParamValue.add(acctNumber)
            }
            for (sl in account.detail.servLocs) {
                for (entry in sl.meterNumbersToExternalMeterBaseIds.entries) {
                    // If meter M1 appears in two service locations, the base id from the first one
                    // seen stays.
                    if (metersToExternalMeterBaseIds[entry.key] == null) {
                        if (entry.key in selectedMeters) {
                            metersToExternalMeterBaseIds[entry.key] = entry.value
                        }
                    }
                }
            }
        }
        // The selectedMeters list itself is stored, not a copy.
        notificationParameterSettings[PowerUsageNotification.METER_NUMBER] = selectedMeters

        // Runs last, so each threshold key is written after the account and meter keys.
        for (entry in thresholds) {
            notificationParameterSettings[entry.key] = arrayListOf(entry.value)
        }
    }

    fun setupObserver() {
        // Observers use the fragment as lifecycle owner because this is called from onCreate,
        // before a view exists.
        powerUsageViewModel.liveLoading.observe(this) { isLoading ->
            showLoading(isLoading)
        }
        powerUsageViewModel.liveError.observe(this) { resourceId ->
            resourceId?.let {
                showGenericErrorDialog(getString(it))
            }
        }
        powerUsageViewModel.liveAccounts.observe(this) { accounts ->
            selectedAccounts = (accounts ?: ArrayList()) as ArrayList<Account>
        }

        // Both success and error clear savingContacts and restore the content view; the message
        // view appears only when messengerData is non-null.
        saveContactViewModel.liveComplexSubscriptions.observe(
            this,
            LoadableResourceObserver(
                onSuccess = {
                    savingContacts = false
                    loadingView.showContentView()
                    messengerData?.let { messengerData ->
                        showMessageView(
                            getString(R.string.generic_dialog_title_success),
                            getString(R.string.manage_notifications_success_saving_subscriptions_message),
                            true,
                            false,
                            "EditPowerUsageFragment"
                        )
                    }
                },
                onError = {
                    savingContacts = false
                    loadingView.showContentView()
                    messengerData?.let { messengerData ->

                        showMessageView(
                            getString(R.string.generic_dialog_title_error),
                            getString(R.string.manage_notifications_error_saving_subscriptions_message),
                            false,
                            false,
                            "EditPowerUsageFragment"
                        )
                    }
                },
                onLoading = {
                    loadingView.showProgressView()
                }
            )
        )
    }

    private fun showLoading(isLoading: Boolean) {
        if (isLoading) {
            loadingView.showProgressView()
        } else {
            loadingView.showContentView()
        }
    }

    /**
     * This check and the four hooks below return immediately for power usage, so base-class flows
     * that call them do nothing here.
     */
    override fun checkIfAllAccountsEqual(transportType: MessengerTransportType) {
        return // we don't want this to happen for power usage
    }

    override fun checkIfComplexContactsVaryBetweenEnabledAccountTypes() {
        return // we don't want this to happen for power usage
    }

    override fun createSubscriptions(
        selectedContacts: HashSet<String>,
        transportType: MessengerTransportType
    ) {
        return // we don't want this to happen for power usage
    }

    override fun setForceSaveEnabled() {
        return // we don't want this to happen for power usage
    }

    override fun updateNewSubscriptions() {
        return // we don't want this to happen for power usage
    }

}
