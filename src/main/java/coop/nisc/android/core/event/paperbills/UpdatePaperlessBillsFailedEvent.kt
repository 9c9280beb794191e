/*
 * Marker event with no fields or behavior, so its type is the whole message.
 */
package coop.nisc.android.core.event.paperbills

class UpdatePaperlessBillsFailedEvent
