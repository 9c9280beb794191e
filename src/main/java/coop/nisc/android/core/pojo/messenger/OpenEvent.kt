package coop.nisc.android.core.pojo.messenger

// This is an enum to store currently supported Event names.
// pathComponent is the string that corresponds with the Enum
enum class OpenEvent(val pathComponent: String) {
    /**
     * The two constants use different casing, so pathComponent must be read from the constant and
     * not derived from the enum name.
     */
    POWER_RESTORED("POWER_RESTORED"),
    POWER_OUTAGE_RESTORED("powerOutageRestored")
}
