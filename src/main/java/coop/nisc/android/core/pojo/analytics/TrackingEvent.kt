package coop.nisc.android.core.pojo.analytics

/**
 * This is the base class for all tracking events that will be logged.
 *
 * @param eventName           name of the event
 */
abstract class TrackingEvent(val eventName: String)
{
    /** Time when this event was created. */
    val eventTime = System.currentTimeMillis()
}
