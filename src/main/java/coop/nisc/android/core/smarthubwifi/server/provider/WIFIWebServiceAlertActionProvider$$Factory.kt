/*
 * Builds WIFIWebServiceAlertActionProvider for the Toothpick injector from the scope it is given.
 * Both annotation checks return false, so the factory declares no scope or singleton caching of
 * its own.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIAlertManager
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import toothpick.Factory
import toothpick.Scope

class `WIFIWebServiceAlertActionProvider$$Factory` : Factory<WIFIWebServiceAlertActionProvider> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): WIFIWebServiceAlertActionProvider {
        val targetScope = getTargetScope(scope)
        // Arguments follow the constructor order: secured client provider, parser, URL provider,
        // alert manager, poll manager. Only the client is deferred behind a Provider; the others
        // are resolved when the instance is created.
        return WIFIWebServiceAlertActionProvider(
            targetScope.getProvider(
                WIFIRestClient::class.java,
                "coop.nisc.android.core.annotation.Secured"
            ),
            targetScope.getInstance(Parser::class.java),
            targetScope.getInstance(UrlProvider::class.java),
            targetScope.getInstance(WIFIAlertManager::class.java),
            targetScope.getInstance(WIFIPollManager::class.java)
        )
    }

    /**
     * Returns the given scope unchanged, so dependencies resolve in the scope that asked for this
     * object.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
