/*
 * Toothpick factory that builds WebServiceVoteNowProvider. It gets the lazy @Secured RestClient
 * provider, the Parser and the UrlProvider from the scope it is given. The false flags mark the
 * class as unscoped and not a scoped singleton.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

// Toothpick locates factories by the "$$Factory" class name suffix.
class `WebServiceVoteNowProvider$$Factory` : Factory<WebServiceVoteNowProvider> {
    override fun createInstance(scope: Scope): WebServiceVoteNowProvider {
        // The qualifier string must equal the @Secured annotation's full class name so the secured
        // RestClient binding is found.
        return WebServiceVoteNowProvider(getTargetScope(scope).getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
                getTargetScope(scope).getInstance(
                        Parser::class.java
                ),
                getTargetScope(scope).getInstance(
                        UrlProvider::class.java
                )
        )
    }

    /**
     * Returns the injecting scope unchanged.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
