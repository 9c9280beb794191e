/*
 * Toothpick factory that builds a UserIdentityRepository by resolving its three constructor
 * arguments from the scope that asks. getTargetScope hands that scope back unchanged, and both
 * annotation flags are false, so the result is not cached in any scope.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.authsource.AuthSourceRepository
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `UserIdentityRepository$$Factory` : Factory<UserIdentityRepository> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Creates a new repository on each request; the identity itself lives in the preferences, so
     * every instance sees the same user.
     */
    override fun createInstance(scope: Scope): UserIdentityRepository {
        val targetScope = getTargetScope(scope)
        val preferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        val authSourceRepository = targetScope.getInstance(AuthSourceRepository::class.java)
        // The qualifier string must equal the full name of @IoDispatcher so that the lookup finds
        // the dispatcher bound under that qualifier.
        val ioDispatcher = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher")
        return UserIdentityRepository(preferenceManager, authSourceRepository, ioDispatcher)
    }
}
