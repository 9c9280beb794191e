/*
 * Event payload holding one BudgetAlertSubscription to delete, with no logic.
 */
package coop.nisc.android.core.event.managenotifications

import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSubscription

class DeleteBudgetAlertSubscriptionEvent(val subscription: BudgetAlertSubscription)
