/*
 * An event that carries one ConnectedDevice, fixed when the event is built and read through a val.
 */
package coop.nisc.android.core.smarthubwifi.event

import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice

class ConnectedDeviceEvent(val connectedDevice: ConnectedDevice)
