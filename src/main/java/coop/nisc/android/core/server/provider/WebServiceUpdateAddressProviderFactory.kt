/*
 * Builds WebServiceUpdateAddressProvider for a Toothpick scope, resolving everything from the
 * scope passed in. It takes UrlProvider and Parser as instances and a single RestClient provider
 * bound under the Secured annotation name, so that provider makes every request through the
 * secured client.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

public class `WebServiceUpdateAddressProvider$$Factory` : Factory<WebServiceUpdateAddressProvider> {

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun getTargetScope(scope: Scope): Scope {
  return scope
  }

  override fun createInstance(scope: Scope): WebServiceUpdateAddressProvider {
    val targetScope = getTargetScope(scope)
    return WebServiceUpdateAddressProvider (
       urlProvider = targetScope.getInstance(UrlProvider::class.java),
       restClientProvider = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
       parser = targetScope.getInstance(Parser::class.java)
       )
    }}
