package coop.nisc.android.core.smarthubwifi.event

import coop.nisc.android.core.smarthubwifi.pojo.Alert

/**
 * Carries the device alert the user tapped, for receivers to show its details.
 */
class DeviceAlertEvent(val alert: Alert)
