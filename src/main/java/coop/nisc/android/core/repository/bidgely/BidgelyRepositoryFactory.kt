/*
 * Toothpick Factory that builds a BidgelyRepository from the given scope, supplying the storage
 * and a dispatcher bound under a name.
 */
package coop.nisc.android.core.repository.bidgely

import toothpick.Factory
import toothpick.Scope

@SuppressWarnings("deprecation", "unused")
class `BidgelyRepository$$Factory` : Factory<BidgelyRepository> {
    override fun createInstance(scope: Scope): BidgelyRepository {
        val targetScope = getTargetScope(scope)
        // Arguments are resolved in constructor order, and the storage is resolved by class only.
        var param1: coop.nisc.android.core.repository.bidgely.BidgelyEligibleAccountStorage = targetScope.getInstance<coop.nisc.android.core.repository.bidgely.BidgelyEligibleAccountStorage>(coop.nisc.android.core.repository.bidgely.BidgelyEligibleAccountStorage::class.java)
        // Looked up by type together with the IoDispatcher annotation's class name as the binding
        // name, so a dispatcher must be bound under exactly that name.
        var param2:kotlinx.coroutines.CoroutineDispatcher = targetScope.getInstance<kotlinx.coroutines.CoroutineDispatcher>(kotlinx.coroutines.CoroutineDispatcher::class.java,coop.nisc.android.core.annotation.IoDispatcher::class.java.name)
        return coop.nisc.android.core.repository.bidgely.BidgelyRepository(param1,param2)
    }
    override fun getTargetScope(scope: Scope): Scope {
        // Returns the passed scope unchanged.
        return scope
    }

      override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        // Both flags are false, so Toothpick is not asked to cache the repository.
        return false
      }

      override fun hasScopeAnnotation(): Boolean {
        return false
      }


}
