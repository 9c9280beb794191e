/*
 * A prepaid notification that has no budget or power-usage subscriptions and takes its contacts
 * from a subscription's filter tree. setComplexNotificationContacts walks the filter with
 * evaluateChildren, and allAccountContactsEqual checks whether all accounts share one contact
 * list.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class PrepaidNotification(id : String, display : String, description : String?): Notification(id, display,description)  {
    companion object {
        val TAG = PrepaidNotification::class.java.simpleName
    }

    override fun getBudgetAlertSubscriptions() : ArrayList<BudgetAlertSubscription> {
        return ArrayList()
    }

    override fun getPowerUsageSubscriptions() : ArrayList<PowerUsageSubscription> {
        return ArrayList()
    }

    /**
     * The transport address serves as the contact id for each account found. With no filter, each
     * account number gets the contact, while a filter without a root node or children adds
     * nothing.
     */
    override fun setComplexNotificationContacts(complexEventSubscription: EventSubscription, enabledAccountsForNotification : ArrayList<Account>) {
        val contactId = complexEventSubscription.transport.address
        val transportType = complexEventSubscription.transport.type

        val filter = complexEventSubscription.filter
        if (filter != null) {
            filter.rootNode?.children?.let { children ->
                evaluateChildren(children, contactId, transportType)
            }
        } else {
            allAccountNumbers.forEach {
                addComplexContacts(transportType, it, contactId)
            }
        }
    }

    /**
     * Walks the tree depth-first. A node with null or empty children is a leaf and adds its value
     * only when its key is an account-number key. Inner nodes only recurse, so their own values
     * are ignored.
     */
    fun evaluateChildren(children : Set<EventFilterChildren>, contact : String, transportType: MessengerTransportType) {
        children.forEach { child ->
            if(child.children == null || child.children.isEmpty()) {
                if(isAccountNumberKey(child.key)) {
                    child.value?.let { accountNumber ->
                        addComplexContacts(transportType, accountNumber, contact)
                    }
                }
            } else {
                evaluateChildren(child.children, contact, transportType)
            }
        }
    }

    override fun allAccountContactsEqual(
        accountToContactList: HashMap<String?, MutableList<String>>,
        transportType: MessengerTransportType
    ): Boolean {
        // Starts false, so an empty allAccountNumbers with a non-empty map returns false.
        var allEqual = false

        allAccountNumbers.forEach {
            if(accountToContactList.isEmpty()) {
                return true
            }
            val contactList: List<String>? = accountToContactList[it]
            if (contactList != null) {
                // Compares this account's list with each list in the map. For example, {A:[x],
                // B:[x]} gives true for A and B, while {A:[x], B:[y]} stops at B with false.
                for (entry in accountToContactList) {
                    if (contactList == entry.value) {
                        allEqual = true
                    } else {
                        allEqual = false
                        break
                    }
                }
            }
            // Ends early on a mismatch or when an account has no list, returning the result from
            // earlier accounts, which is false if this is the first one.
            if (!allEqual || contactList== null) {
                return allEqual
            }
        }

        return allEqual
    }
}
