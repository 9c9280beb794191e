/*
 * Exposes the crash-reporting flag from the preferences bound under the Global qualifier.
 */
package coop.nisc.android.core.repository.appconfig

import android.content.SharedPreferences
import coop.nisc.android.core.annotation.Global
import javax.inject.Inject

/**
 * Provides methods to access local app config values.
 */
class AppConfigurationStorage @Inject constructor(
    @param:Global
    private val globalPreferences: SharedPreferences
) {
    /**
     * The preference is read fresh on every access. It defaults to false when the key has never
     * been written.
     */
    val crashReportingEnabled : Boolean
        get() {
            return globalPreferences.getBoolean(CRASH_REPORTING_ENABLED_KEY, false)
        }
    companion object {
        private const val CRASH_REPORTING_ENABLED_KEY = "crashReportingEnabled"
    }

}
