/*
 * Click event whose name is always EVENT_NAME, with an optional page name and page class.
 */
package coop.nisc.android.core.pojo.analytics

class ButtonEvent(
    val description: String,
    val pageName: String?,
    val pageClass: String?,
) : TrackingEvent(EVENT_NAME) {

    companion object {
        const val EVENT_NAME = "buttonClick"
    }
}
