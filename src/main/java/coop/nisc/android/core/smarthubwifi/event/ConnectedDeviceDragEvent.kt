/*
 * A marker event with no fields, so its type alone is what a receiver can react to.
 */
package coop.nisc.android.core.smarthubwifi.event

class ConnectedDeviceDragEvent()
