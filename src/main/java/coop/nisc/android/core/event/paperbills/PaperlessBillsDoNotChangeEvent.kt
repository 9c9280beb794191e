/*
 * Marker event without fields, so only its type carries meaning.
 */
package coop.nisc.android.core.event.paperbills

class PaperlessBillsDoNotChangeEvent
