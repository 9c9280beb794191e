/*
 * Builds a WebServiceMessengerContactProvider from the requesting scope. It hands the provider two
 * RestClient providers under different qualifiers, plus a UrlProvider and a Parser.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix.
class `WebServiceMessengerContactProvider$$Factory` : Factory<WebServiceMessengerContactProvider> {

    /**
     * Returns the requesting scope unchanged, so every lookup below resolves there or in its
     * parents.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WebServiceMessengerContactProvider {
        val targetScope = getTargetScope(scope)
        // The qualifier strings must match the fully qualified names of @Secured and
        // @SecuredBasicAuth, so each parameter gets the client with its own auth setup.
        val restClientProvider: Provider<RestClient> = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val securedBasicAuthRestClientProvider: Provider<RestClient> = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.SecuredBasicAuth")
        // UrlProvider and Parser are resolved as instances now, while the clients stay behind
        // Provider handles and are not created by this factory.
        val urlProvider: UrlProvider = targetScope.getInstance(UrlProvider::class.java)
        val parser: Parser = targetScope.getInstance(Parser::class.java)
        // Arguments are positional: the Secured provider, then the SecuredBasicAuth one, then
        // UrlProvider and Parser. Both providers have the same type, so swapping them would still
        // compile.
        return WebServiceMessengerContactProvider(restClientProvider, securedBasicAuthRestClientProvider, urlProvider, parser)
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
