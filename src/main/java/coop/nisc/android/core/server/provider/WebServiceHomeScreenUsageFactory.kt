/*
 * Builds WebServiceHomeScreenUsage for Toothpick by resolving its three constructor arguments from
 * the given scope and constructing a new instance on every createInstance call.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

class `WebServiceHomeScreenUsage$$Factory` : Factory<WebServiceHomeScreenUsage> {
  override fun createInstance(scope: Scope): WebServiceHomeScreenUsage {
    val target = getTargetScope(scope)
    val param1 = target.getInstance(UrlProvider::class.java) as UrlProvider
    // Asks for a provider, not an instance, of the RestClient bound under the Secured name,
    // matching the constructor's Provider<RestClient> parameter.
    val param2 = target.getProvider(RestClient::class.java,"coop.nisc.android.core.annotation.Secured")
    val param3 = target.getInstance(Parser::class.java) as Parser
    return WebServiceHomeScreenUsage(param1, param2, param3)
  }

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
