package coop.nisc.android.core.repository.auth.credentials

import android.content.SharedPreferences
import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import javax.inject.Inject

/**
 * Handles storage and deletion of credentials in Android Shared Preferences.
 *
 * @property `preferencesProvider` Reference to existing preferences.
 */
class CredentialStorage @Inject constructor(
    private val preferencesProvider: ProviderPreferencesProvider
) {
    /**
     * Read through the provider on each access rather than cached, so a changed preferences
     * instance is picked up by later calls.
     */
    private val providerPreferences: SharedPreferences
        get() = preferencesProvider.get()

    /**
     * Removes the stored password and its salt from the device.
     */
    fun clear() {
        // Both keys are removed in one edit so the password and its salt never outlive each other;
        // apply commits asynchronously.
        providerPreferences.edit().remove(keyPassword).remove(keyPasswordSalt).apply()
    }

    private companion object {
        const val keyPassword = "password"
        const val keyPasswordSalt = "passwordSalt"
    }
}
