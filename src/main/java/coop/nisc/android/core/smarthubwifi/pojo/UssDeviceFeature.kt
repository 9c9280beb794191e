/*
 * Lists six feature constants; no values or behavior are attached to them.
 */
package coop.nisc.android.core.smarthubwifi.pojo

enum class UssDeviceFeature {
    WIFI_24G,
    WIFI_24G_GUEST,
    WIFI_5G,
    WIFI_5G_GUEST,
    CONNECTED_DEVICES,
    ALERTS
}
