/*
 * Builds WIFISettingsWebServiceProvider for the Toothpick injector. It resolves the constructor's
 * dependencies from whatever scope it is handed. Both annotation checks return false, so the
 * factory declares no scope or singleton caching of its own.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import toothpick.Factory
import toothpick.Scope

class `WIFISettingsWebServiceProvider$$Factory` : Factory<WIFISettingsWebServiceProvider> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): WIFISettingsWebServiceProvider {
        val targetScope = getTargetScope(scope)
        // The rest client is passed as a Provider qualified by the Secured name, so no client is
        // built until get is called. The parser and URL provider are resolved now.
        return WIFISettingsWebServiceProvider(
                targetScope.getProvider(
                        WIFIRestClient::class.java,
                        "coop.nisc.android.core.annotation.Secured"
                ),
                targetScope.getInstance(Parser::class.java),
                targetScope.getInstance(UrlProvider::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
