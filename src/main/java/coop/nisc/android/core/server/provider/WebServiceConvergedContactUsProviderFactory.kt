/*
 * This Toothpick factory builds WebServiceConvergedContactUsProvider from the Secured RestClient
 * provider, UrlProvider and Parser found in the given scope.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

class `WebServiceConvergedContactUsProvider$$Factory` : Factory<WebServiceConvergedContactUsProvider> {

    override fun createInstance(scope: Scope): WebServiceConvergedContactUsProvider {
        val targetScope = getTargetScope(scope)
        // The client is looked up by the Secured qualifier's fully qualified name and kept as a
        // provider, so a RestClient is resolved at each request rather than here.
        val restClientProvider: Provider<RestClient> =
            targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured") as Provider<RestClient>
        val urlProvider = targetScope.getInstance(UrlProvider::class.java)
        val parser = targetScope.getInstance(Parser::class.java)
        return WebServiceConvergedContactUsProvider(restClientProvider, urlProvider, parser)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Neither annotation flag is set, so Toothpick binds the result to no scope and does not keep
     * it as a scoped singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
