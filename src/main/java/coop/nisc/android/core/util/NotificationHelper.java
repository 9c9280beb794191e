/*
 * Wraps a context to post and cancel notifications through a single NotificationManager fetched on
 * first use. On Android 8 and later, the constructor registers the primary channel. On Android 13
 * and later, posting is skipped when the notification permission has not been granted.
 */
package coop.nisc.android.core.util;

import android.Manifest;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.os.Build;

import javax.inject.Inject;

public class NotificationHelper extends ContextWrapper {

  public static final String PRIMARY_CHANNEL = "primary";

  private NotificationManager manager;

  @Inject
  public NotificationHelper(Context base) {
    super(base);

    // Runs for each new instance. Creating a channel whose id already exists does not make a
    // second one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel =
          new NotificationChannel(PRIMARY_CHANNEL, "Primary", NotificationManager.IMPORTANCE_DEFAULT);
      notificationChannel.setLightColor(Color.GREEN);
      // Private visibility hides the notification's content on a secure lock screen.
      notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
      getManager().createNotificationChannel(notificationChannel);
    }
  }

  /**
   * The notification is dropped without any error when the permission is missing on Android 13 and
   * later.
   */
  public void notify(int id, Notification notification) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
        !UtilPermission.hasPermission(getApplicationContext(), Manifest.permission.POST_NOTIFICATIONS)) {
      return;
    }

    getManager().notify(id, notification);
  }

  public void cancel(int id) {
    getManager().cancel(id);
  }

  /**
   * Fetched on first use and cached for later calls.
   */
  private NotificationManager getManager() {
    if (manager == null) {
      manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    return manager;
  }
}
