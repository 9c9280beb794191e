/*
 * Toothpick Factory that creates a ContactTrackingRepository, taking its ConfigurationManager from
 * the scope passed to createInstance.
 */
package coop.nisc.android.core.repository.contactus

import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("deprecation", "unused")
class `ContactTrackingRepository$$Factory` : Factory<ContactTrackingRepository> {
    override fun createInstance(scope: Scope): ContactTrackingRepository {
        val targetScope = getTargetScope(scope)
        // Resolved by class, with no name qualifier.
        var param1: coop.nisc.android.core.pojo.utility.ConfigurationManager = targetScope.getInstance<coop.nisc.android.core.pojo.utility.ConfigurationManager>(coop.nisc.android.core.pojo.utility.ConfigurationManager::class.java)
        return coop.nisc.android.core.repository.contactus.ContactTrackingRepository(param1)
    }
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the passed scope, so the lookup uses it directly.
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
