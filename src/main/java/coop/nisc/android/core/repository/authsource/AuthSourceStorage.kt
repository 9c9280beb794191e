/*
 * Reads, writes and removes the auth source string under one SharedPreferences key, and gets the
 * preferences from the provider on every access.
 */
package coop.nisc.android.core.repository.authsource

import android.content.SharedPreferences
import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import javax.inject.Inject

class AuthSourceStorage @Inject constructor(
    private val preferencesProvider: ProviderPreferencesProvider
) {
    private val providerPreferences: SharedPreferences
        get() = preferencesProvider.get()

    // Setting null removes the saved value.
    var authSource: String?
        get() = providerPreferences.getString(keyAuthSource, null)
        set(value) {
            // A non-null value is stored with apply, which writes to disk asynchronously. A null
            // value reaches the elvis branch and clears the key.
            value?.let {
                providerPreferences
                    .edit()
                    .putString(keyAuthSource, value)
                    .apply()
            } ?: run {
                clear()
            }
        }

    fun clear() {
        providerPreferences.edit().remove(keyAuthSource).apply()
    }

    private companion object {
        const val keyAuthSource = "auth_source"
    }
}
