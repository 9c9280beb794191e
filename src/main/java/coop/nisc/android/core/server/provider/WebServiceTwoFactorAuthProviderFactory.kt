/*
 * Builds WebServiceTwoFactorAuthProvider for a Toothpick scope. Both annotation checks return
 * false and getTargetScope returns the given scope, so every dependency is resolved from the
 * caller's scope. UrlProvider and Parser are fetched as instances, and the two RestClients are
 * fetched as providers.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser
import toothpick.Factory
import toothpick.Scope

public class `WebServiceTwoFactorAuthProvider$$Factory` : Factory<WebServiceTwoFactorAuthProvider> {

  override fun hasScopeAnnotation(): Boolean = false

  override fun hasProvidesSingletonInScopeAnnotation() = false

  override fun getTargetScope(scope: Scope): Scope {
  return scope
  }

  override fun createInstance(scope: Scope): WebServiceTwoFactorAuthProvider {
    val targetScope = getTargetScope(scope)
    return WebServiceTwoFactorAuthProvider (
       urlProvider = targetScope.getInstance(UrlProvider::class.java),
       restClientProvider = targetScope.getProvider(RestClient::class.java),
       securedRestClientProvider = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
       parser = targetScope.getInstance(Parser::class.java)
       )
    }}
