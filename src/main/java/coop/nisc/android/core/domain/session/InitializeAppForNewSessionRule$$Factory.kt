/*
 * Creates InitializeAppForNewSessionRule instances for the Toothpick injector. createInstance
 * pulls the seven constructor arguments from the scope it is given and passes them on unchanged.
 * Both scope flags return false and getTargetScope returns its argument, so each request builds a
 * new rule in the caller's scope and nothing is kept between requests.
 */
package coop.nisc.android.core.domain.session

import android.content.Context
import coop.nisc.android.core.model.LoginModel
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.repository.user.UserIdentityRepository
import coop.nisc.android.core.server.cache.OutagesInMemCache
import coop.nisc.android.core.server.cache.TroubleTicketInMemCache
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

/**
 * Builds the rule by resolving each constructor argument from the given scope, in constructor
 * order.
 */
class `InitializeAppForNewSessionRule$$Factory` : Factory<InitializeAppForNewSessionRule> {
    override fun createInstance(scope: Scope): InitializeAppForNewSessionRule {
        val targetScope = getTargetScope(scope)
        // Each lookup fails in the scope if no binding exists for that type, before the rule is
        // built.
        val param1 = targetScope.getInstance(Context::class.java)
        val param2 = targetScope.getInstance(PreferenceManager::class.java)
        val param3 = targetScope.getInstance(LoginModel::class.java)
        val param4 = targetScope.getInstance(UserIdentityRepository::class.java)
        val param5 = targetScope.getInstance(TroubleTicketInMemCache::class.java)
        val param6 = targetScope.getInstance(OutagesInMemCache::class.java)
        // The dispatcher is looked up by the DefaultDispatcher qualifier name.
        val param7 = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.DefaultDispatcher")
        return InitializeAppForNewSessionRule(param1, param2, param3, param4, param5, param6, param7)
    }

    /**
     * False means the rule isn't tied to a particular scope, so any scope may create it.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    /**
     * False means no single instance is cached per scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
