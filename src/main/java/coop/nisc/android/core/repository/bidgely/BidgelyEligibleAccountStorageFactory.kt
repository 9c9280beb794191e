/*
 * Toothpick Factory that builds a BidgelyEligibleAccountStorage by resolving its one constructor
 * dependency from the scope it is given.
 */
package coop.nisc.android.core.repository.bidgely

import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("deprecation", "unused")
class `BidgelyEligibleAccountStorage$$Factory` : Factory<BidgelyEligibleAccountStorage> {
    override fun createInstance(scope: Scope): BidgelyEligibleAccountStorage {
        val targetScope = getTargetScope(scope)
        // Resolved by class alone, with no name qualifier.
        var param1: coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider = targetScope.getInstance<coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider>(coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider::class.java)
        return coop.nisc.android.core.repository.bidgely.BidgelyEligibleAccountStorage(param1)
    }
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the scope it is passed, so the lookup happens in the scope the request reached.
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
