/*
 * Toothpick factory that resolves a UrlProvider, a Secured-qualified RestClient provider and a
 * Parser from the given scope, then constructs WebServicePrepaidServiceProvider with them, URL
 * provider first to match its constructor.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

class `WebServicePrepaidServiceProvider$$Factory` : Factory<WebServicePrepaidServiceProvider> {

    override fun createInstance(scope: Scope): WebServicePrepaidServiceProvider {
        val targetScope = getTargetScope(scope)
        val urlProvider = targetScope.getInstance<UrlProvider>(UrlProvider::class.java)
        val restClientProvider = targetScope.getProvider<RestClient>(RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val parser = targetScope.getInstance<Parser>(Parser::class.java)

        return WebServicePrepaidServiceProvider(urlProvider, restClientProvider, parser)
    }

    /**
     * Dependencies are resolved in the caller's own scope, and the false flags below tell
     * Toothpick the class carries no scope or singleton annotation.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
