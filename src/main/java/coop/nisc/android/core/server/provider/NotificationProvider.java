/*
 * Declares reading alerts and notifications, updating a notification's status by id, and saving or
 * deleting a user's event subscriptions. The save methods come in two shapes. Bulk saves take a
 * user id and a Set of subscriptions and return a List of that same type. Single-kind saves take a
 * user id and a typed save request and return a List of EventSubscription; these cover payment
 * reminders, power usage, prepaid balance cut-off and budget alerts. Every method throws
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.notification.NiscAlert;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.notification.NotificationStatus;
import coop.nisc.android.core.pojo.messenger.notification.BudgetAlertSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription;
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription;
import coop.nisc.android.core.pojo.messenger.notification.PaymentReminderSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.PowerUsageSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.PrepaidBalanceCutOffSaveRequest;
import coop.nisc.android.core.pojo.messenger.notification.SmarthubAdvancedSubscription;
import coop.nisc.android.core.server.response.DataProviderException;

import java.util.List;
import java.util.Set;

public interface NotificationProvider {
    /**
     * Alerts and notifications are fetched by separate calls that take no parameters, so no user
     * or account is passed in.
     */
    List<NiscAlert> getAlerts() throws DataProviderException;

    List<NiscNotification> getNotifications() throws DataProviderException;

    /**
     * Status changes are addressed by a String id and report success only as a boolean.
     */
    boolean updateStatus(String id, NotificationStatus notificationStatus) throws DataProviderException;

    /**
     * The input is a Set, so entries equal under the element's equals collapse to one before the
     * call; the result is a List.
     */
    List<SmarthubAdvancedSubscription> saveAdvancedSubscriptionsForUser(String  registeredUserId,
                                                                        Set<SmarthubAdvancedSubscription> advancedSubscriptions) throws DataProviderException;

    List<EventCategorySubscription> saveEventCategorySubscriptionsForUser(String  registeredUserId,
                                                                          Set<EventCategorySubscription> eventCategorySubscriptions)
            throws DataProviderException;

    List<EventSubscription> savePaymentReminderSubscription(String  registeredUserId,
                                                            PaymentReminderSaveRequest saveRequest)
            throws DataProviderException;

    /**
     * Deletion takes the subscription object itself rather than an id, and returns the same List
     * of EventSubscription type that the typed saves return.
     */
    List<EventSubscription> deleteSubscription(EventSubscription eventSubscription) throws DataProviderException;

    /**
     * The power usage, prepaid and budget alert saves take a plain String user id, like the
     * registeredUserId strings above.
     */
    List<EventSubscription> savePowerUsageSubscription(String userId, PowerUsageSaveRequest saveRequest)
            throws DataProviderException;

    List<EventSubscription> savePrepaidSubscription(String userId, PrepaidBalanceCutOffSaveRequest saveRequest)
            throws DataProviderException;

    List<EventSubscription> saveBudgetAlertSubscription(String userId, BudgetAlertSaveRequest saveRequest)
            throws DataProviderException;
}
