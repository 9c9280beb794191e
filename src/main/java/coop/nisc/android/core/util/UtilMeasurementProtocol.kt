/*
 * Turns an analytics user and one tracking event into a GA4 Measurement Protocol request body,
 * built in a single EventData.Builder chain. The user supplies the client id, the user id and a
 * set of user properties. The event supplies its name, its time and a few params chosen by its
 * concrete type. Its time is held in milliseconds and sent in microseconds, so 1 500 ms becomes 1
 * 500 000. Sending the finished EventData is not done here.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.pojo.analytics.AnalyticsUser
import coop.nisc.android.core.pojo.analytics.ButtonEvent
import coop.nisc.android.core.pojo.analytics.EventData
import coop.nisc.android.core.pojo.analytics.GenericEvent
import coop.nisc.android.core.pojo.analytics.PageViewEvent
import coop.nisc.android.core.pojo.analytics.TrackingEvent
import java.util.concurrent.TimeUnit

/**
 * Builds the GA4 Measurement Protocol request body for one tracked event and holds the app's
 * default API secret and measurement id.
 */
object UtilMeasurementProtocol {

    /**
     * API secret of the app's default GA4 data stream. Placeholder: no key is configured in this
     * build.
     */
    const val apiSecret = ""

    /**
     * Measurement id of the app's default GA4 data stream. Placeholder: no id is configured in
     * this build.
     */
    const val measurementId = ""

    /**
     * Param keys shared by the event types below, so a page name from a GenericEvent and one from
     * a ButtonEvent go out under the same key.
     */
    private const val PARAM_DESCRIPTION = "description"
    private const val PARAM_VALUE = "value"
    private const val PARAM_PAGE_NAME = "page_name"
    private const val PARAM_PAGE_CLASS = "page_class"

    /**
     * One request holding the single event: the tracking UUID is the client id, the hashed user id
     * is the user id, and the user's app and device details go in as user properties.
     */
    fun buildEventData(user: AnalyticsUser, event: TrackingEvent): EventData =
        EventData.Builder(user.trackingUUID)
            .setUserId(user.userId)
            .setEventTimestamp(TimeUnit.MILLISECONDS.toMicros(event.eventTime))
            .setUserProperties {
                // coop_domain is only sent when the user has one; the other six properties are
                // always written with whatever values the user holds.
                user.coopDomain?.let { property("coop_domain", it) }
                property("app_version", user.appVersion)
                property("app_name", user.appName)
                property("device_brand", user.deviceBrand)
                property("device_model", user.deviceModel)
                property("os_version", user.osVersion)
                property("language", user.language)
            }
            .addEvent(event.eventName) {
                // Params depend on the event's runtime type. As a when statement with no else, an
                // event of any other TrackingEvent type is sent with its name alone. Null optional
                // fields of GenericEvent and ButtonEvent are skipped rather than sent empty, while
                // a PageViewEvent always sends both page params.
                when (event) {
                    is GenericEvent -> {
                        event.description?.let { param(PARAM_DESCRIPTION, it) }
                        // The value goes out as a Long through toLong, whatever numeric type the
                        // event holds it in.
                        event.value?.let { param(PARAM_VALUE, it.toLong()) }
                        event.pageName?.let { param(PARAM_PAGE_NAME, it) }
                        event.pageClass?.let { param(PARAM_PAGE_CLASS, it) }
                    }
                    is PageViewEvent -> {
                        param(PARAM_PAGE_NAME, event.pageName)
                        param(PARAM_PAGE_CLASS, event.pageClass)
                    }
                    is ButtonEvent -> {
                        param(PARAM_DESCRIPTION, event.description)
                        event.pageName?.let { param(PARAM_PAGE_NAME, it) }
                        event.pageClass?.let { param(PARAM_PAGE_CLASS, it) }
                    }
                }
            }
            .build()
}
