/*
 * Creates UserPermissionStorage objects for Toothpick. createInstance resolves a
 * ProviderPreferencesProvider and a Gson from the scope it is given, then passes both to the
 * constructor.
 */
package coop.nisc.android.core.repository.user

import com.google.gson.Gson

import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider

import toothpick.Factory
import toothpick.Scope

class `UserPermissionStorage$$Factory` : Factory<UserPermissionStorage> {
    override fun createInstance(scope: Scope): UserPermissionStorage {
        val targetScope = getTargetScope(scope)
        val providerPreferencesProvider = targetScope.getInstance(ProviderPreferencesProvider::class.java)
        val gson = targetScope.getInstance(Gson::class.java)
        return UserPermissionStorage(providerPreferencesProvider, gson)
    }

    /**
     * Uses the caller's scope unchanged. Neither flag below reports a scope or singleton
     * annotation for this class.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
