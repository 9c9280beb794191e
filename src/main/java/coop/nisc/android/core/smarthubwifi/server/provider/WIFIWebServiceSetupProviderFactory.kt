/*
 * Builds WIFIWebServiceSetupProvider for Toothpick injection: createInstance resolves the
 * constructor's four dependencies from the target scope and passes them in constructor order. Both
 * client arguments are Providers of the same WIFIRestClient type, told apart only by the @Secured
 * name. Both annotation checks return false, so the factory requests no singleton or scope
 * binding.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import javax.inject.Provider
import toothpick.Factory
import toothpick.Scope

/**
 * Factory for [WIFIWebServiceSetupProvider].
 */
class `WIFIWebServiceSetupProvider$$Factory` : Factory<WIFIWebServiceSetupProvider?> {

    override fun createInstance(scope: Scope): WIFIWebServiceSetupProvider {
        val targetScope = getTargetScope(scope)
        // The unnamed binding feeds restClientProvider and the named one below feeds
        // securedRestClientProvider; swapping them would send logins through the secured client.
        val wIFIRestClientProvider = targetScope
            .getProvider<WIFIRestClient>(WIFIRestClient::class.java)
        val securedRestClientProvider = targetScope
            .getProvider<WIFIRestClient>(WIFIRestClient::class.java, Secured::class.java.getName())
        // Parser and UrlProvider are resolved once, as instances at creation time, while the two
        // clients stay Providers that are resolved per request.
        val parser = targetScope.getInstance<Parser>(Parser::class.java)
        val urlProvider = targetScope.getInstance<UrlProvider>(UrlProvider::class.java)
        return WIFIWebServiceSetupProvider(
            wIFIRestClientProvider,
            securedRestClientProvider,
            parser,
            urlProvider)
    }

    /**
     * No scope annotation is present, so resolution happens in the scope passed in.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
