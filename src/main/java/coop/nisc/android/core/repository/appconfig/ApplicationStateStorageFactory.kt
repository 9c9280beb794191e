/*
 * Lets Toothpick build ApplicationStateStorage. It injects the ProviderPreferencesProvider from
 * the scope rather than a SharedPreferences instance.
 */
package coop.nisc.android.core.repository.appconfig

import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import toothpick.Factory
import toothpick.Scope

class `ApplicationStateStorage$$Factory` : Factory<ApplicationStateStorage> {
    override fun createInstance(scope: Scope?): ApplicationStateStorage {
        // The !! throws if Toothpick passes a null scope.
        val targetScope = this.getTargetScope(scope)!!
        return ApplicationStateStorage(
            targetScope.getInstance(ProviderPreferencesProvider::class.java)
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
