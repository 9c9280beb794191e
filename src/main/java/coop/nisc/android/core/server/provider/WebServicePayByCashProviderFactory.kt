/*
 * Creates WebServicePayByCashProvider for Toothpick. It takes the URL provider, a
 * Secured-qualified RestClient provider and the parser from the target scope and passes them to
 * the constructor in that order.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import javax.inject.Provider
import toothpick.Factory
import toothpick.Scope

class `WebServicePayByCashProvider$$Factory` : Factory<WebServicePayByCashProvider> {
    public override fun createInstance(scope: Scope): WebServicePayByCashProvider {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(UrlProvider::class.java)
        val param2 = targetScope.getProvider(
            RestClient::class.java,
            Secured::class.java.name
        )
        val param3 = targetScope.getInstance(Parser::class.java)
        return WebServicePayByCashProvider(param1, param2, param3)
    }

    /**
     * Returns the incoming scope unchanged, so all three dependencies are resolved from the scope
     * that createInstance was called with.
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
