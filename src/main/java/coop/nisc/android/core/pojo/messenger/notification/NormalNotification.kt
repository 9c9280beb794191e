/*
 * Fills a plain notification's per-account state from server data. build works from category
 * subscriptions and per-category settings, while buildAdvanced works from advanced subscriptions
 * looked up by this notification's id. Both then set transport subscription types, map each
 * account number to its class code and set the available account types. Contacts flow through
 * setCondensedContacts or setAdvancedContacts into filterContactsByTransportType, which picks the
 * SMS, email or IVR map, and then into transformAndAddContacts. The power-usage, budget-alert and
 * complex-contact overrides return empty lists or do nothing.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import coop.nisc.android.core.pojo.utility.CoopSettings

class NormalNotification(
    id: String,
    display: String,
    description: String?,
) : Notification(id, display, description) {

    fun build(
        eventCategorySubscriptions: Set<EventCategorySubscription>,
        registeredContacts: List<RegisteredContact>,
        eventCategorySettings: Map<String, CategorySubscriptionSettings>,
        coopSettings: CoopSettings,
        accounts: Collection<Account>,
        eventCategoryIdToEnabledAccountTypesMap: Map<String, Collection<String>>,
    ) {
        // This notification's id serves as the category id to match subscriptions against.
        setCondensedContacts(eventCategorySubscriptions, id, registeredContacts)

        // If no settings exist for this id, oneSubscriptionRequired and the transport types keep
        // whatever values they already had.
        val categorySubscriptionSettingsToPlanMap = eventCategorySettings[id]

        categorySubscriptionSettingsToPlanMap?.oneSubscriptionRequired?.let {
            oneSubscriptionRequired = it
        }

        val transportTypeToSubscriptionType =
            categorySubscriptionSettingsToPlanMap?.transportTypeToSubscriptionType

        transportTypeToSubscriptionType?.let {
            setTransportTypesToSubscriptionTypes(
                it,
                coopSettings
            )
        }

        accounts.forEach {
            // Keys are account numbers as strings. A later account with the same number overwrites
            // the earlier one, and entries from earlier calls remain because the map is never
            // cleared.
            accountNumbersToAccountTypes[it.summary.id.acctNbr.toString()] = it.summary.consClassCd.toString()
        }

        val accountTypesPerCategory = eventCategoryIdToEnabledAccountTypesMap[id]

        accountTypesPerCategory?.let {
            // This copies into a fresh mutable list, replacing the previous value; when the map
            // has no entry for id, the old list stays.
            availableAccountTypes = it.toMutableList()
        }
    }

    fun buildAdvanced(
        mobileNotifcationsToSubscriptionsMap: Map<String, Collection<SmarthubAdvancedSubscription>>,
        registeredContacts: List<RegisteredContact>,
        transportTypeSettings: Map<MessengerTransportType, SubscriptionType>?,
        category: String,
        coopSettings: CoopSettings,
        accounts: Collection<Account>,
        eventEnabledAccountTypesMap: Map<String, Collection<String>>,
        oneSubscriptionRequired: Boolean?
    ) {
        // A null argument leaves the inherited value unchanged.
        oneSubscriptionRequired?.let {
            this.oneSubscriptionRequired = oneSubscriptionRequired
        }

        // A missing map entry passes null, which adds no contacts.
        setAdvancedContacts(mobileNotifcationsToSubscriptionsMap[id], id, registeredContacts)

        transportTypeSettings?.let {
            setTransportTypesToSubscriptionTypes(
                it,
                coopSettings
            )
        }

        accounts.forEach {
            accountNumbersToAccountTypes[it.summary.id.acctNbr.toString()] = it.summary.consClassCd.toString()
        }

        val accountTypesPerCategory = eventEnabledAccountTypesMap[id]

        accountTypesPerCategory?.let {
            availableAccountTypes = it.toMutableList()
        }
    }

    fun setCondensedContacts(
        eventCategorySubscriptions: Set<EventCategorySubscription>,
        eventCategory: String,
        registeredContacts: List<RegisteredContact>
    ) {
        // Each matching subscription writes a whole list under its account number. If two
        // subscriptions share a transport and an account, the later one replaces the earlier
        // rather than merging with it.
        for (activeEventCategories in eventCategorySubscriptions) {
            if (eventCategory == activeEventCategories.categoryId) {
                // Null contactIds are skipped. An empty set still stores an empty list for that
                // account.
                activeEventCategories.contactIds?.let {
                    filterContactsByTransportType(
                        activeEventCategories.messengerTransportType,
                        it,
                        registeredContacts,
                        activeEventCategories.accountNumber
                    )
                }
            }
        }
    }

    fun setAdvancedContacts(
        smartHubAdvancedSubscriptions: Collection<SmarthubAdvancedSubscription>?,
        eventCategory: String,
        registeredContacts: List<RegisteredContact>
    ) {
        smartHubAdvancedSubscriptions?.let { advancedSubscriptions ->
            for (advancedSubscription in advancedSubscriptions) {
                // Here the match is on eventName, not on a category id.
                if (eventCategory == advancedSubscription.eventName) {
                    advancedSubscription.contactIds?.let {
                        filterContactsByTransportType(
                            advancedSubscription.messengerTransportType,
                            it,
                            registeredContacts,
                            advancedSubscription.accountNumber
                        )
                    }
                }
            }
        }
    }

    fun filterContactsByTransportType(transportType: MessengerTransportType?, messengerContacts: Set<String>, registeredContacts: List<RegisteredContact>, accountNumber: String?) {
        // A null transport or any other type stores nothing.
        when(transportType) {
            MessengerTransportType.SMS -> transformAndAddContacts(messengerContacts, registeredContacts, accountToSmsMap, accountNumber)
            MessengerTransportType.EMAIL -> transformAndAddContacts(messengerContacts, registeredContacts, accountToEmailMap, accountNumber)
            MessengerTransportType.IVR -> transformAndAddContacts(messengerContacts, registeredContacts, accountToIvrMap, accountNumber)
            else -> {}
        }
    }

    fun transformAndAddContacts(messengerContacts: Set<String>, registeredContacts: List<RegisteredContact>, cellContacts: HashMap<String?, MutableList<String>>, accountNumber: String?) {
        val transformedContacts = mutableListOf<String>()
        // Ids with no matching registered contact are dropped silently. For example, ids
        // {"c2","c1"} with addresses "b@x" and "a@x" yield ["a@x","b@x"].
        for (regContact in messengerContacts) {
            for (registeredContact in registeredContacts) {
                if (regContact == registeredContact.registeredContactId) {
                    val address = registeredContact.transport.address
                    transformedContacts.add(address)
                    // Sorting after every add keeps the list in alphabetical order of address.
                    java.util.Collections.sort(transformedContacts)
                }
            }
        }
        // This replaces any existing list for the account. A null accountNumber is a usable key
        // because the map's key type is String?.
        cellContacts[accountNumber] = transformedContacts
    }

    /**
     * The result is true only when every key is null, or when the map is empty; the contact lists
     * and transportType are not examined. For example, {null: [...]} gives true, while {"123":
     * [...]} gives false.
     */
    override fun allAccountContactsEqual(accountToContactList: HashMap<String?, MutableList<String>>, transportType: MessengerTransportType): Boolean {
        var equal = true
        for (entry in accountToContactList.entries) {
            val key = entry.component1()
            entry.component2()
            if (key != null)
                equal = false
        }
        return equal
    }

    /**
     * A new empty list is returned on each call.
     */
    override fun getPowerUsageSubscriptions(): ArrayList<PowerUsageSubscription> {
        return java.util.ArrayList<PowerUsageSubscription>()
    }

    override fun getBudgetAlertSubscriptions(): ArrayList<BudgetAlertSubscription> {
        return java.util.ArrayList<BudgetAlertSubscription>()
    }

    /**
     * Intentionally does nothing for plain notifications.
     */
    override fun setComplexNotificationContacts(complexEventSubscription: EventSubscription, enabledAccountsForNotification: ArrayList<Account>) {
        return
    }

    companion object{
        val TAG = "NormalNotification"
    }
}
