package coop.nisc.android.core.repository.smarthubsettings

import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting

/**
 * This abstract class serves as the base class for defining a storage media for SmartHub settings data.
 * Settings data is retrieved and stored in a key value format using a [SettingType] variable.
 */
abstract class SmarthubSettingsStorage {

    /**
     * Retrieve the setting data from local storage for a given [SettingType].
     * If no setting data exists for a given setting type, the default value will be returned.
     */
    abstract fun <T : SmarthubSetting?> getSmarthubSettingData(settingType: SettingType<T>): T

    /**
     * Store the setting data into local storage for a given [SettingType].
     *
     * If the given settingType already has existing data, it is overwritten.
     */
    abstract fun <T : SmarthubSetting> setSmarthubSettingData(
        smarthubSetting: T,
        settingType: SettingType<in T>,
    )

    /**
     * This method indicates if local storage returns data from the setting store for a given [SettingType].
     */
    abstract fun containsSmarthubSettingData(settingType: SettingType<out SmarthubSetting?>): Boolean

    /**
     * If data has been stored for a given [SettingType] it will be cleared.
     *
     * If no stored data is found using the [SettingType], no action will be taken.
     */
    abstract fun clear(settingType: SettingType<out SmarthubSetting?>)
}
