/*
 * Toothpick factory that builds WebServiceValidateEmailProvider from the UrlProvider, the lazy
 * @Secured RestClient provider and the Parser in the given scope. The false flags mark the class
 * as unscoped and not a scoped singleton.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

// Toothpick locates factories by the "$$Factory" class name suffix.
class `WebServiceValidateEmailProvider$$Factory` : Factory<WebServiceValidateEmailProvider> {
    override fun createInstance(scope: Scope): WebServiceValidateEmailProvider {
        // Arguments follow this class's constructor order: UrlProvider first, then the secured
        // RestClient provider, then Parser. Reordering them would not compile.
        return WebServiceValidateEmailProvider(getTargetScope(scope).getInstance(
                UrlProvider::class.java
        ),
                getTargetScope(scope).getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
                getTargetScope(scope).getInstance(
                        Parser::class.java
                )
        )
    }

    /**
     * Returns the injecting scope itself as the source of all dependencies.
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
