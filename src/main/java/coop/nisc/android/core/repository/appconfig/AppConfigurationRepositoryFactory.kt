/*
 * Lets Toothpick build AppConfigurationRepository. It takes a Context, an AppConfigurationStorage,
 * and the dispatcher bound under the IoDispatcher name, all from the scope passed in.
 */
package coop.nisc.android.core.repository.appconfig

import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `AppConfigurationRepository$$Factory`: Factory<AppConfigurationRepository> {
    override fun createInstance(scope: Scope?): AppConfigurationRepository? {
        // The !! throws if Toothpick passes a null scope.
        val targetScope = this.getTargetScope(scope)!!
        // The qualifier string must match the fully qualified IoDispatcher name used where the
        // dispatcher is bound, or the lookup fails.
        return AppConfigurationRepository(targetScope.getInstance(Context::class.java), targetScope.getInstance(AppConfigurationStorage::class.java), targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher"))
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
