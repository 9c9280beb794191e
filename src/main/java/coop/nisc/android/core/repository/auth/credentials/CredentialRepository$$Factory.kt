/*
 * Builds CredentialRepository for Toothpick. createInstance takes the storage and the IO
 * dispatcher from the scope it is given and passes them to the constructor in parameter order. No
 * scope or singleton annotation applies.
 */
package coop.nisc.android.core.repository.auth.credentials

import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `CredentialRepository$$Factory` : Factory<CredentialRepository> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): CredentialRepository {
        val targetScope = getTargetScope(scope)
        val credentialStorage0 = targetScope.getInstance(CredentialStorage::class.java)
        // The lookup by the qualifier's full name selects the dispatcher bound for @IoDispatcher.
        val ioDispatcher0 = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher")
        return CredentialRepository(credentialStorage0, ioDispatcher0)
    }

}
