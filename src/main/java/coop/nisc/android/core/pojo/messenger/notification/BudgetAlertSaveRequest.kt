/*
 * Holds everything needed to save budget alert subscriptions: the subscriptions, notification
 * definition, event name, transports and parameter settings, all as private constructor properties
 * with no behavior of their own.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.messenger.MessengerTransport
import java.util.LinkedList

class BudgetAlertSaveRequest(
    private val subscriptions: HashSet<EventSubscription>,
    private val notificationDefinition: NotificationDefinition,
    private val eventName: String,
    private val messengerTransports: LinkedList<MessengerTransport>,
    private val notificationParameterSettings: Map<String, List<String>>
)
