/*
 * Lets Toothpick build AppConfigurationStorage. It passes in the SharedPreferences bound under the
 * Global qualifier name.
 */
package coop.nisc.android.core.repository.appconfig

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

class `AppConfigurationStorage$$Factory`: Factory<AppConfigurationStorage> {
    override fun createInstance(scope: Scope?): AppConfigurationStorage? {
        val targetScope = this.getTargetScope(scope)!!
        // The string must equal the fully qualified Global annotation name, so that the named
        // binding resolves to the global preferences.
        return AppConfigurationStorage(targetScope.getInstance(SharedPreferences::class.java, "coop.nisc.android.core.annotation.Global"))
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
