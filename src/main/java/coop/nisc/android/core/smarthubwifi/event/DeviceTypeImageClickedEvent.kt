/*
 * An event that carries only an Int position, set once when the event is built.
 */
package coop.nisc.android.core.smarthubwifi.event

class DeviceTypeImageClickedEvent(val position: Int)
