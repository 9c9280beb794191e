/*
 * Names each Wi-Fi band choice, with its display text held in value.
 */
package coop.nisc.android.core.smarthubwifi.pojo

enum class WifiBand(val value: String) {
    WIFI_24G("2.4 GHz"),
    WIFI_50G("5 GHz"),
    WIFI_24G_GUEST("Guest 2.4 GHz"),
    WIFI_50G_GUEST("Guest 5 GHz"),
    WIFI_24G_AND_50G("2.4 GHz & 5 GHz"),
    WIFI_24G_AND_50G_GUEST("2.4 GHz & 5 GHz Guest")
}
