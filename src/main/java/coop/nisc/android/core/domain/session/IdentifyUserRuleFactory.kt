/*
 * Builds IdentifyUserRule for Toothpick from the given scope. The three typed dependencies are
 * resolved directly, and the dispatcher is resolved by type with the DefaultDispatcher class name
 * as its qualifier.
 */
package coop.nisc.android.core.domain.session

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.repository.appconfig.AppConfigurationRepository
import coop.nisc.android.core.repository.user.UserIdentityRepository
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

// Toothpick finds this factory by the "$$Factory" suffix on the target class name.
class `IdentifyUserRule$$Factory` : Factory<IdentifyUserRule> {
    override fun createInstance(scope: Scope): IdentifyUserRule {
        val targetScope = getTargetScope(scope)
        return IdentifyUserRule(
            targetScope.getInstance(ServiceProviderContext::class.java),
            targetScope.getInstance(UserIdentityRepository::class.java),
            targetScope.getInstance(AppConfigurationRepository::class.java),
            targetScope.getInstance(CoroutineDispatcher::class.java, coop.nisc.android.core.annotation.DefaultDispatcher::class.java.name),
        )
    }

    /**
     * With no scope annotation and no singleton flag, Toothpick neither pins the rule to a scope
     * nor caches it there.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the scope passed to createInstance, so all dependencies come from that scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
