/*
 * Abstract base for save requests. It fixes at construction the subscriptions, definition, event
 * name, contacts and transport-to-account entries that any subclass sends.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact

abstract class ComplexSaveRequest(
    val subscriptions: HashSet<EventSubscription>,
    val notificationDefinition: NotificationDefinition,
    val eventName: String,
    val contacts: Set<RegisteredContact>,
    val transportToAccounts: Collection<TransportAccountEntry>
)
