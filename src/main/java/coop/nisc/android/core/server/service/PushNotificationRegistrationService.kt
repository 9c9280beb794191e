/*
 * A JobIntentService job that fetches the Firebase Messaging token, blocking the worker thread
 * until it arrives. It sends the token through DeviceRegistrationProvider and, on REGISTERED,
 * records a flag in the provider preferences. The base class injects both dependencies before
 * onHandleWork runs, and enqueueWork sends every request through one job id.
 */
package coop.nisc.android.core.server.service

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.device.PushRegistrationStatus
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.DeviceRegistrationProvider

import javax.inject.Inject

/**
 * Registers this device's push token with the portal. HomeActivity enqueues it while the provider
 * preferences do not yet record the token as sent and Google Play services are available; a
 * successful registration records it, so it is sent once per provider.
 */
class PushNotificationRegistrationService : AbstractJobIntentService() {

    @Inject lateinit var deviceRegistrationProvider: DeviceRegistrationProvider
    @Inject lateinit var preferenceManager: PreferenceManager

    /**
     * The intent's contents are not read; any enqueued intent triggers one registration attempt.
     */
    override fun onHandleWork(intent: Intent) {
        try {
            // Tasks.await rethrows a failed token task as an exception, which the catch below
            // logs.
            val pushToken = Tasks.await(FirebaseMessaging.getInstance().token)
            val status = deviceRegistrationProvider.register(pushToken)
            // Any other status leaves the flag unset and is not logged.
            if (status == PushRegistrationStatus.REGISTERED) {
                // apply writes asynchronously, so the flag is set in memory at once but may reach
                // disk later.
                preferenceManager.providerPreferences.edit()
                    .putBoolean(SENT_PUSH_TOKEN_TO_CLOUD_PORTAL, true)
                    .apply()
            }
        } catch (e: Exception) {
            // A missing token or a failed request leaves the flag unset, so the next start of
            // HomeActivity tries again.
            Logger.w(PushNotificationRegistrationService::class.java, "Push token registration failed", e)
        }
    }

    companion object {
        private const val JOB_ID = 2
        private const val SENT_PUSH_TOKEN_TO_CLOUD_PORTAL = "sentPushTokenToCloudPortal"

        @JvmStatic
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, PushNotificationRegistrationService::class.java, JOB_ID, work)
        }
    }
}
