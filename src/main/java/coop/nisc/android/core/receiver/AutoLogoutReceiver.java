/*
 * Arms a one-shot wall-clock alarm 60 seconds ahead that broadcasts the auto-logout action, and
 * when the broadcast arrives, flags the application to log out. The static doAutoLogout switch,
 * set through setAutoLogout, decides whether scheduleAlarm arms anything at all. cancelAlarm runs
 * before each new alarm and again on receipt, so rescheduling replaces the pending alarm and does
 * not add a second one.
 */
package coop.nisc.android.core.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.intent.RequestCode;
import coop.nisc.android.core.log.impl.Logger;

public final class AutoLogoutReceiver extends BroadcastReceiver
{
    /**
     * Shared by every caller in the process and false by default, so scheduleAlarm only cancels
     * until setAutoLogout(true) is called.
     */
    private static boolean doAutoLogout = false;

    private static final long    INACTIVITY_INTERVAL = 60000L;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Logger.d(AutoLogoutReceiver.class, "Automatically logging out.");

        cancelAlarm(context);

        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // The partial wake lock keeps the CPU running while the logout flag is set, and the
        // one-second timeout releases it with no explicit release call.
        PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockAutoLogout");
        wakeLock.acquire(1000L);

        NiscMobileApplication.setShouldLogout(true);
    }

    public static void setAutoLogout(boolean log)
    {
        doAutoLogout = log;
    }

    public static void scheduleAlarm(Context context)
    {
        cancelAlarm(context);

        if(doAutoLogout)
        {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            Intent       receiverIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_AUTO_LOGOUT");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RequestCode.AUTO_LOGOUT, receiverIntent, PendingIntent.FLAG_IMMUTABLE);
            // RTC, not RTC_WAKEUP, so a sleeping device gets the alarm only when it next wakes;
            // scheduled at time T, it fires at T + 60000 ms or later.
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + INACTIVITY_INTERVAL, pendingIntent);
        }

    }

    public static void cancelAlarm(Context context)
    {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The action and request code must stay the same as in scheduleAlarm, or the cancel
        // matches no pending alarm.
        Intent       receiverIntent = new Intent("coop.nisc.android.core.intent.action.ACTION_AUTO_LOGOUT");
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, RequestCode.AUTO_LOGOUT, receiverIntent, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }
}
