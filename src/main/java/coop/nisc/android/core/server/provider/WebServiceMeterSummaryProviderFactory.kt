/*
 * Creates WebServiceMeterSummaryProvider for Toothpick by resolving its constructor dependencies
 * from the scope it receives. They are passed in constructor order: the URL provider, a RestClient
 * provider and the parser.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import javax.inject.Provider
import toothpick.Factory
import toothpick.Scope

class `WebServiceMeterSummaryProvider$$Factory` : Factory<WebServiceMeterSummaryProvider> {
    public override fun createInstance(scope: Scope): WebServiceMeterSummaryProvider {
        val targetScope = getTargetScope(scope)
        val param1 = targetScope.getInstance(UrlProvider::class.java)
        // The lookup uses the Secured annotation's class name as its qualifier, which matches the
        // @Secured constructor parameter. A RestClient bound without that name is not picked up
        // here.
        val param2 = targetScope.getProvider(
            RestClient::class.java,
            Secured::class.java.name
        )
        val param3 = targetScope.getInstance(Parser::class.java)
        return WebServiceMeterSummaryProvider(param1, param2, param3)
    }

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
