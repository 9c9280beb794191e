/*
 * Holds the data for a power usage save: subscriptions, definition, event name, transports,
 * parameter settings keyed by name with value lists, and meter-to-external-meter-base-id mappings.
 */
package coop.nisc.android.core.pojo.messenger.notification

import coop.nisc.android.core.pojo.messenger.MessengerTransport
import java.util.LinkedList

class PowerUsageSaveRequest(
    private val subscriptions:HashSet<EventSubscription>,
    private val notificationDefinition:NotificationDefinition,
    private val eventName : String,
    private val messengerTransports : LinkedList<MessengerTransport>,
    private val notificationParameterSettings : Map<String, List<String>>,
    private val metersToExternalMeterBaseIds : Map<String,String>

)
