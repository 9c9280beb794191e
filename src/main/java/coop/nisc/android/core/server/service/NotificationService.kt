package coop.nisc.android.core.server.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import coop.nisc.android.core.database.repository.NotificationRepository
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.server.provider.NotificationProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.IntentFactory

import javax.inject.Inject

/**
 * Pulls the user's courier notifications into the local notification store. The provider asks only
 * for events newer than the latest one stored, so a forced refetch first empties the store and
 * downloads the whole window again. When done, ACTION_RELOAD_NOTIFICATIONS is broadcast within the
 * app so open screens can reload the stored notifications.
 */
class NotificationService : AbstractJobIntentService() {

    @Inject lateinit var notificationProvider: NotificationProvider
    @Inject lateinit var notificationRepository: NotificationRepository

    override fun onHandleWork(intent: Intent) {
        if (intent.action != ACTION_GET_NOTIFICATIONS) {
            return
        }
        val forceRefetch = intent.getBooleanExtra(EXTRA_FORCE_NOTIFICATION_REFETCH, false)
        try {
            if (forceRefetch) {
                notificationRepository.clear()
            }
            val notifications = notificationProvider.notifications
            notificationRepository.add(notifications, null)
        } catch (e: DataProviderException) {
            Logger.w(NotificationService::class.java, "Notification download failed", e)
        }

        sendBroadcast(Intent(ACTION_RELOAD_NOTIFICATIONS).setPackage(packageName))
    }

    companion object {
        private const val JOB_ID = 1

        private const val ACTION_GET_NOTIFICATIONS = "coop.nisc.android.core.intent.action.ACTION_GET_NOTIFICATIONS"
        private const val ACTION_RELOAD_NOTIFICATIONS = "coop.nisc.android.core.intent.action.RELOAD_NOTIFICATION"
        private const val EXTRA_FORCE_NOTIFICATION_REFETCH = "coop.nisc.android.core.forceNotificationRefetch"

        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, NotificationService::class.java, JOB_ID, work)
        }

        /**
         * Pulls the notifications that are new since the last download.
         */
        @JvmStatic
        fun enqueueWork(context: Context) {
            enqueueWork(context, IntentFactory.getPullNotificationIntent(context, false))
        }
    }
}
