/*
 * Builds a WIFIUpdateConnectedDevicesManager for the Toothpick injection library, resolving its
 * context, operation manager and database provider from the given scope.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider

import toothpick.Factory
import toothpick.Scope

class `WIFIUpdateConnectedDevicesManager$$Factory` : Factory<WIFIUpdateConnectedDevicesManager> {
    override fun createInstance(scope: Scope): WIFIUpdateConnectedDevicesManager {
        val targetScope = getTargetScope(scope)
        return WIFIUpdateConnectedDevicesManager(targetScope.getInstance(Context::class.java),
            targetScope.getInstance(WIFIOperationManager::class.java),
            targetScope.getInstance(NiscMobileRoomDatabaseProvider::class.java))
        }

    /**
     * Resolves from the scope passed in; each createInstance call constructs a new manager.
     */
    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasScopeAnnotation(): Boolean = false
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
