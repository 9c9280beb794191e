/*
 * Builds WIFISettingsManager for Toothpick by fetching each of its five constructor dependencies
 * from the scope, in the order of the constructor's parameters.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context

import coop.nisc.android.core.smarthubwifi.database.repository.CpeConfigurationRepository
import coop.nisc.android.core.smarthubwifi.model.CpeConfigurationRetrievalModel
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves this factory by its class name
class  `WIFISettingsManager$$Factory` : Factory<WIFISettingsManager> {
    override fun createInstance(scope: Scope): WIFISettingsManager {
        val targetScope = getTargetScope(scope)
        return WIFISettingsManager (
                targetScope.getInstance(Context::class.java) ,
                targetScope.getInstance(WIFIOperationManager::class.java) ,
                targetScope.getInstance(WIFISetupProvider::class.java) ,
                targetScope.getInstance(CpeConfigurationRepository::class.java) ,
                targetScope.getInstance(CpeConfigurationRetrievalModel::class.java)
        )
    }

    /**
     * Dependencies are resolved from the scope that was passed in, with no search for another
     * scope.
     */
    override fun getTargetScope(scope: Scope) = scope
    /**
     * Without a scope or singleton annotation, Toothpick calls createInstance for each injection
     * instead of caching one manager.
     */
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
