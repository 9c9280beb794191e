/*
 * Turns an event subscription's filter into per-account contacts for payment reminders.
 * setComplexNotificationContacts takes the transport address and type. When the filter has a root
 * with children, evaluateChildren walks that tree and registers the contact for each
 * account-number leaf through addComplexContacts. Otherwise the contact is registered for every
 * account in allAccountNumbers. allAccountContactsEqual then tests whether all accounts ended up
 * with the same contacts. This notification type always reports no power usage or budget alert
 * subscriptions.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class PaymentReminderNotification(id: String, display: String, description: String?) :
    Notification(id, display, description) {

    companion object {
        val TAG = "PaymentReminderNotification"
    }

    override fun setComplexNotificationContacts(
        complexEventSubscription: EventSubscription,
        enabledAccountsForNotification: java.util.ArrayList<Account>
    ) {
        val contact = complexEventSubscription.transport.address
        val transportType = complexEventSubscription.transport.type

        // The run branch fires when the filter, its root node or the root's children are null, and
        // then every account gets the contact.
        complexEventSubscription.filter?.let { messengerFilter ->
            messengerFilter.rootNode?.children?.let { children ->
                evaluateChildren(children, contact, transportType)
            }
        } ?: run {
            this.allAccountNumbers.forEach { accountNum ->
                addComplexContacts(transportType, accountNum, contact)
            }
        }
    }

    fun evaluateChildren(
        children: Set<EventFilterChildren>,
        contact: String,
        transportType: MessengerTransportType
    ) {
        // A node with non-empty children is only descended into, even if its own key is an account
        // key; leaves with other keys are ignored.
        children.forEach { messengerFilterNodes ->
            when {
                (!messengerFilterNodes.children.isNullOrEmpty()) -> {
                    evaluateChildren(messengerFilterNodes.children!!, contact, transportType)
                }
                (isAccountNumberKey(messengerFilterNodes.key)) -> {
                    // An account leaf with a null value adds nothing.
                    messengerFilterNodes.value?.let { value ->
                        addComplexContacts(transportType, value, contact)
                    }
                }
            }
        }
    }

    /**
     * An empty map counts as equal; otherwise every known account must be a key and every contact
     * list must match the first one.
     */
    override fun allAccountContactsEqual(
        accountToContactList: HashMap<String?, MutableList<String>>,
        transportType: MessengerTransportType
    ): Boolean {
        var areEqual = true

        if (!accountToContactList.isEmpty()) {
            areEqual = accountToContactList.keys.containsAll(this.allAccountNumbers)
            if (areEqual) {
                // Each list is compared with the first by containment plus size, so for accounts A
                // and B, [x,y] and [y,x] match while [x] and [x,y] do not.
                val firstItem = accountToContactList.values.first()
                if (firstItem != null) {
                    for (item in accountToContactList.values) {
                        if (item != null && !(item.containsAll(firstItem) &&
                                firstItem.size == item.size)) {
                            areEqual = false
                        }
                    }
                }
            }
        }

        return areEqual
    }

    /**
     * Payment reminders hold no power usage subscriptions, so a fresh empty list is returned.
     */
    override fun getPowerUsageSubscriptions(): java.util.ArrayList<PowerUsageSubscription> {
        return ArrayList()
    }

    override fun getBudgetAlertSubscriptions(): java.util.ArrayList<BudgetAlertSubscription> {
        return ArrayList()
    }
}
