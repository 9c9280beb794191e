/*
 * Toothpick Factory that builds a CoopConfigurationRepository from a ConfigurationManager and a
 * named dispatcher found in the given scope.
 */
package coop.nisc.android.core.repository.coop

import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("deprecation", "unused")
class `CoopConfigurationRepository$$Factory` : Factory<CoopConfigurationRepository> {
    override fun createInstance(scope: Scope): CoopConfigurationRepository {
        val targetScope = getTargetScope(scope)
        // Arguments are resolved in constructor order, and the manager is resolved by class only.
        var param1: coop.nisc.android.core.pojo.utility.ConfigurationManager = targetScope.getInstance<coop.nisc.android.core.pojo.utility.ConfigurationManager>(coop.nisc.android.core.pojo.utility.ConfigurationManager::class.java)
        // Looked up by type plus the IoDispatcher annotation's class name as the binding name, so
        // a dispatcher must be bound under that name.
        var param2:kotlinx.coroutines.CoroutineDispatcher = targetScope.getInstance<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class.java,coop.nisc.android.core.annotation.IoDispatcher::class.java.name)
        return coop.nisc.android.core.repository.coop.CoopConfigurationRepository(param1,param2)
    }
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the passed scope unchanged.
        return scope
    }

      /**
       * Both flags are false, so Toothpick is not asked to cache the repository.
       */
      override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
      }

      override fun hasScopeAnnotation(): Boolean {
        return false
      }


}
