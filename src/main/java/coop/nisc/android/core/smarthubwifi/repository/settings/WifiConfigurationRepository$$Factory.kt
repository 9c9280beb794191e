/*
 * Builds a WifiConfigurationRepository for Toothpick by resolving its storage and the IO-qualified
 * coroutine dispatcher from the scope it is given, then passing both to the constructor in
 * declaration order.
 */
package coop.nisc.android.core.smarthubwifi.repository.settings

import coop.nisc.android.core.annotation.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `WifiConfigurationRepository$$Factory` : Factory<WifiConfigurationRepository> {

    override fun createInstance(scope: Scope): WifiConfigurationRepository {
        val internalScope = getTargetScope(scope)

        val wifiConfigurationStorage = internalScope.getInstance(WifiConfigurationStorage::class.java)
        // The dispatcher is bound under the qualifier annotation's class name
        val ioDispatcher = internalScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name)

        return WifiConfigurationRepository(
            wifiConfigurationStorage,
            ioDispatcher,
        )
    }

    /**
     * Returns the requesting scope unchanged, so both dependencies resolve from whichever scope
     * asks for the repository.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    /**
     * Both flags are false, so this factory ties the repository to no scope and marks no
     * singleton.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
