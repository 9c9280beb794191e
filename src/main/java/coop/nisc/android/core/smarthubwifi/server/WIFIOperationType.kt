package coop.nisc.android.core.smarthubwifi.server

/**
 * Types of background operations that can be executed for a CPE.
 */

enum class WIFIOperationType {
    REFRESH_DATA,

    /**
     * The only type that addOperationType accepts while its CPE is marked offline.
     */
    ALERT_ACTION,

    DEVICE_UPDATE,

    WIFI_SETTINGS_UPDATE,

    SPEED_TEST,

    REBOOT_GATEWAY,

    BEDTIME_SCHEDULE,

    PAUSE_DEVICE,

    CACHE_UPDATED
}
