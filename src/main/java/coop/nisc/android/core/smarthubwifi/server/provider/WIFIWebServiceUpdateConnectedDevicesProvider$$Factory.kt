/*
 * Builds a WIFIWebServiceUpdateConnectedDevicesProvider for Toothpick. createInstance resolves the
 * five dependencies from the scope returned by getTargetScope and passes them to the constructor
 * in the same order as its parameters.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.consumer.Parser

import toothpick.Factory
import toothpick.Scope

/**
 * default factory definition for [WIFIWebServiceUpdateConnectedDevicesProvider]
 */
class `WIFIWebServiceUpdateConnectedDevicesProvider$$Factory`: Factory<WIFIWebServiceUpdateConnectedDevicesProvider> {
  override fun createInstance(scope: Scope): WIFIWebServiceUpdateConnectedDevicesProvider {
    val targetScope = getTargetScope(scope)
    // The rest client is requested as a Provider under the Secured qualifier name, which matches
    // the @Secured constructor parameter. The other four dependencies are fetched directly as
    // instances.
    val wifiRestClientProvider = targetScope.getProvider<WIFIRestClient>(WIFIRestClient::class.java, "coop.nisc.android.core.annotation.Secured")
    val parser = targetScope.getInstance(Parser::class.java)
    val urlProvider = targetScope.getInstance(UrlProvider::class.java)
    val pollManager = targetScope.getInstance(WIFIPollManager::class.java)
    val updateConnectedDevicesManager = targetScope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)
    return WIFIWebServiceUpdateConnectedDevicesProvider(wifiRestClientProvider, parser, urlProvider, pollManager, updateConnectedDevicesManager)
  }

  /* What follows is required by Toothpick. You should not need to use it in your code. */

 public override fun getTargetScope(scope: Scope): Scope {
   // Dependencies resolve in the scope passed in, not in a parent or a named scope.
   return scope
 }

  /**
   * Both flags are false, so nothing is cached as a singleton or bound to a scope. Each
   * createInstance call constructs a new provider.
   */
  public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  public override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
