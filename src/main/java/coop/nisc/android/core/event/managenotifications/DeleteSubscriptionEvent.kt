/*
 * Event payload holding one EventSubscription to delete, with no logic.
 */
package coop.nisc.android.core.event.managenotifications

import coop.nisc.android.core.pojo.messenger.notification.EventSubscription

class DeleteSubscriptionEvent(val subscription: EventSubscription)
