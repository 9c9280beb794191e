package coop.nisc.android.core.repository.smarthubsettings

import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.dependencyinjection.provider.Injector
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting

/**
 * This storage class is responsible for reading/writing domain specific SmartHub settings data
 * from the shared preferences on the device's secure storage.
 */
object PreferencesSmarthubSettingsStorage : SmarthubSettingsStorage() {

    private val injector: Injector by lazy { SmartHubToothpick.injector }
    /**
     * Taken from the injector once, so any Gson configuration registered there applies to both
     * reads and writes.
     */
    private val gson: Gson by lazy { injector.getInstance(Gson::class.java) }
    private val providerPreferences: SharedPreferences
        get() = injector.getInstance(SharedPreferences::class.java)

    override fun <T : SmarthubSetting?> getSmarthubSettingData(settingType: SettingType<T>): T {
        return try {
            // Attempt to retrieve the setting data.
            val data = providerPreferences.getString(getKey(settingType), null)
            // If the data is not set in preferences, return the default value.
            if (data == null) settingType.default as T else gson.fromJson(data, settingType.typeToken)
        } catch (e: JsonSyntaxException) {
            // Only JsonSyntaxException is caught; the bad value is left stored, so every later
            // read logs and returns the default again.
            Logger.e(
                this.javaClass,
                "Failed to read stored JSON as ${settingType.javaClass.simpleName}",
                e
            )
            settingType.default as T
        }
    }

    override fun <T : SmarthubSetting> setSmarthubSettingData(
        smarthubSetting: T,
        settingType: SettingType<in T>,
    ) {
        val settingJson = gson.toJson(smarthubSetting)
        // apply writes asynchronously; a read straight after still sees the new value through the
        // same SharedPreferences instance.
        providerPreferences.edit()
            .putString(getKey(settingType), settingJson)
            .apply()
    }

    override fun containsSmarthubSettingData(settingType: SettingType<out SmarthubSetting?>): Boolean {
        // True whenever the key exists, even if its JSON cannot be parsed.
        return providerPreferences.contains(getKey(settingType))
    }

    override fun clear(settingType: SettingType<out SmarthubSetting?>) {
        providerPreferences.edit()
            .remove(getKey(settingType))
            .apply()
    }

    /**
     * Provides the key for a [SettingType] that will be used to locate the local
     * data for that setting. This key will always have the "-settings-value" suffix.
     */
    private fun getKey(settingType: SettingType<out SmarthubSetting?>): String {
        // For example, key "billing" is stored as "billing-settings-value", keeping it apart from
        // the expiration entry stored under the bare key.
        return "${settingType.settingKey}$SMARTHUB_SETTINGS_STORE_KEY_SUFFIX"
    }

}

private const val SMARTHUB_SETTINGS_STORE_KEY_SUFFIX = "-settings-value"
