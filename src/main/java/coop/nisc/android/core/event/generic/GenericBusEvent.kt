/*
 * Event payload holding one task string and adding no logic of its own.
 */
package coop.nisc.android.core.event.generic

class GenericBusEvent(val task: String)
