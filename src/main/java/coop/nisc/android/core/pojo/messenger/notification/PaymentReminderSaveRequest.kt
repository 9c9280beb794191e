/*
 * Carries a payment reminder save: the ordered per-account invoice settings, plus subscriptions,
 * definition, event name, contacts and transport-to-account entries passed unchanged to
 * ComplexSaveRequest.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import java.util.LinkedList

class PaymentReminderSaveRequest (
    val accountToInvoiceSettings:LinkedList<AccountInvoiceSettings>,
    subscriptions:HashSet<EventSubscription>,
    notificationDefinition: NotificationDefinition,
    eventName :String,
    contacts:Set<RegisteredContact>,
    transportToAccounts: Collection<TransportAccountEntry>
): ComplexSaveRequest(subscriptions, notificationDefinition, eventName, contacts,transportToAccounts ) {
}
