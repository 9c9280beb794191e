/*
 * Sends one analytics event to the measurement protocol provider as background work, after the
 * event was queued as a JSON file on disk. doWork reads the file path from the input data, parses
 * and deletes the file, and maps the stored ordinal to a TrackingType. It then calls the matching
 * track method, which parses eventJson into its event class and builds EventData. trackWithGa4
 * sends that data to the default measurement id and also to the coop's own id when one is
 * configured.
 */
package coop.nisc.android.core.server.service

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.analytics.AnalyticsUser
import coop.nisc.android.core.pojo.analytics.ButtonEvent
import coop.nisc.android.core.pojo.analytics.EventData
import coop.nisc.android.core.pojo.analytics.GenericEvent
import coop.nisc.android.core.pojo.analytics.MobileAnalyticsSettings
import coop.nisc.android.core.pojo.analytics.PageViewEvent
import coop.nisc.android.core.pojo.analytics.TrackingType
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopSettings
import coop.nisc.android.core.server.provider.MeasurementProtocolProvider
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.util.UtilFile
import coop.nisc.android.core.util.UtilMeasurementProtocol
import java.io.File

class AnalyticsWorker(appContext: Context,
                      params: WorkerParameters) : CoroutineWorker(appContext, params) {

    private val measurementProtocolProvider: MeasurementProtocolProvider
    private val configManager: ConfigurationManager
    private val gson = Gson()

    /**
     * Dependencies come from the injector's scope, not from constructor injection, because
     * WorkManager creates this worker with only a context and parameters.
     */
    init {
        val scope = SmartHubToothpick.getInjector()
        measurementProtocolProvider = scope.getInstance(MeasurementProtocolProvider::class.java)
        configManager = scope.getInstance(ConfigurationManager::class.java)
    }

    override suspend fun doWork(): Result {
        //Get the file data
        val filePath = inputData.getString(DATA_FILE_PATH)
        // A work request without the file path key cannot be retried usefully, so it fails at
        // once.
        if (filePath == null) {
            Logger.w(AnalyticsWorker::class.java, String.format(INVALID_TRACKING_MSG, DATA_FILE_PATH))
            return Result.failure()
        } else {
            val eventFile = File(filePath)
            // The file is already deleted here, whether or not parsing succeeded.
            val eventFileData = readEventData(eventFile)
            if (eventFileData == null) {
                Logger.w(AnalyticsWorker::class.java, String.format(INVALID_TRACKING_MSG, DATA_FILE_PATH))
                return Result.failure()
            } else {
                // getOrNull turns an out-of-range ordinal, such as a negative value or one past
                // the last constant, into null instead of throwing.
                val eventType = TrackingType.values().getOrNull(eventFileData.eventTypeOrdinal)
                if (eventType == null) {
                    Logger.e(AnalyticsWorker::class.java, String.format(INVALID_TRACKING_MSG, "EventFileData.eventTypeOrdinal"))
                    return Result.failure()
                } else {
                    // Only provider and JSON errors are turned into failure here. Any other
                    // exception thrown by track leaves doWork uncaught.
                    try {
                        track(eventType, eventFileData)
                    } catch (e: DataProviderException) {
                        Logger.d(AnalyticsWorker::class.java, HTTP_CALL_FAILED_MSG)
                        return Result.failure()
                    } catch (e: JsonSyntaxException) {
                        Logger.e(AnalyticsWorker::class.java, e.message ?: "")
                        return Result.failure()
                    }
                }
            }
        }

        return Result.success()
    }

    private suspend fun track(eventType: TrackingType, eventFileData: EventFileData) {
        when (eventType) {
            TrackingType.GENERIC -> trackGenericEvent(eventFileData)
            TrackingType.PAGE_VIEW -> trackPageView(eventFileData)
            TrackingType.BUTTON -> trackButtonEvent(eventFileData)
        }
    }

    private suspend fun trackGenericEvent(eventFileData: EventFileData) {
        // A parse error is rethrown with the parameter name and the original exception as its
        // cause. doWork catches it and returns failure.
        val event = try {
            gson.fromJson(eventFileData.eventJson, GenericEvent::class.java)
        } catch (e: JsonSyntaxException) {
            //Rethrow with more detail
            val reason = String.format(INVALID_TRACKING_MSG, "EventFileData.eventJson")
            throw JsonSyntaxException(reason, e)
        }
        trackWithGa4(UtilMeasurementProtocol.buildEventData(eventFileData.user, event))
    }

    private suspend fun trackPageView(eventFileData: EventFileData) {
        val event = try {
            gson.fromJson(eventFileData.eventJson, PageViewEvent::class.java)
        } catch (e: JsonSyntaxException) {
            //Rethrow with more detail
            val reason = String.format(INVALID_TRACKING_MSG, "EventFileData.eventJson")
            throw JsonSyntaxException(reason, e)
        }
        trackWithGa4(UtilMeasurementProtocol.buildEventData(eventFileData.user, event))
    }

    private suspend fun trackButtonEvent(eventFileData: EventFileData) {
        val event = try {
            gson.fromJson(eventFileData.eventJson, ButtonEvent::class.java)
        } catch(e: JsonSyntaxException) {
            //Rethrow with more detail
            val reason = String.format(INVALID_TRACKING_MSG, "EventFileData.eventJson", e)
            throw JsonSyntaxException(reason)
        }
        trackWithGa4(UtilMeasurementProtocol.buildEventData(eventFileData.user, event))
    }

    /**
     * The event is always sent to the default id first. A configuration lookup failure only skips
     * the coop-specific send.
     */
    private suspend fun trackWithGa4(eventData: EventData) {
        val coopSettings: CoopSettings? = try {
            configManager.getCoopConfiguration()?.settings
        } catch (e: Exception) {
            // configuration unavailable, only the default tracking applies
            null
        }
        measurementProtocolProvider.trackEvent(
            UtilMeasurementProtocol.apiSecret,
            UtilMeasurementProtocol.measurementId,
            eventData)

        // additionally track to the coop's configured measurement id if present
        val mobileAnalyticsSettings: MobileAnalyticsSettings? = coopSettings?.mobileAnalyticsSettings
        if (mobileAnalyticsSettings != null) {
            with(mobileAnalyticsSettings) {
                // Both the secret and the id must be non-blank. If either is blank or whitespace,
                // the second send is skipped.
                if (!coopAndroidApiSecret.isBlank() && !coopAndroidMeasurementId.isBlank()) {
                    measurementProtocolProvider.trackEvent(
                        coopAndroidApiSecret,
                        coopAndroidMeasurementId,
                        eventData)
                }
            }
        }
    }

    /**
     * Reads and deletes the file
     */
    private suspend fun readEventData(eventFile: File): EventFileData? {
        // The finally block deletes the file when parsing succeeds, when it returns null after a
        // syntax error and when readText throws. A failed event is therefore never retried from
        // the same file.
        return try {
            gson.fromJson(eventFile.readText(), EventFileData::class.java)
        } catch (e: JsonSyntaxException) {
            return null
        } finally {
            try {
                UtilFile.delete(eventFile)
            } catch (se: SecurityException) {
                // A failed delete is only logged, so the parsed result is still returned.
                Logger.w(AnalyticsWorker::class.java, "Cannot delete temporary tracking event file", se)
            }
        }
    }

    companion object {
        const val FOLDER = "analytics"

        /**
         * Key in the worker's input data under which the caller stores the absolute path of the
         * event file.
         */
        const val DATA_FILE_PATH = "filePath"

        /**
         * Format string with one %s placeholder for the name of the missing or invalid parameter.
         */
        private const val INVALID_TRACKING_MSG = "Cannot track analytics, missing or invalid parameter: %s"
        private const val HTTP_CALL_FAILED_MSG = "Sending tracking event failed."
    }

    /**
     * A single event that has been serialized to disk.
     *
     * Holds the user and the event specific information.
     */
    data class EventFileData(
            val user: AnalyticsUser,
            val eventTypeOrdinal: Int,
            val eventJson: String)
}
