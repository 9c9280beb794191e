/*
 * Toothpick Factory that creates an OutageRepository, taking its outage cache from the scope
 * passed to createInstance.
 */
package coop.nisc.android.core.repository.contactus.outage

import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("deprecation", "unused")
class `OutageRepository$$Factory` : Factory<OutageRepository> {
    override fun createInstance(scope: Scope): OutageRepository {
        val targetScope = getTargetScope(scope)
        // Resolved by class, with no name qualifier.
        var param1: coop.nisc.android.core.server.cache.OutagesInMemCache = targetScope.getInstance<coop.nisc.android.core.server.cache.OutagesInMemCache>(coop.nisc.android.core.server.cache.OutagesInMemCache::class.java)
        return coop.nisc.android.core.repository.contactus.outage.OutageRepository(param1)
    }
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the passed scope unchanged.
        return scope
    }

      override fun hasScopeAnnotation(): Boolean {
        // Both flags are false, so the factory never asks Toothpick to keep one instance per
        // scope.
        return false
      }

      override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
      }


}
