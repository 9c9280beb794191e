/*
 * Records analytics events for page views, generic events and button clicks. Each public track
 * method logs the event, builds an AnalyticsUser from device, app and preference data, and passes
 * both to trackWithWorker. On the IO dispatcher, trackWithWorker writes the pair as JSON to a file
 * in an analytics folder under the internal files directory. It then enqueues a one-time
 * AnalyticsWorker request that carries that file's path. A tracking UUID kept in the global
 * preferences is created on first use and reused after that.
 */
package coop.nisc.android.core.model

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.extensions.applicationScope
import coop.nisc.android.core.extensions.getApplicationDisplayName
import coop.nisc.android.core.extensions.getApplicationVersionNumber
import coop.nisc.android.core.extensions.toSha512Hash
import coop.nisc.android.core.extensions.preferences.getRegisteredEmail
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.analytics.AnalyticsUser
import coop.nisc.android.core.pojo.analytics.ButtonEvent
import coop.nisc.android.core.pojo.analytics.GenericEvent
import coop.nisc.android.core.pojo.analytics.PageViewEvent
import coop.nisc.android.core.pojo.analytics.TrackingEvent
import coop.nisc.android.core.pojo.analytics.TrackingType
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.service.AnalyticsWorker
import coop.nisc.android.core.util.UtilFile
import com.google.gson.Gson
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AnalyticsModel @Inject
    constructor(
        val appContext: Context,
        val globalPreferences: SharedPreferences,
        val preferenceManager: PreferenceManager,
        val serviceProviderContext: ServiceProviderContext,
        val gson: Gson) {

    fun trackPageView(pageName: String, className: String) {
        Logger.i(AnalyticsModel::class.java, "Tracking page view: $pageName")

        val event = PageViewEvent(pageName, className)
        val user  = buildUser()

        trackWithWorker(event, user, TrackingType.PAGE_VIEW)
    }

    fun trackGenericEvent(event: GenericEvent) {
        Logger.i(AnalyticsModel::class.java, "Tracking ${event.eventName} triggered from ${event.pageName}")

        val user = buildUser()

        trackWithWorker(event, user, TrackingType.GENERIC)
    }

    fun trackButtonEvent(event: ButtonEvent) {
        Logger.i(AnalyticsModel::class.java, "Tracking ${event.description} button click from ${event.pageName}")

        val user = buildUser()

        trackWithWorker(event, user, TrackingType.BUTTON)
    }

    // Returns at once. The file write and the enqueue run in a coroutine on the IO dispatcher, so
    // callers never see write errors. The work request is enqueued only after the file has been
    // written.
    private fun trackWithWorker(event: TrackingEvent, user: AnalyticsUser, type: TrackingType) {
        applicationScope.launch(Dispatchers.IO) {
            val eventFilePath = try {
                writeEventToFile(event, user, type)
            } catch (e: Throwable) {
                // An IO or security failure drops this one event after logging it. Any other
                // throwable is rethrown inside the coroutine, not to the caller.
                when (e) {
                    is IOException, is SecurityException -> {
                        Logger.e(AnalyticsModel::class.java, FILE_WRITE_FAIL_MSG)

                        // Continue program execution without sending event to servers
                        return@launch
                    }
                    else -> throw e
                }
            }
            // Only the file path goes into the work input, under the key filePath, and the event
            // itself does not.
            val workInputData = Data.Builder().putString("filePath", eventFilePath).build()
            val periodicAnalyticsWork = OneTimeWorkRequest.Builder(AnalyticsWorker::class.java)
                    .setInputData(workInputData)
                    .build()

            WorkManager.getInstance(appContext).enqueue(periodicAnalyticsWork)
        }
    }

    // Writes one event per file and returns its absolute path. The event is first serialized to a
    // JSON string. That string is then embedded, with the user and the type's ordinal, in an
    // EventFileData that is serialized again, so the event appears as a nested string.
    private fun writeEventToFile(event: TrackingEvent, user: AnalyticsUser, type: TrackingType): String {
        // Stores the enum ordinal, so reordering the TrackingType constants changes what those
        // saved numbers mean.
        val eventFileData = AnalyticsWorker.EventFileData(user, type.ordinal, gson.toJson(event))
        val analyticsDir  = File("${UtilFile.getInternalFilesDir(appContext).canonicalPath}/analytics")
        var eventFile: File

        if (!analyticsDir.exists()) {
            analyticsDir.mkdirs()
        }

        // The file is named by the current time in milliseconds, giving a name such as
        // event_<millis>.json.
        eventFile = File("${analyticsDir.canonicalPath}/event_${System.currentTimeMillis()}.json")
        eventFile.createNewFile()

        // If writing fails, the partly written file is deleted before the exception propagates to
        // trackWithWorker, which treats it as a dropped event.
        try {
            eventFile.writeText(gson.toJson(eventFileData))
        } catch (e: Throwable) {
            UtilFile.delete(eventFile)
            throw e
        }

        return eventFile.absolutePath
    }

    // Gathers every field fresh for each event, so a change of domain, registered email or locale
    // shows up in the next event.
    private fun buildUser(): AnalyticsUser {
        val domain = serviceProviderContext.currentDomain
        val userId = getUserId(domain)
        val trackingUUID = getTrackingUUID()
        val applicationVersionNumber = getApplicationVersionNumber(appContext)
        val applicationDisplayName = getApplicationDisplayName(appContext)
        val userDeviceBrand = Build.BRAND
        val userDeviceModel = Build.MODEL
        val userDeviceOsVersion = "Android-${Build.VERSION.RELEASE}"
        // Lower-cases the language tag using the root locale, so en-US becomes en-us whatever the
        // device locale is.
        val userDeviceLanguageTag = Locale.getDefault().toLanguageTag().toLowerCase(Locale.ROOT)

        return AnalyticsUser(
                userId,
                domain,
                trackingUUID,
                applicationVersionNumber,
                applicationDisplayName,
                userDeviceBrand,
                userDeviceModel,
                userDeviceOsVersion,
                userDeviceLanguageTag)
    }

    private fun getUserId(domain: String?): String {
        val email: String? = preferenceManager.providerPreferences?.let { getRegisteredEmail(it) }
        val userId: String = if (!domain.isNullOrBlank() && !(email.isNullOrBlank())) {
            email + domain
        } else {
            getTrackingUUID()
        }

        return userId.toSha512Hash()
    }

    // Returns the stored UUID, or creates and stores one on the first call. buildUser may call
    // this twice for one event. Because apply updates the in-memory preferences at once, both
    // calls return the same value.
    private fun getTrackingUUID(): String {
        val storedTrackingUUID : String? = globalPreferences.getString("trackingUuid", null)
        return storedTrackingUUID ?: generateUUID()
    }

    private fun generateUUID(): String {
        val uuid = UUID.randomUUID().toString()
        // apply writes to disk in the background, but later getString calls see the new value
        // immediately.
        this.globalPreferences.edit().putString("trackingUuid", uuid).apply()

        return uuid
    }

    companion object {
        private const val FILE_WRITE_FAIL_MSG = "Attempt to write event data to file for AnalyticsWorker failed."
    }
}
