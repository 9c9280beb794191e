/*
 * Builds the intent that asks NotificationService to fetch notifications, with an extra that says
 * whether to force a refetch.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.content.Intent;

import coop.nisc.android.core.server.service.NotificationService;

public final class IntentFactory {

    private IntentFactory() {}

    public static Intent getPullNotificationIntent(final Context context, final boolean forceRefetch) {
        return new Intent(context, NotificationService.class)
                .setAction("coop.nisc.android.core.intent.action.ACTION_GET_NOTIFICATIONS")
                .putExtra("coop.nisc.android.core.forceNotificationRefetch", forceRefetch);
    }

}
