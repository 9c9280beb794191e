/*
 * Creates WebServiceNetMeterProvider for Toothpick from the scope handed to createInstance. The
 * URL provider, RestClient provider and parser are passed to the constructor in that order.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import javax.inject.Provider
import toothpick.Factory
import toothpick.Scope

class `WebServiceNetMeterProvider$$Factory` : Factory<WebServiceNetMeterProvider> {
    public override fun createInstance(scope: Scope): WebServiceNetMeterProvider {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(UrlProvider::class.java)
        // Qualified by the Secured annotation's class name, so this lookup matches the @Secured
        // constructor parameter and not an unqualified RestClient binding.
        val param2 = targetScope.getProvider(
            RestClient::class.java,
            Secured::class.java.name
        )
        val param3 = targetScope.getInstance(Parser::class.java)
        return WebServiceNetMeterProvider(param1, param2, param3)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, in line with a provider class that declares no scope or singleton
     * annotation.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
