/*
 * Builds a WifiConfigurationStorage for Toothpick from the SharedPreferences bound in the
 * requesting scope.
 */
package coop.nisc.android.core.smarthubwifi.repository.settings

import android.content.SharedPreferences
import toothpick.Factory
import toothpick.Scope

class `WifiConfigurationStorage$$Factory` : Factory<WifiConfigurationStorage> {

    override fun createInstance(scope: Scope): WifiConfigurationStorage {
        val internalScope = getTargetScope(scope)

        // An unqualified lookup, so whichever SharedPreferences binding the scope holds is the
        // file this storage reads and writes.
        val sharedPreferences = internalScope.getInstance(SharedPreferences::class.java)

        return WifiConfigurationStorage(
            sharedPreferences,
        )
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * With no scope or singleton marker, this factory does not pin the instance to a scope.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
