/*
 * Lets Toothpick build ApplicationStateRepository from the scope it receives. It resolves the
 * storage and the IoDispatcher-named dispatcher.
 */
package coop.nisc.android.core.repository.appconfig

import coop.nisc.android.core.annotation.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `ApplicationStateRepository$$Factory` : Factory<ApplicationStateRepository> {
    override fun createInstance(scope: Scope?): ApplicationStateRepository {
        // The !! throws if Toothpick passes a null scope.
        val targetScope = getTargetScope(scope)!!
        return ApplicationStateRepository(
            targetScope.getInstance(ApplicationStateStorage::class.java),
            targetScope.getInstance(
                CoroutineDispatcher::class.java,
                IoDispatcher::class.java.name
            )
        )
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    /**
     * Reporting no scope annotation leaves the instance unbound to any particular scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
