/*
 * Builds WebServiceIntervalReadingProvider for Toothpick. It resolves UrlProvider and Parser as
 * instances and RestClient as a provider qualified by the Secured name, then constructs a new
 * instance on each createInstance call.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

class `WebServiceIntervalReadingProvider$$Factory` : Factory<WebServiceIntervalReadingProvider> {
  override fun createInstance(scope: Scope): WebServiceIntervalReadingProvider {
    val target = getTargetScope(scope)
    val param1 = target.getInstance(UrlProvider::class.java) as UrlProvider
    val param2 = target.getProvider(RestClient::class.java,"coop.nisc.android.core.annotation.Secured")
    val param3 = target.getInstance(Parser::class.java) as Parser
    return WebServiceIntervalReadingProvider(param1, param2, param3)
  }

  /**
   * Dependencies are resolved from the scope passed in, without looking up a parent or annotated
   * scope.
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
