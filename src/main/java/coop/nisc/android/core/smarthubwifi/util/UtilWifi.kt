/*
 * Stateless helpers for the WiFi screens. They filter connected-device lists, pick a device label,
 * map an alert severity to a color resource, check whether any subscriber can manage devices, and
 * reset the WiFi managers held by the injector. Only clearWifiManagers touches shared state.
 */
package coop.nisc.android.core.smarthubwifi.util

import coop.nisc.android.core.R
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.Subscriber
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIOperationManager
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRebootManager
import coop.nisc.android.core.smarthubwifi.server.WIFISettingsManager
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager

class UtilWifi {
    companion object {
        /**
         * 59 minutes 47 seconds in milliseconds: 3,540,000 + 47,000 = 3,587,000.
         */
        val DEFAULT_REFRESH_TIME = 59 * 60 * 1000L + 47 * 1000L

        /**
         * Returns a new list that is never null. A null input yields an empty list, and input
         * order is kept.
         */
        fun getActiveNonHiddenConnectedDevices(
            connectedDevices: ArrayList<ConnectedDevice>?
        ): java.util.ArrayList<ConnectedDevice> {
            val devices = java.util.ArrayList<ConnectedDevice>()
            if (connectedDevices != null) {
                for (device in connectedDevices) {
                    // A device must be active and also not flagged hidden. An active hidden device
                    // is dropped here but kept by getActiveConnectedDevices.
                    if (device.shouldShowAsActive() && !device.hideDevice) {
                        devices.add(device)
                    }
                }
            }
            return devices
        }

        fun getActiveConnectedDevices(
            connectedDevices: ArrayList<ConnectedDevice>?
        ): java.util.ArrayList<ConnectedDevice> {
            val devices = java.util.ArrayList<ConnectedDevice>()
            if (connectedDevices != null) {
                for (device in connectedDevices) {
                    if (device.shouldShowAsActive()) {
                        devices.add(device)
                    }
                }
            }
            return devices
        }

        /**
         * Falls back from nickname to host name to IP address, and treats an empty string as
         * missing. For example, nickname "" with host name null returns ipAddr.
         */
        fun getDeviceDisplayName(connectedDevice: ConnectedDevice): String {
            if (connectedDevice.nickName != null && connectedDevice.nickName!!.length != 0) {
                return connectedDevice.nickName!!
            }
            return if (connectedDevice.hostName != null && connectedDevice.hostName!!.length != 0) {
                connectedDevice.hostName!!
            } else connectedDevice.ipAddr
        }

        /**
         * Returns a color resource id, not a resolved color. Severity 1 maps to error, 2 or 3 to
         * warning, and 4, 0 or any other value to ok_green.
         */
        fun getAlertSeverityColor(alertSeverity: Int): Int {
            return when (alertSeverity) {
                1 -> R.color.error_message
                3, 2 -> R.color.warning_yellow
                4 -> R.color.ok_green
                else -> R.color.ok_green
            }
        }

        /**
         * Stops at the first subscriber with customerManageableDevices set. A null or empty list
         * gives false.
         */
        fun entitledSubscribers(wifiSubscribers: List<Subscriber>?): Boolean {
            if (wifiSubscribers != null) {
                for (s in wifiSubscribers) {
                    if (s.customerManageableDevices) {
                        return true
                    }
                }
            }
            return false
        }

        fun clearWifiManagers() {
            // Each manager is looked up through the injector and cleared in turn.
            val projectModule = SmartHubToothpick.injector
            projectModule.getInstance(WIFIOperationManager::class.java).clear()
            projectModule.getInstance(WIFISpeedTestManager::class.java).clear()
            projectModule.getInstance(WIFIPollManager::class.java).clear()
            projectModule.getInstance(WIFISettingsManager::class.java).clear()
            projectModule.getInstance(WIFIAlertManager::class.java).clear()
            projectModule.getInstance(WIFIRebootManager::class.java).clear()
            projectModule.getInstance(WIFIUpdateConnectedDevicesManager::class.java).clear()
        }
    }
}
