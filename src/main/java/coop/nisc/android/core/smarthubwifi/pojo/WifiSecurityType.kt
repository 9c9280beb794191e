/*
 * Pairs each security mode with a fixed string held in code.
 */
package coop.nisc.android.core.smarthubwifi.pojo

enum class WifiSecurityType(val code: String) {
    OPEN("Open"),
    WEP("WEP"),
    WPA("WPA"),
    WPA2("WPA2"),
    MIXED_WPA2_WPA("Mixed WPA2/WPA"),
    UNKNOWN("????")
}
