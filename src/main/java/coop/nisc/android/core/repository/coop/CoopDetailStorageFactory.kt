/*
 * Builds CoopDetailStorage for Toothpick by pulling its preferences provider and Gson from the
 * scope it is given.
 */
package coop.nisc.android.core.repository.coop

import com.google.gson.Gson

import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick locates factories by the "$$Factory" class name
class `CoopDetailStorage$$Factory` : Factory<CoopDetailStorage> {
    override fun createInstance(scope: Scope): CoopDetailStorage {
        val providerPreferencesProvider = getTargetScope(scope).getInstance(ProviderPreferencesProvider::class.java)
        val gson = getTargetScope(scope).getInstance(Gson::class.java)
        return CoopDetailStorage(providerPreferencesProvider, gson)
    }

    /**
     * Returns the passed scope unchanged, so both dependencies come from the requesting scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both annotation checks report false, so this factory asks for no singleton or scope binding.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
