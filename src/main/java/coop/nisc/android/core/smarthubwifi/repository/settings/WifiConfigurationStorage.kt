/*
 * Keeps one Boolean flag in SharedPreferences; the getter reads it with a false fallback and the
 * setter writes it with apply.
 */
package coop.nisc.android.core.smarthubwifi.repository.settings

import android.content.SharedPreferences
import javax.inject.Inject

class WifiConfigurationStorage @Inject constructor(
    private val providerPreferences: SharedPreferences,
) {
    fun isWifiEnabled(): Boolean {
        return providerPreferences.getBoolean(PREFS_WIFI_ENABLED, DEFAULT_WIFI_ENABLED)
    }

    fun setWifiEnabled(value: Boolean) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later isWifiEnabled call sees the new value.
        providerPreferences.edit().putBoolean(PREFS_WIFI_ENABLED, value).apply()
    }

    private companion object {
        private const val PREFS_WIFI_ENABLED = "wifiManageableDevices"
        /**
         * Returned when the key has never been written.
         */
        private const val DEFAULT_WIFI_ENABLED = false
    }
}
