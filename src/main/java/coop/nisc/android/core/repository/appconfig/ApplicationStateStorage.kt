/*
 * Holds two boolean application-state flags in the provider preferences. Both default to false and
 * are written asynchronously with apply().
 */
package coop.nisc.android.core.repository.appconfig

import android.content.SharedPreferences
import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import javax.inject.Inject

/**
 * Provides methods to access local application state values.
 */
class ApplicationStateStorage @Inject constructor(
    private val preferencesProvider: ProviderPreferencesProvider
) {
    /**
     * Fetched from the provider on every access instead of being cached, so each read or write
     * uses whatever preferences the provider currently returns.
     */
    private val providerPreferences: SharedPreferences
        get() = preferencesProvider.get()

    /**
     * The setter uses apply(), so a read right afterwards sees the new value, but the disk write
     * finishes later.
     */
    var shouldLogout: Boolean
        get() = providerPreferences.getBoolean(SHOULD_LOGOUT_KEY, false)
        set(value) = providerPreferences.edit().putBoolean(SHOULD_LOGOUT_KEY, value).apply()

    var isEmailChangeInProgress: Boolean
        get() = providerPreferences.getBoolean(EMAIL_CHANGE_IN_PROGRESS_KEY, false)
        set(value) = providerPreferences.edit().putBoolean(EMAIL_CHANGE_IN_PROGRESS_KEY, value).apply()

    companion object {
        private const val SHOULD_LOGOUT_KEY = "shouldLogout"
        // The stored key differs from the property name. Changing it would leave values saved
        // under the old key unread.
        private const val EMAIL_CHANGE_IN_PROGRESS_KEY = "changeEmailInProgress"
    }
}
