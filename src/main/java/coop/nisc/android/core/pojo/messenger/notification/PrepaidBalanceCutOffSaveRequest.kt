/*
 * Bundles prepaid account summaries with the general save-request data: subscriptions,
 * notification definition, event name, contacts and transport-to-account entries. All of that data
 * is passed unchanged to ComplexSaveRequest.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.account.PrepaidAccountSummary
import coop.nisc.android.core.pojo.messenger.contact.RegisteredContact
import java.util.HashSet
import java.util.LinkedList

class PrepaidBalanceCutOffSaveRequest(
    val prepaidAccountSummaries : LinkedList<PrepaidAccountSummary>,
    subscriptions : HashSet<EventSubscription>,
    notificationDefinition : NotificationDefinition,
    eventName : String,
    contacts : Set<RegisteredContact>,
    transportToAccounts : Collection<TransportAccountEntry>
) : ComplexSaveRequest(
    subscriptions, notificationDefinition, eventName, contacts, transportToAccounts
)
