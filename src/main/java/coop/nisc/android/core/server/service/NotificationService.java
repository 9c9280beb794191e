/*
 * A JobIntentService job that, for the get action, optionally empties the NotificationRepository,
 * fetches notifications through NotificationProvider, adds them to the repository and then
 * broadcasts a reload. The base class injects both dependencies before onHandleWork runs, and
 * JobIntentService handles enqueued intents one at a time on a background thread.
 */
package coop.nisc.android.core.server.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.notification.NiscNotification;
import coop.nisc.android.core.server.provider.NotificationProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.util.IntentFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Pulls the user's courier notifications into the local notification store. The provider asks only
 * for events newer than the latest one stored, so a forced refetch first empties the store and
 * downloads the whole window again. When done, ACTION_RELOAD_NOTIFICATIONS is broadcast within the
 * app so open screens can reload the stored notifications.
 */
public class NotificationService extends AbstractJobIntentService {

    /**
     * JobIntentService needs one fixed id for all work enqueued to this class;
     * PushNotificationRegistrationService uses 2.
     */
    private static final int JOB_ID = 1;

    private static final String ACTION_GET_NOTIFICATIONS = "coop.nisc.android.core.intent.action.ACTION_GET_NOTIFICATIONS";
    private static final String ACTION_RELOAD_NOTIFICATIONS = "coop.nisc.android.core.intent.action.RELOAD_NOTIFICATION";
    private static final String EXTRA_FORCE_NOTIFICATION_REFETCH = "coop.nisc.android.core.forceNotificationRefetch";

    @Inject NotificationProvider notificationProvider;
    @Inject NotificationRepository notificationRepository;

    /**
     * Callers must supply an intent with the get action, or onHandleWork ignores it.
     */
    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, NotificationService.class, JOB_ID, work);
    }

    /**
     * Pulls the notifications that are new since the last download.
     */
    public static void enqueueWork(Context context) {
        enqueueWork(context, IntentFactory.getPullNotificationIntent(context, false));
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        // An intent with another action ends here without the reload broadcast.
        if (!ACTION_GET_NOTIFICATIONS.equals(intent.getAction())) {
            return;
        }
        boolean forceRefetch = intent.getBooleanExtra(EXTRA_FORCE_NOTIFICATION_REFETCH, false);
        try {
            if (forceRefetch) {
                // If the download below then fails, the store stays empty until a later run
                // succeeds.
                notificationRepository.clear();
            }
            List<NiscNotification> notifications = notificationProvider.getNotifications();
            notificationRepository.add(notifications);
        } catch (DataProviderException e) {
            Logger.w(NotificationService.class, "Notification download failed", e);
        }

        // Sent after success and after a caught failure alike; setPackage limits delivery to
        // receivers in this app's package.
        sendBroadcast(new Intent(ACTION_RELOAD_NOTIFICATIONS).setPackage(getPackageName()));
    }
}
