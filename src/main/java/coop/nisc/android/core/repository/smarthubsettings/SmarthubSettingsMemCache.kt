package coop.nisc.android.core.repository.smarthubsettings

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting
import java.util.concurrent.ConcurrentHashMap

/**
 * This cache directly stores [SmarthubSetting] objects in memory and can be used as a means of
 * reducing the amount of disk I/O required to retrieve setting data.
 * This cache is only intended to provide memory caching for the lifespan of the app's process.
 */
object SmarthubSettingsMemCache {

    private val serviceProviderContext: ServiceProviderContext
        get() = SmartHubToothpick.injector.getInstance(ServiceProviderContext::class.java)

    /**
     * Retrieve a [SmartHubSetting] stored in memory using a given [SettingType].
     * If no value has been stored for the setting, the default value specified in the
     * [SettingType] object will be returned.
     */
    fun <T : SmarthubSetting?> get(settingType: SettingType<T>): T  {
        return try {
            // The key includes the current domain, so after a domain change entries from the old
            // domain are not returned.
            val setting = settingMap[getMapKeyForSetting(settingType)]
            setting?.let {
                // The cast is unchecked because of type erasure, so a mismatched type may only
                // fail later at the caller rather than reaching the catch below.
                it as T
            } ?: settingType.default as T
        } catch (e: ClassCastException) {
            Logger.e(
                this.javaClass,
                "Failed to cast SmartHubSetting as ${settingType.javaClass.simpleName}"
            )
            settingType.default as T
        }
    }
    /**
     * Store a [SmartHubSetting] in memory using a given [SettingType].
     * Overrides existing values stored for the given [SettingType].
     */
    fun <T : SmarthubSetting?> set(settingType: SettingType<T>, smarthubSetting: T?) {
        val mapKey = getMapKeyForSetting(settingType)
        // A null setting is ignored rather than stored, leaving any existing entry in place, so
        // null cannot be cached.
        smarthubSetting?.let { settingMap[mapKey] = it }
    }
    /**
     * Determine if a value exists in the cache for a given [SettingType].
     */
    fun contains(settingType: SettingType<out SmarthubSetting?>): Boolean {
        val mapKey = getMapKeyForSetting(settingType)
        // Reflects only set calls made in this process; nothing is loaded from storage.
        return settingMap.containsKey(mapKey)
    }
    /**
     * Clear the value stored in memory for a given [SettingType].
     */
    fun clear(settingType: SettingType<out SmarthubSetting?>) {
        val mapKey = getMapKeyForSetting(settingType)
        settingMap.remove(mapKey)
    }
    /**
     * Remove every cached entry whose key contains the domain currently in use by the app.
     */
    fun removeCurrentDomainEntries() {
        // Matches on substring, so entries of another domain whose name contains the current one,
        // or keys containing it after the separator, are removed too.
        settingMap.entries.removeIf { (key, _) -> key.contains(serviceProviderContext.currentDomain) }
    }
    /**
     * Creates a key string using a given [SettingType]. Will always append the domain
     * currently in use by the app. Keys are not intended to be displayed to the user.
     */
    private fun getMapKeyForSetting(settingType: SettingType<out SmarthubSetting?>): String {
        // For example, domain "a.example" and key "billing" give "a.example|billing".
        return "${serviceProviderContext.currentDomain}|${settingType.settingKey}"
    }
    /**
     * A map that stores setting data that is read from the local cache on the device.
     * The key will be a string composed of the key used to find the setting object in the
     * local cache and the domain that the setting is located on.
     */
    private val settingMap = ConcurrentHashMap<String, SmarthubSetting>()
}
