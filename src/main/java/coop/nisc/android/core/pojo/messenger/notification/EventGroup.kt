/*
 * Names three groups of events; no data or behaviour is attached.
 */
package coop.nisc.android.core.pojo.messenger.notification

enum class EventGroup {
    NORMAL_EVENTS,
    CUSTOM_EVENTS,
    OPEN_EVENTS
}
