/*
 * Builds a WIFIWebServiceSpeedTestProvider for Toothpick from the scope it is requested in. The
 * Wi-Fi client is passed as a javax.inject Provider under the Secured qualifier, so the client is
 * fetched only when the provider calls get(). The parser, poll manager, url provider and
 * speed-test manager are fetched at once as instances.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix.
class `WIFIWebServiceSpeedTestProvider$$Factory` : Factory<WIFIWebServiceSpeedTestProvider> {

    /**
     * Returns the scope unchanged, so dependencies come from the scope of the request.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WIFIWebServiceSpeedTestProvider {
        val targetScope = getTargetScope(scope)
        // The qualifier string must match the fully qualified name of @Secured, which selects the
        // token-carrying Wi-Fi client.
        val wifiRestClientProvider: Provider<WIFIRestClient> = targetScope.getProvider(WIFIRestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val parser: Parser = targetScope.getInstance(Parser::class.java)
        val pollManager: WIFIPollManager = targetScope.getInstance(WIFIPollManager::class.java)
        val urlProvider: UrlProvider = targetScope.getInstance(UrlProvider::class.java)
        val speedTestManager: WIFISpeedTestManager = targetScope.getInstance(WIFISpeedTestManager::class.java)
        // Arguments follow the constructor's parameter order; a change there must be matched here.
        return WIFIWebServiceSpeedTestProvider(wifiRestClientProvider, parser, pollManager, urlProvider, speedTestManager)
    }

    /**
     * Both flags are false, so Toothpick builds a new instance on each request and does not cache
     * it in a scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
