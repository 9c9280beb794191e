/*
 * Builds WebServiceMeasurementProtocolProvider for Toothpick from an unqualified RestClient
 * provider in the given scope, unlike the Secured-named provider the other web service factories
 * request, and creates a new instance on each call.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.server.RestClient
import toothpick.Factory
import toothpick.Scope

class `WebServiceMeasurementProtocolProvider$$Factory` : Factory<WebServiceMeasurementProtocolProvider> {
  override fun createInstance(scope: Scope): WebServiceMeasurementProtocolProvider {
      val target = getTargetScope(scope)
      val param1 = target.getProvider(RestClient::class.java)
      return WebServiceMeasurementProtocolProvider(param1)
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
