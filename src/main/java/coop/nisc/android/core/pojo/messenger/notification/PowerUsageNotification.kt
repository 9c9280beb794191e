/*
 * Builds one power usage subscription from each event subscription and files it into an SMS, email
 * or IVR list. If the filter tree is present, evaluateChildren sends every leaf to
 * modifySubscription, which collects account numbers, meter base ids and four thresholds. Account
 * leaves also register the contact. Without a filter tree, the subscription is marked accept-all
 * and the contact goes to every account. allAccountContactsEqual checks the list for one
 * transport, and getPowerUsageSubscriptions merges all three lists.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.Account
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class PowerUsageNotification(id: String, display: String, description: String?) :
    Notification(id, display, description) {
    /**
     * One list per transport; entries are appended on each setComplexNotificationContacts call and
     * nothing in this class removes them.
     */
    val smsSubscriptions= mutableListOf<PowerUsageSubscription>()
    val emailSubscriptions= mutableListOf<PowerUsageSubscription>()
    val ivrSubscriptions= mutableListOf<PowerUsageSubscription>()

    companion object {
        val TAG = "PowerUsageNotification"
        val ACCOUNT_NBR = "accountNbr"
        // Leaf keys that modifySubscription matches; each value is stored as the string found in
        // the node.
        val METER_NUMBER = "extMtrBaseId"
        val HOURLY_HIGH = "hourlyHighUsageKwhThreshold"
        val HOURLY_LOW = "hourlyLowUsageKwhThreshold"
        val DAILY_HIGH = "dailyHighUsageKwhThreshold"
        val DAILY_LOW = "dailyLowUsageKwhThreshold"
    }

    override fun setComplexNotificationContacts(
        complexEventSubscription: EventSubscription,
        enabledAccountsForNotification: ArrayList<Account>
    ) {
        val contact = complexEventSubscription.transport.address
        val transportType = complexEventSubscription.transport.type

        // If the filter, root node or children are null, the let yields null and the accept-all
        // branch below runs instead.
        complexEventSubscription.filter?.let { messengerFilter ->
            messengerFilter.rootNode?.children?.let { children ->
                val powerUsageSubscription= PowerUsageSubscription(complexEventSubscription, contact)
                evaluateChildren(children, contact, transportType, powerUsageSubscription)
                // Sorting happens after all leaves are gathered, so the stored order does not
                // depend on the set's iteration order.
                powerUsageSubscription.accountNumbers.sort()
                powerUsageSubscription.meterBaseIds.sort()
                // For a transport other than SMS, email or IVR, the subscription is built but kept
                // in no list, though its account contacts were already added.
                when(transportType) {
                    MessengerTransportType.SMS -> {
                        powerUsageSubscription.transportType=MessengerTransportType.SMS
                        smsSubscriptions.add(powerUsageSubscription)
                    }
                    MessengerTransportType.EMAIL -> {
                        powerUsageSubscription.transportType=MessengerTransportType.EMAIL
                        emailSubscriptions.add(powerUsageSubscription)
                    }
                    MessengerTransportType.IVR -> {
                        powerUsageSubscription.transportType=MessengerTransportType.IVR
                        ivrSubscriptions.add(powerUsageSubscription)
                    }
                    else -> {}
                }
            }
        } ?: run {
            this.allAccountNumbers.forEach { accountNum ->
                addComplexContacts(transportType, accountNum, contact)
            }
            val powerUsageSubscription= PowerUsageSubscription(complexEventSubscription, contact)
            // acceptAllNode makes containsAllAccounts treat this subscription as covering every
            // account.
            powerUsageSubscription.acceptAllNode=true
            when(transportType) {
                MessengerTransportType.SMS -> {
                    powerUsageSubscription.transportType=MessengerTransportType.SMS
                    smsSubscriptions.add(powerUsageSubscription)
                }
                MessengerTransportType.EMAIL -> {
                    powerUsageSubscription.transportType=MessengerTransportType.EMAIL
                    emailSubscriptions.add(powerUsageSubscription)
                }
                MessengerTransportType.IVR -> {
                    powerUsageSubscription.transportType=MessengerTransportType.IVR
                    ivrSubscriptions.add(powerUsageSubscription)
                }
                else -> {}
            }
        }
    }
    /**
     * A null node or null value changes nothing, and unknown keys are ignored. A repeated
     * threshold key keeps the last value, while account numbers and meter ids are appended.
     */
    fun modifySubscription(
        subscription:PowerUsageSubscription,
        messengerFilterNodes:EventFilterChildren?,
        transportType: MessengerTransportType,
        contact:String
    ) {
        val key=messengerFilterNodes?.key
        messengerFilterNodes?.let { filterNode ->
            filterNode.value?.let { value ->
                when(key) {
                    // An account leaf both records the number on the subscription and registers
                    // the contact for that account.
                    ACCOUNT_NUMBER_IDENTIFIER -> {
                        subscription.accountNumbers.add(value)
                        addComplexContacts(
                            transportType,
                            value,
                            contact
                        )
                    }
                    METER_NUMBER -> {
                        subscription.meterBaseIds.add(value)
                    }
                    HOURLY_HIGH -> {
                        subscription.hourlyHighThreshold = value
                    }
                    HOURLY_LOW -> {
                        subscription.hourlyLowThreshold=value
                    }
                    DAILY_HIGH -> {
                        subscription.dailyHighThreshold=value
                    }
                    DAILY_LOW -> {
                        subscription.dailyLowThreshold=value
                    }
                }
            }
        }
    }
    /**
     * Leaves at any depth all feed the same subscription, so one event subscription yields exactly
     * one PowerUsageSubscription.
     */
    fun evaluateChildren(
        children: Set<EventFilterChildren>,
        contact: String,
        transportType: MessengerTransportType,
        subscription:PowerUsageSubscription
        ) {
        children.forEach { messengerFilterNodes ->
            when {
                (!messengerFilterNodes.children.isNullOrEmpty()) -> {
                    evaluateChildren(messengerFilterNodes.children!!, contact, transportType, subscription)
                }
                else -> modifySubscription(subscription,messengerFilterNodes, transportType, contact)
            }
        }
    }

    /**
     * Returns true for an empty list. Otherwise any non-accept-all subscription missing any known
     * account makes it false: with accounts 1 and 2, subscriptions {1,2} and {1} give false.
     */
    fun containsAllAccounts(subscriptionList:List<PowerUsageSubscription>):Boolean {
        var containsAll = true
        if(!subscriptionList.isEmpty()) {
            this.allAccountNumbers.forEach { accountNum ->
                subscriptionList.forEach { subscription ->
                    if (!subscription.acceptAllNode && !subscription.accountNumbers.contains(
                            accountNum
                        )
                    ) {
                        containsAll = false
                    }
                }
            }
        }
        return containsAll
    }

    /**
     * The contact map is not read; the result comes only from the stored list for this transport,
     * and any other transport gives true.
     */
    override fun allAccountContactsEqual(
        accountTocontactList: HashMap<String?, MutableList<String>>,
        transportType: MessengerTransportType
    ): Boolean {
        var containsAll = true
        when(transportType) {
            MessengerTransportType.SMS -> {
                containsAll=containsAllAccounts(smsSubscriptions)
            }
            MessengerTransportType.EMAIL -> {
                containsAll=containsAllAccounts(emailSubscriptions)
            }
            MessengerTransportType.IVR -> {
                containsAll=containsAllAccounts(ivrSubscriptions)
            }
            else -> {}
        }
        return containsAll
    }

    /**
     * Builds a new list each call, ordered SMS, then email, then IVR.
     */
    override fun getPowerUsageSubscriptions(): java.util.ArrayList<PowerUsageSubscription> {
        val subscriptionList= ArrayList<PowerUsageSubscription>()
        subscriptionList.addAll(smsSubscriptions)
        subscriptionList.addAll(emailSubscriptions)
        subscriptionList.addAll(ivrSubscriptions)
        return subscriptionList
    }

    override fun getBudgetAlertSubscriptions(): java.util.ArrayList<BudgetAlertSubscription> {
        return ArrayList()
    }
}
