/*
 * Parses notification, alert and subscription JSON streams into lists with the injected Gson,
 * giving an empty list when the parse yields null. Notifications and alerts are then pruned of
 * null entries and of entries missing their key field. The three subscription lists are returned
 * as parsed. Callers can rely on every returned notification having a notification id and every
 * alert having a title.
 */
package coop.nisc.android.core.server.consumer;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.notification.NiscAlert;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.pojo.messenger.notification.EventCategorySubscription;
import coop.nisc.android.core.pojo.messenger.notification.EventSubscription;
import coop.nisc.android.core.pojo.messenger.notification.SmarthubAdvancedSubscription;
import coop.nisc.android.core.util.UtilGson;
import coop.nisc.android.core.util.UtilObject;
import coop.nisc.android.core.util.UtilString;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class GsonCourierNotificationConsumer implements NotificationConsumer {
    private final Gson gson;

    @Inject
    GsonCourierNotificationConsumer(Gson gson) {
        this.gson = gson;
    }

    @Override
    public List<NiscNotification> getNotifications(InputStream json) throws IOException {
        // Gson builds an ArrayList for the List type, so the removeIf below can change it in
        // place.
        Type listType = new TypeToken<List<NiscNotification>>() {}.getType();
        List<NiscNotification> notificationsList = UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), listType),
                new ArrayList<>());
        // Drops null array slots and notifications with a null or empty id. For example,
        // [{"notificationId":"a"}, null, {"notificationId":""}] leaves only the "a" notification.
        notificationsList.removeIf(notification ->
                notification == null || UtilString.isNullOrEmpty(notification.getNotificationId()));
        return notificationsList;
    }

    @Override
    public List<NiscAlert> getAlerts(InputStream json) throws IOException {
        Type listType = new TypeToken<List<NiscAlert>>() {}.getType();
        List<NiscAlert> alertsList = UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), listType),
                new ArrayList<>());
        // Same pruning as for notifications, keyed on the title: null alerts and alerts with a
        // null or empty title are removed.
        alertsList.removeIf(alert -> alert == null || UtilString.isNullOrEmpty(alert.getTitle()));
        return alertsList;
    }

    @Override
    public List<EventCategorySubscription> getCondensedSubscriptions(InputStream json) throws IOException {
        // No filtering happens here or in the two subscription methods below, so null elements
        // inside the array pass through.
        return UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), new TypeToken<ArrayList<EventCategorySubscription>>() {
                }.getType()),
                new ArrayList<>());
    }

    @Override
    public List<SmarthubAdvancedSubscription> getAdvancedSubscriptions(InputStream json) throws IOException {
        return UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), new TypeToken<ArrayList<SmarthubAdvancedSubscription>>() {
                }.getType()),
                new ArrayList<>());
    }

    @Override
    public List<EventSubscription> getComplexSubscriptions(InputStream json) throws IOException {
        return UtilObject.defaultIfNull(
                gson.fromJson(UtilGson.toJsonReader(json), new TypeToken<ArrayList<EventSubscription>>() {
                }.getType()),
                new ArrayList<>());
    }
}
