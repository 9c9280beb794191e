/*
 * Toothpick factory that builds WIFIWebServicePollProvider in the scope it is handed, resolving
 * its three constructor arguments there.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import toothpick.Factory
import toothpick.Scope

class `WIFIWebServicePollProvider$$Factory` : Factory<WIFIWebServicePollProvider> {
    /**
     * Both annotation checks return false, so the factory declares no scope or singleton binding
     * for the provider.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): WIFIWebServicePollProvider {
        val targetScope = getTargetScope(scope)
        // Looked up as a Provider under the Secured qualifier's full class name, so this string
        // must match that annotation's name; the poll provider then calls get on it for each
        // request.
        val securedRestClientProvider =
            targetScope.getProvider(WIFIRestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val parser = targetScope.getInstance(Parser::class.java)
        val urlProvider = targetScope.getInstance(UrlProvider::class.java)

        return WIFIWebServicePollProvider(
            securedRestClientProvider,
            parser,
            urlProvider
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
