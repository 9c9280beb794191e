/*
 * Keeps the per-account contacts and per-transport subscription choices for one notification
 * event, identified by `id`. A caller runs `buildComplexNotification`, which records every
 * account's number and type, narrows the accounts to the event's enabled types, and hands each
 * matching subscription to the subclass's `setComplexNotificationContacts`. It applies the
 * transport settings last. Subclasses fill the three contact maps through `addComplexContacts`,
 * and screens read them back through `getContactsByAccountNumber`. All of this state is mutable
 * and built up in place, so each step adds to or overwrites what earlier calls left.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.util.UtilAccount
import coop.nisc.android.core.util.UtilManageNotifications
import java.util.Collections

/**
 * Base for a notification event, holding its contacts per account and its subscription type per transport.
 */
abstract class Notification(
    val id: String,
    val display: String,
    val description: String?
) {
    /**
     * The only key that `isAccountNumberKey` accepts.
     */
    val ACCOUNT_NUMBER_IDENTIFIER = "accountNbr"

    var allAccountNumbers: MutableList<String> = mutableListOf()
    var availableAccountTypes: List<String> = ArrayList()
    /**
     * Maps each account number to that account's `consClassCd`. A repeated account number keeps
     * the type of the last account seen.
     */
    var accountNumbersToAccountTypes: HashMap<String, String> = HashMap()

    var coopSmsEnabled = false
    var coopIvrEnabled = false

    var oneSubscriptionRequired: Boolean = false

    /**
     * Key is AccountId value is individual SMS Numbers
     */
    var accountToSmsMap: HashMap<String?, MutableList<String>> = HashMap()

    /**
     * Key is AccountId value is individual email addresses
     */
    var accountToEmailMap: HashMap<String?, MutableList<String>> = HashMap()

    /**
     * Same shape as the SMS and email maps, filled by the IVR branch of `addComplexContacts`.
     */
    var accountToIvrMap: HashMap<String?, MutableList<String>> = HashMap()

    /**
     * All three start as DISABLE, so `allSubscriptionTypesDisabled` is true until
     * `setTransportTypesToSubscriptionTypes` assigns another type.
     */
    var smsSubscriptionType: SubscriptionType = SubscriptionType.DISABLE
    var emailSubscriptionType: SubscriptionType = SubscriptionType.DISABLE
    var ivrSubscriptionType: SubscriptionType = SubscriptionType.DISABLE

    abstract fun getBudgetAlertSubscriptions(): java.util.ArrayList<BudgetAlertSubscription>
    abstract fun getPowerUsageSubscriptions(): java.util.ArrayList<PowerUsageSubscription>

    abstract fun setComplexNotificationContacts(
        complexEventSubscription: EventSubscription,
        enabledAccountsForNotification: ArrayList<Account>
    )

    /**
     *  True when SMS, email and IVR subscriptions are all disabled.
     */
    fun allSubscriptionTypesDisabled(): Boolean {
        return (smsSubscriptionType == SubscriptionType.DISABLE
                && emailSubscriptionType == SubscriptionType.DISABLE
                && ivrSubscriptionType == SubscriptionType.DISABLE
                )
    }

    /**
     * Applies the subscription type of each transport, disabling SMS and IVR when the co-op has them turned off.
     */
    fun setTransportTypesToSubscriptionTypes(
        transportTypeSettings: Map<MessengerTransportType, SubscriptionType>?,
        coopSettings: CoopSettings
    ) {
        // A null map changes nothing. A transport missing from the map keeps its current type.
        if (transportTypeSettings != null) {
            val entrySet: Set<Map.Entry<MessengerTransportType, SubscriptionType>> =
                transportTypeSettings.entries
            for ((key, value) in entrySet) {
                val transportType: MessengerTransportType = key
                val subscriptionType: SubscriptionType = value
                when (transportType) {
                    // The co-op setting overrides the event's choice. For example, SMS mapped to a
                    // non-DISABLE type still ends as DISABLE when `smsEnabled` is false.
                    // `coopSmsEnabled` is only ever set to true here, never reset.
                    MessengerTransportType.SMS -> if (coopSettings.smsEnabled) {
                        coopSmsEnabled = true
                        smsSubscriptionType = subscriptionType
                    } else {
                        smsSubscriptionType = SubscriptionType.DISABLE
                    }
                    MessengerTransportType.EMAIL -> emailSubscriptionType = subscriptionType
                    // Same gating as SMS, but driven by `ivrEnabledForConsumers`. EMAIL has no
                    // co-op gate.
                    MessengerTransportType.IVR -> if (!coopSettings.ivrEnabledForConsumers) {
                        ivrSubscriptionType = SubscriptionType.DISABLE
                    } else {
                        coopIvrEnabled = true
                        ivrSubscriptionType = subscriptionType
                    }
                    else -> {}
                }
            }
        }
    }

    fun buildComplexNotification(
        complexEventSubscriptions: Set<EventSubscription>,
        complexNotification: NotificationDefinition,
        coopSettings: CoopSettings,
        accounts: Collection<Account>,
        eventEnabledAccountTypesMap: Map<String, Collection<String>>?
    ) {
        // Every account is recorded here before any filtering, so `allAccountNumbers` and
        // `accountNumbersToAccountTypes` also cover accounts whose type is not enabled for this
        // event.
        for (account: Account in accounts) {
            accountNumbersToAccountTypes.put(
                account.summary.id.acctNbr.toString(),
                account.summary.consClassCd.toString()
            )
            allAccountNumbers.add(account.summary.id.acctNbr.toString())
        }

        // `availableAccountTypes` is replaced only when the map has an entry for this event's
        // `id`. Otherwise it keeps its earlier value, which starts empty.
        if (eventEnabledAccountTypesMap != null) {
            val temp = eventEnabledAccountTypesMap[id]
            if (temp != null) {
                availableAccountTypes = temp.toMutableList()
            }
        }

        val enabledAccounts = UtilAccount.filterAccountsByConsClassCode(
            ArrayList(accounts),
            availableAccountTypes
        )
        // Only subscriptions whose `eventName` equals `id` are used, and each match is passed on
        // separately. A null `anyRequired` leaves `oneSubscriptionRequired` unchanged.
        for (subscription in complexEventSubscriptions) {
            if (subscription.eventName == id) {
                complexNotification.anyRequired?.let {
                    oneSubscriptionRequired = it
                }
                setComplexNotificationContacts(subscription, enabledAccounts)
            }
        }

        // Runs after the contacts are set, so the co-op SMS and IVR gating decides the final
        // subscription types whatever the subscriptions contained.
        setTransportTypesToSubscriptionTypes(
            complexNotification.transportTypeSettings,
            coopSettings
        )
    }

    /**
     *  Adds the contact to the sorted contact list of the account for the given transport, skipping duplicates.
     */
    fun addComplexContacts(
        type: MessengerTransportType,
        accountNumber: String,
        contact: String
    ) {
        // In each branch, a missing account gets a new one-element list that needs no sort. An
        // existing list is appended to and re-sorted, so it stays in natural string order. For
        // example, adding "a" to ["b", "d"] gives ["a", "b", "d"]. A contact already present
        // leaves the list untouched. Other transport types are ignored.
        when (type) {
            MessengerTransportType.SMS -> {
                if (accountToSmsMap[accountNumber] == null) {
                    val smsList = mutableListOf<String>()
                    smsList.add(contact)
                    accountToSmsMap[accountNumber] = smsList
                } else if (accountToSmsMap[accountNumber] != null && !accountToSmsMap[accountNumber]!!.contains(contact)) {
                    accountToSmsMap[accountNumber]!!.add(contact)
                    Collections.sort(accountToSmsMap[accountNumber])
                }
            }
            MessengerTransportType.EMAIL -> {
                if (accountToEmailMap[accountNumber] == null) {
                    val emailList = mutableListOf<String>()
                    emailList.add(contact)
                    accountToEmailMap[accountNumber] = emailList
                } else if (accountToEmailMap[accountNumber] != null && !accountToEmailMap[accountNumber]!!.contains(
                        contact
                    )
                ) {
                    accountToEmailMap[accountNumber]!!.add(contact)
                    Collections.sort(accountToEmailMap[accountNumber])
                }
            }
            MessengerTransportType.IVR -> {
                if (accountToIvrMap[accountNumber] == null) {
                    val ivrList = mutableListOf<String>()
                    ivrList.add(contact)
                    accountToIvrMap[accountNumber] = ivrList
                } else if (accountToIvrMap[accountNumber] != null && !accountToIvrMap[accountNumber]!!.contains(
                        contact
                    )
                ) {
                    accountToIvrMap[accountNumber]!!.add(contact)
                    Collections.sort(accountToIvrMap[accountNumber])
                }
            }
            else -> {}
        }
    }

    /**
     *  Collects the contacts of all accounts, or of the selected account.
     */
    fun getContactsByAccountNumber(
        contactMap: HashMap<String?, MutableList<String>>,
        selectedAccount: String
    ): java.util.ArrayList<String> {
        val contactList: ArrayList<String> = ArrayList()
        // When `selectedAccount` equals `ALL_ACCOUNTS`, every non-null list is concatenated in map
        // order, without removing contacts repeated across accounts.
        if (selectedAccount == UtilManageNotifications.ALL_ACCOUNTS) {
            for ((_, value) in contactMap) {
                if (value != null) {
                    contactList.addAll(value)
                }
            }
        } else {
            // The first entry decides the result. If its key is null, its own list is returned.
            // Otherwise the selected account's list is looked up directly. An empty map returns an
            // empty list.
            for ((key, value) in contactMap) {
                if (key == null) {
                    if (value != null) {
                        contactList.addAll(value)
                    }
                } else {
                    val contactListForAccount = contactMap[selectedAccount]
                    if (contactListForAccount != null) {
                        contactList.addAll(contactListForAccount)
                    }
                }
                break // only the first entry is examined
            }
        }
        return contactList
    }

    fun isAccountNumberKey(key: String?): Boolean {
        return key == ACCOUNT_NUMBER_IDENTIFIER
    }

    abstract fun allAccountContactsEqual(
        accountTocontactList: HashMap<String?, MutableList<String>>,
        transportType: MessengerTransportType
    ): Boolean
}
