/*
 * Maps each poll action to the string value held in its action property.
 */
package coop.nisc.android.core.smarthubwifi.pojo

enum class PollAction(val action: String) {
    REBOOT_GATEWAY("reboot"),
    DOWNLOAD("downloadTest"),
    UPLOAD("uploadTest"),
    ALERT("executeAlarmActionScript"),
    PAUSE("pause"),
    LIVE_UPDATE("live"),
    BEDTIME_PC_SETTINGS("bedtimePCSettings");
}
