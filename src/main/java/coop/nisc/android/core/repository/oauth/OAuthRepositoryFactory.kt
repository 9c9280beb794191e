/*
 * Builds OAuthRepository for Toothpick by resolving each constructor argument from the given
 * scope, with the dispatcher looked up by the IoDispatcher qualifier's class name.
 */
package coop.nisc.android.core.repository.oauth

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.repository.authsource.AuthSourceRepository
import coop.nisc.android.core.repository.user.UserIdentityRepository
import coop.nisc.android.core.server.provider.AccountProvider
import coop.nisc.android.core.server.provider.NiscSupportLoginProvider

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

class `OAuthRepository$$Factory` : Factory<OAuthRepository> {
    override fun createInstance(scope: Scope): OAuthRepository {
        val targetScope: Scope = getTargetScope(scope)
        return OAuthRepository(
            targetScope.getInstance(AccountProvider::class.java),
            targetScope.getInstance(NiscSupportLoginProvider::class.java),
            targetScope.getInstance(UserIdentityRepository::class.java),
            targetScope.getInstance(AuthSourceRepository::class.java),
            targetScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name),
        )
    }
    /**
     * Both flags are false: the factory is not tied to a scope and does not cache, so every
     * createInstance call returns a new repository.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
    /**
     * Dependencies come from the scope passed in, unchanged.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
