/*
 * Deletes the eligible-account entry from the SharedPreferences returned by the injected
 * preferences provider.
 */
package coop.nisc.android.core.repository.bidgely

import android.content.SharedPreferences
import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import javax.inject.Inject

class BidgelyEligibleAccountStorage @Inject constructor(
    private val preferencesProvider: ProviderPreferencesProvider
) {
    /**
     * This is a getter, not a stored field, so every use asks the provider again.
     */
    private val providerPreferences: SharedPreferences get() = preferencesProvider.get()

    fun clear() {
        // apply() changes the in-memory preferences at once and writes to disk later without
        // reporting failure.
        providerPreferences.edit()
            .remove("bidgelyEligibleAccountInfo")
            .apply()
    }
}
