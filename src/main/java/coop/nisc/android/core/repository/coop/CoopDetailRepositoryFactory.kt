/*
 * Toothpick Factory that assembles a CoopDetailRepository from four dependencies resolved in the
 * given scope.
 */
package coop.nisc.android.core.repository.coop

import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("deprecation", "unused")
class `CoopDetailRepository$$Factory` : Factory<CoopDetailRepository> {
    override fun createInstance(scope: Scope): CoopDetailRepository {
        val targetScope = getTargetScope(scope)
        // Arguments are resolved in constructor order, and the first three are resolved by class
        // only.
        var param1: coop.nisc.android.core.server.provider.CoopDetailProvider = targetScope.getInstance<coop.nisc.android.core.server.provider.CoopDetailProvider>(coop.nisc.android.core.server.provider.CoopDetailProvider::class.java)
        var param2: coop.nisc.android.core.repository.coop.CoopDetailStorage = targetScope.getInstance<coop.nisc.android.core.repository.coop.CoopDetailStorage>(coop.nisc.android.core.repository.coop.CoopDetailStorage::class.java)
        var param3: coop.nisc.android.core.ServiceProviderContext = targetScope.getInstance<coop.nisc.android.core.ServiceProviderContext>(coop.nisc.android.core.ServiceProviderContext::class.java)
        // Looked up by type plus the IoDispatcher annotation's class name as the binding name, so
        // a dispatcher must be bound under that name.
        var param4:kotlinx.coroutines.CoroutineDispatcher = targetScope.getInstance<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class.java,coop.nisc.android.core.annotation.IoDispatcher::class.java.name)
        return coop.nisc.android.core.repository.coop.CoopDetailRepository(param1,param2,param3,param4)
    }
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the passed scope unchanged, so all four lookups go to it.
        return scope
    }

      /**
       * Both flags are false, so the factory never asks Toothpick to keep one instance per scope.
       */
      override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
      }

      override fun hasScopeAnnotation(): Boolean {
        return false
      }


}
