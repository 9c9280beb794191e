/*
 * Declares the contract for turning notification, alert and three kinds of subscription JSON
 * streams into lists. GsonCourierNotificationConsumer implements it with Gson. It returns empty
 * lists rather than null, and removes notifications without an id and alerts without a title.
 */
package coop.nisc.android.core.server.consumer;

import coop.nisc.android.core.notification.NiscAlert;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription;
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription;
import coop.nisc.android.core.pojo.messenger.notification.SmarthubAdvancedSubscription;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public interface NotificationConsumer {
    List<NiscNotification> getNotifications(InputStream json) throws IOException;

    List<NiscAlert> getAlerts(InputStream json) throws IOException;

    List<EventCategorySubscription> getCondensedSubscriptions(InputStream json) throws IOException;

    List<SmarthubAdvancedSubscription> getAdvancedSubscriptions(InputStream json) throws IOException;

    List<EventSubscription> getComplexSubscriptions(InputStream json) throws IOException;
}
