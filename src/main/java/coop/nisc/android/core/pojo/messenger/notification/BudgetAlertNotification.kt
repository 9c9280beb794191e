/*
 * Builds a budget alert notification's per-transport subscription lists from event subscriptions
 * and answers whether every account is covered for a transport. setComplexNotificationContacts
 * turns each event subscription into one BudgetAlertSubscription. With a filter, it walks the
 * filter tree through evaluateChildren and modifySubscription to collect account numbers, fuel
 * type and budget cost. Without a filter, the subscription accepts all accounts. Results pile up
 * in the SMS, email and IVR lists, which later feed allAccountContactsEqual and
 * getBudgetAlertSubscriptions.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.reading.Industry
import java.util.Collections

class BudgetAlertNotification(id: String, display: String, description: String?) :
    Notification(id, display, description) {

    /**
     * Each list only grows and is filled by setComplexNotificationContacts. Calling that method
     * again with the same event subscription adds a duplicate entry.
     */
    val smsSubscriptions: MutableList<BudgetAlertSubscription> = ArrayList()
    val emailSubscriptions: MutableList<BudgetAlertSubscription> = ArrayList()
    val ivrSubscriptions: MutableList<BudgetAlertSubscription> = ArrayList()

    /**
     * Adds at most one subscription, and only for SMS, EMAIL or IVR. Other transport types are
     * dropped, as is a filter whose root has no children.
     */
    override fun setComplexNotificationContacts(
        complexEventSubscription: EventSubscription,
        enabledAccountsForNotification: ArrayList<Account>
    ) {
        val contact = complexEventSubscription.transport.address
        val transportType = complexEventSubscription.transport.type
        val filter = complexEventSubscription.filter
        if (filter != null) {
            val children = filter.rootNode?.children
            val budgetAlertSubscription = BudgetAlertSubscription.CREATOR.let {
                BudgetAlertSubscription(
                    complexEventSubscription,
                    contact
                )
            }
            if (children != null) {
                evaluateChildren(children, contact, transportType, budgetAlertSubscription)
                // Sorts after the tree walk, because leaves may add account numbers in any order.
                Collections.sort(budgetAlertSubscription.accountNumbers)
                when (transportType) {
                    MessengerTransportType.SMS -> {
                        budgetAlertSubscription.transportType = MessengerTransportType.SMS
                        smsSubscriptions.add(budgetAlertSubscription)
                    }
                    MessengerTransportType.EMAIL -> {
                        budgetAlertSubscription.transportType =
                            MessengerTransportType.EMAIL
                        emailSubscriptions.add(budgetAlertSubscription)
                    }
                    MessengerTransportType.IVR -> {
                        budgetAlertSubscription.transportType =
                            MessengerTransportType.IVR
                        ivrSubscriptions.add(budgetAlertSubscription)
                    }
                    else -> {}
                }
            }
        } else {
            // With no filter, every known account is passed to addComplexContacts for this
            // contact. acceptAllNode then marks the subscription as covering every account.
            allAccountNumbers.forEach { accountId ->
                addComplexContacts(transportType, accountId, contact)
            }
            val budgetAlertSubscription = BudgetAlertSubscription.CREATOR.let {
                BudgetAlertSubscription(
                    complexEventSubscription,
                    contact
                )
            }
            budgetAlertSubscription.acceptAllNode = true
            when (transportType) {
                MessengerTransportType.SMS -> {
                    budgetAlertSubscription.transportType = MessengerTransportType.SMS
                    smsSubscriptions.add(budgetAlertSubscription)
                }
                MessengerTransportType.EMAIL -> {
                    budgetAlertSubscription.transportType =
                        MessengerTransportType.EMAIL
                    emailSubscriptions.add(budgetAlertSubscription)
                }
                MessengerTransportType.IVR -> {
                    budgetAlertSubscription.transportType =
                        MessengerTransportType.IVR
                    ivrSubscriptions.add(budgetAlertSubscription)
                }
                else -> {}
            }
        }
    }

    /**
     * Modifies individual subscriptions for the contact.
     */
    fun modifySubscription(
        subscription: BudgetAlertSubscription,
        child: EventFilterChildren?,
        transportType: MessengerTransportType,
        contact: String
    ) {
        // A null child or a null value changes nothing. Keys other than the three constants are
        // ignored.
        val name = child?.key
        val value = child?.value
        if (value != null) {
            when (name) {
                // An account key is both recorded on the subscription and passed to
                // addComplexContacts. A later fuelType or budgetCost leaf overwrites an earlier
                // one.
                ACCOUNT_ID -> {
                    subscription.accountNumbers.add(value)
                    addComplexContacts(transportType, value, contact)
                }
                FUEL_TYPE -> {
                    subscription.fuelType = Industry.getIndustryByName(value)
                }
                BUDGET_COST -> {
                    subscription.budgetCost = value
                }
            }
        }
    }

    /**
     * Recursively iterates over all children. If a child is not found to have a child of its own, it modifies the existing subscriptions to add
     * the data.
     */
    fun evaluateChildren(
        children: Set<EventFilterChildren>,
        contact: String,
        transportType: MessengerTransportType,
        subscription: BudgetAlertSubscription
    ) {
        // A node is a leaf when its children are null or empty. Leaves at any depth update the
        // same subscription. For example, children {accountId=A, node{accountId=B, budgetCost=50}}
        // give accountNumbers [A, B] and budgetCost "50".
        children.forEach { child ->
            if (child.children == null || child.children.isEmpty()) {
                modifySubscription(subscription, child, transportType, contact)
            } else {
                evaluateChildren(
                    child.children,
                    contact,
                    transportType,
                    subscription
                )
            }
        }
    }

    /**
     * An empty list counts as covering everything. Otherwise every subscription must cover every
     * account, either through acceptAllNode or by listing it. For example, accounts [A, B] with
     * subscriptions [A, B] and [A] give false.
     */
    fun containsAllAccounts(subscriptionList: List<BudgetAlertSubscription>): Boolean {
        return if (subscriptionList.isEmpty()) {
            true
        } else {
            var allAccountsEnabled = true
            // Check if any account number is not in the subscription list
            allAccountNumbers.forEach { accountId ->
                subscriptionList.forEach { subscription ->
                    if (!(subscription.acceptAllNode || subscription.accountNumbers.contains(
                            accountId
                        ))
                    ) {
                        allAccountsEnabled = false
                    }
                }
            }
            allAccountsEnabled
        }
    }

    override fun allAccountContactsEqual(
        accountTocontactList: HashMap<String?, MutableList<String>>,
        transportType: MessengerTransportType
    ): Boolean {
        // Transport types other than SMS, EMAIL and IVR give true. The result depends only on this
        // class's list for the given transport.
        var allAccountsEnabled = true
        when (transportType) {
            MessengerTransportType.SMS -> allAccountsEnabled = containsAllAccounts(smsSubscriptions)
            MessengerTransportType.EMAIL -> allAccountsEnabled =
                containsAllAccounts(emailSubscriptions)
            MessengerTransportType.IVR -> allAccountsEnabled =
                containsAllAccounts(ivrSubscriptions)
            else -> {}
        }
        return allAccountsEnabled
    }

    override fun getPowerUsageSubscriptions(): ArrayList<PowerUsageSubscription> {
        return arrayListOf()
    }

    /**
     * Returns a new list with SMS entries first, then email, then IVR.
     */
    override fun getBudgetAlertSubscriptions(): ArrayList<BudgetAlertSubscription> {
        val budgetAlertSubscriptionList = ArrayList<BudgetAlertSubscription>()
        budgetAlertSubscriptionList.addAll(smsSubscriptions)
        budgetAlertSubscriptionList.addAll(emailSubscriptions)
        budgetAlertSubscriptionList.addAll(ivrSubscriptions)
        return budgetAlertSubscriptionList
    }

    companion object {
        val TAG: String = "BudgetAlertNotification"
        /**
         * Filter keys that modifySubscription matches against each leaf's key.
         */
        val ACCOUNT_ID = "accountId"
        val FUEL_TYPE = "fuelType"
        val BUDGET_COST = "budgetCost"
    }

}
