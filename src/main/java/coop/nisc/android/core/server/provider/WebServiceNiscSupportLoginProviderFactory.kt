/*
 * Creates WebServiceNiscSupportLoginProvider for Toothpick by resolving its four constructor
 * dependencies from the given scope and passing them in constructor order.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import javax.inject.Provider
import toothpick.Factory
import toothpick.Scope

class `WebServiceNiscSupportLoginProvider$$Factory` : Factory<WebServiceNiscSupportLoginProvider> {
    public override fun createInstance(scope: Scope): WebServiceNiscSupportLoginProvider {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(UrlProvider::class.java)
        // This lookup has no qualifier name, unlike the other web-service factories here. It
        // therefore resolves the unqualified RestClient binding, which the provider uses for its
        // token requests.
        val param2 = targetScope.getProvider(RestClient::class.java)
        val param3 = targetScope.getInstance(ServiceProviderContext::class.java)
        val param4 = targetScope.getInstance(Parser::class.java)
        return WebServiceNiscSupportLoginProvider(param1, param2, param3, param4)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, matching a provider class that carries no scope annotation.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
