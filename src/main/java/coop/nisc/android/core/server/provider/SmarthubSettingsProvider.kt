/*
 * Declares a lookup of one typed Smarthub setting.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.pojo.settings.SettingType
import coop.nisc.android.core.pojo.settings.SmarthubSetting
import coop.nisc.android.core.server.response.DataProviderException

interface SmarthubSettingsProvider {

    /**
     * T is fixed by the SettingType argument, so the result comes back as that subtype without a
     * cast.
     */
    @Throws(DataProviderException::class)
    fun <T : SmarthubSetting> getSetting(settingType: SettingType<T>): T
}
