/*
 * Builds a WebServiceSmarthubSettingsProvider from the requesting scope with two RestClient
 * providers, a CoopDetailRepository, a Parser and the ServiceProviderContext.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.repository.coop.CoopDetailRepository
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix.
class `WebServiceSmarthubSettingsProvider$$Factory` : Factory<WebServiceSmarthubSettingsProvider> {

    /**
     * Returns the requesting scope unchanged, so the lookups below resolve there or in its
     * parents.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WebServiceSmarthubSettingsProvider {
        val targetScope = getTargetScope(scope)
        // The first client is the @Secured one (qualifier looked up by its full name), the second
        // the unqualified basic client.
        val securedRestClientProvider: Provider<RestClient> = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        // With no qualifier name, this resolves the RestClient binding registered without one,
        // which is a separate binding from the Secured one above.
        val restClientProvider: Provider<RestClient> = targetScope.getProvider(RestClient::class.java)
        val coopDetailRepository: CoopDetailRepository = targetScope.getInstance(CoopDetailRepository::class.java)
        val parser: Parser = targetScope.getInstance(Parser::class.java)
        // The three remaining dependencies are resolved as instances at construction time, unlike
        // the clients.
        val serviceProviderContext: ServiceProviderContext = targetScope.getInstance(ServiceProviderContext::class.java)
        // The secured provider must come first; both providers have the same type, so a swap would
        // still compile.
        return WebServiceSmarthubSettingsProvider(securedRestClientProvider, restClientProvider, coopDetailRepository, parser, serviceProviderContext)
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
