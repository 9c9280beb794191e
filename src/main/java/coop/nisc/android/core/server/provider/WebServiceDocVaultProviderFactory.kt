/*
 * This Toothpick factory constructs WebServiceDocVaultProvider from the Context, UrlProvider,
 * Secured RestClient provider and Parser found in the given scope.
 */
package coop.nisc.android.core.server.provider

import android.content.Context

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import toothpick.Factory
import toothpick.Scope

class `WebServiceDocVaultProvider$$Factory` : Factory<WebServiceDocVaultProvider> {

    override fun createInstance(scope: Scope): WebServiceDocVaultProvider {
        val targetScope = getTargetScope(scope)

        val context = targetScope.getInstance(Context::class.java)
        val urlProvider = targetScope.getInstance(UrlProvider::class.java)
        // The client is looked up by the Secured qualifier's fully qualified name and passed on as
        // a provider, so a RestClient is resolved at each request rather than here.
        val restClientProvider =
            targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val parser = targetScope.getInstance(Parser::class.java)

        // The arguments follow this constructor's order, in which context and urlProvider come
        // before the client provider, unlike the other two factories.
        return WebServiceDocVaultProvider(
            context,
            urlProvider,
            restClientProvider,
            parser
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Neither annotation flag is set, so the instance is not bound to a scope or kept as a scoped
     * singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
