/*
 * Picks the speed tests to offer for a CpeConfiguration. Device tests depend on whether the
 * current Wi-Fi SSID matches any configured network, while home tests follow the configuration's
 * own flags.
 */
package coop.nisc.android.core.extensions

import android.content.Context
import android.net.wifi.WifiManager

import coop.nisc.android.core.smarthubwifi.pojo.CpeConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.SpeedTestTask

import java.util.HashSet
import java.util.Locale

fun CpeConfiguration.isConnectedToHomeWifi(context: Context?): Boolean {
    // A null context, or a service that is not a WifiManager, leaves wifi null, so the function
    // falls through to false.
    val wifi = context?.getSystemService(Context.WIFI_SERVICE).let {
        if (it is WifiManager) it else null
    }
    wifi?.apply {
        // Android reports the SSID wrapped in double quotes, so the quotes are stripped and case
        // is ignored; a reported "Home" with quotes matches a stored home.
        val ssid = connectionInfo.ssid.replace("\"", "")
        if (wifiSettingsMap.any { (_, value) -> value.ssid.toLowerCase(Locale.ROOT) == ssid.toLowerCase(Locale.ROOT) }) {
            return true
        }
    }
    return false
}

fun CpeConfiguration.getSpeedTestTasks(context: Context?, allowDeviceSpeedTest: Boolean) =
            HashSet<SpeedTestTask>().apply {
                if (isConnectedToHomeWifi(context) && allowDeviceSpeedTest) {
                    add(SpeedTestTask.DEVICE_DOWNLOAD)
                    add(SpeedTestTask.DEVICE_UPLOAD)
                }
                if (speedTestDownloadEnabled) {
                    add(SpeedTestTask.HOME_DOWNLOAD)
                }
                if (speedTestUploadEnabled) {
                    add(SpeedTestTask.HOME_UPLOAD)
                }
            }

/**
 * Function form of [CpeConfiguration.isConnectedToHomeWifi], for callers that pass the
 * configuration as an argument.
 */
@JvmName("isConnectedToHomeWifiOf")
fun isConnectedToHomeWifi(cpeConfiguration: CpeConfiguration, context: Context?): Boolean =
    cpeConfiguration.isConnectedToHomeWifi(context)

/**
 * Function form of [CpeConfiguration.getSpeedTestTasks], for callers that pass the configuration as
 * an argument.
 */
@JvmName("getSpeedTestTasksOf")
fun getSpeedTestTasks(cpeConfiguration: CpeConfiguration, context: Context?, allowDeviceSpeedTest: Boolean) =
    cpeConfiguration.getSpeedTestTasks(context, allowDeviceSpeedTest)
