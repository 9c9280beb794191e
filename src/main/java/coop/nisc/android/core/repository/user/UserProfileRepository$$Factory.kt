/*
 * Creates UserProfileRepository objects for Toothpick. It resolves a UserProfileManager, a
 * UserIdentityRepository and a CoroutineDispatcher from the given scope and passes them to the
 * constructor in that order.
 */
package coop.nisc.android.core.repository.user

import coop.nisc.android.core.pojo.userprofile.UserProfileManager

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

class `UserProfileRepository$$Factory` : Factory<UserProfileRepository> {
    override fun createInstance(scope: Scope): UserProfileRepository {
        val targetScope = getTargetScope(scope)
        val userProfileManager = targetScope.getInstance(UserProfileManager::class.java)
        val userIdentityRepository = targetScope.getInstance(UserIdentityRepository::class.java)
        // The dispatcher is looked up by the IoDispatcher qualifier's name, matching the
        // @param:IoDispatcher on the constructor. A binding under that name must exist in the
        // scope.
        val ioDispatcher = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher")
        return UserProfileRepository(userProfileManager, userIdentityRepository, ioDispatcher)
    }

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
