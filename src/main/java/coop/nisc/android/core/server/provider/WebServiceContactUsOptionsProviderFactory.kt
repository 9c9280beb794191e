/*
 * This Toothpick factory builds WebServiceContactUsOptionsProvider by looking up its three
 * dependencies in the scope passed to createInstance.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

class `WebServiceContactUsOptionsProvider$$Factory` : Factory<WebServiceContactUsOptionsProvider> {

    override fun createInstance(scope: Scope): WebServiceContactUsOptionsProvider {
        val targetScope: Scope = getTargetScope(scope)
        // The client is requested as a provider under the Secured qualifier, which is matched by
        // the annotation's fully qualified name string, so this text must name that annotation
        // class exactly.
        val restClientProvider: Provider<RestClient> = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured") as Provider<RestClient>
        val urlProvider: UrlProvider = targetScope.getInstance(UrlProvider::class.java)
        val parser: Parser = targetScope.getInstance(Parser::class.java)
        return WebServiceContactUsOptionsProvider(restClientProvider, urlProvider, parser)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both annotation checks report false, so Toothpick binds the created object to no scope and
     * does not keep it as a scoped singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
