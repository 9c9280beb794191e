/*
 * Builds WebServicePaymentExtensionProvider for Toothpick by resolving its five dependencies from
 * the given scope and passing them to the constructor in declaration order; it reports no scope
 * annotation, so the instance is not bound to a particular scope.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

class `WebServicePaymentExtensionProvider$$Factory` : Factory<WebServicePaymentExtensionProvider> {
    override fun createInstance(scope: Scope): WebServicePaymentExtensionProvider {
        val targetScope = getTargetScope(scope)
        // The RestClient is fetched as a Provider under the Secured annotation's name, matching
        // the constructor's @Secured qualifier, so each request gets its client through get().
        val restClientProvider = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        val urlProvider = targetScope.getInstance(UrlProvider::class.java)
        val parser = targetScope.getInstance(Parser::class.java)
        val configurationManager = targetScope.getInstance(ConfigurationManager::class.java)
        val coopConfiguration = targetScope.getInstance(CoopConfiguration::class.java)
        return WebServicePaymentExtensionProvider(restClientProvider, urlProvider, parser, configurationManager, coopConfiguration)
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false
}
