/*
 * Builds a UserDetailsRepository for Toothpick by resolving its five constructor dependencies from
 * the scope passed in, looking up the coroutine dispatcher by qualifier name. Each createInstance
 * call constructs a new repository. Both annotation checks return false, so the factory declares
 * neither a scope nor a singleton.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import coop.nisc.android.core.server.provider.UserDetailsProvider
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `UserDetailsRepository$$Factory` : Factory<UserDetailsRepository> {

    override fun createInstance(scope: Scope): UserDetailsRepository {
        val targetScope = getTargetScope(scope)

        val userDetailsProvider = targetScope.getInstance(UserDetailsProvider::class.java)
        val userDetailsInMemCache = targetScope.getInstance(UserDetailsInMemCache::class.java)
        val niscMobileRoomDatabaseProvider =
            targetScope.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        val userIdentityRepository = targetScope.getInstance(UserIdentityRepository::class.java)
        // The name string must equal the IoDispatcher annotation's fully qualified name, because
        // it selects the qualified dispatcher binding.
        val ioDispatcher =
            targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher")

        return UserDetailsRepository(
            userDetailsProvider,
            userDetailsInMemCache,
            niscMobileRoomDatabaseProvider,
            userIdentityRepository,
            ioDispatcher
        )
    }

    /**
     * Dependencies are resolved in the caller's own scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
