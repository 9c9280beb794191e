/*
 * Toothpick factory that constructs WIFIWebServiceRebootProvider from the scope passed to
 * createInstance.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient

import toothpick.Factory
import toothpick.Scope

class `WIFIWebServiceRebootProvider$$Factory` : Factory<WIFIWebServiceRebootProvider> {
    /**
     * Returning false for both annotation checks tells Toothpick the provider has no scope or
     * singleton binding of its own.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): WIFIWebServiceRebootProvider {
        val targetScope = getTargetScope(scope)
        // The qualifier is given as the Secured annotation's fully qualified name and yields a
        // Provider, which the reboot provider calls get on for each request.
        val securedRestClientProvider =
            targetScope.getProvider(WIFIRestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val parser = targetScope.getInstance(Parser::class.java)
        val urlProvider = targetScope.getInstance(UrlProvider::class.java)

        return WIFIWebServiceRebootProvider(
            securedRestClientProvider,
            parser,
            urlProvider
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
