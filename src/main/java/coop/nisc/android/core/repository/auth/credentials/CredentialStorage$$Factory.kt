/*
 * Builds CredentialStorage for Toothpick by taking the preferences provider from the scope it is
 * given, used unchanged. Both annotation checks return false, so no scope-bound or singleton
 * instance is requested.
 */
package coop.nisc.android.core.repository.auth.credentials

import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import toothpick.Factory
import toothpick.Scope

class `CredentialStorage$$Factory` : Factory<CredentialStorage> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): CredentialStorage {
        val targetScope = getTargetScope(scope)
        val preferencesProvider0 = targetScope.getInstance(ProviderPreferencesProvider::class.java)
        return CredentialStorage(preferencesProvider0)
    }

}
