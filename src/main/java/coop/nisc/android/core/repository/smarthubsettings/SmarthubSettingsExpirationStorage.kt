package coop.nisc.android.core.repository.smarthubsettings

import android.content.SharedPreferences
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting

/**
 * This storage class is responsible for determining whether the local cache data
 * associated with a [SettingType] has expired. The timestamps for these expirations
 * are stored in the provider preferences under the setting key.
 */
object SmarthubSettingsExpirationStorage {

    private val injector: Injector by lazy { SmartHubToothpick.injector }
    private val providerPreferences: SharedPreferences
        get() = injector.getInstance(SharedPreferences::class.java)

    /**
     * Retrieve the expiration timestamp last recorded for a given [SettingType].
     * If a value has not been stored, null will be returned.
     */
    fun get(settingType: SettingType<out SmarthubSetting?>): Long? {
        // -1 marks a missing entry, so any negative stored value is also reported as null.
        val storedValue = providerPreferences.getLong(getKey(settingType), -1)
        return if (storedValue < 0) null else storedValue
    }

    /**
     * Update the refresh expiration timestamp for a given [SettingType].
     *
     * The [SettingType.refreshIntervalMs] value will be added to the current system time
     * on the device to designate a new time stamp representing a refresh expiration.
     */
    fun update(settingType: SettingType<out SmarthubSetting?>) {
        // For example, a current time of 1000 with an interval of 500 stores an expiration of
        // 1500; the value is an absolute device time, so changing the device clock shifts when it
        // expires.
        val updatedRefreshExpirationDate = System.currentTimeMillis() + settingType.refreshIntervalMs
        providerPreferences.edit()
            .putLong(getKey(settingType), updatedRefreshExpirationDate)
            .apply()
    }

    /**
     * Remove the expiration timestamp last recorded for a given [SettingType].
     */
    fun remove(settingType: SettingType<out SmarthubSetting?>) {
        // Removing the key makes get return null, the same as a setting that was never updated.
        providerPreferences.edit()
            .remove(getKey(settingType))
            .apply()
    }

    /**
     * Provide the key stored in the preference store's key for a given [SettingType].
     */
    private fun getKey(settingType: SettingType<out SmarthubSetting?>): String {
        // The bare setting key is used, so it must not collide with the "-settings-value" keys in
        // the same preferences.
        return "${settingType.settingKey}"
    }
}
