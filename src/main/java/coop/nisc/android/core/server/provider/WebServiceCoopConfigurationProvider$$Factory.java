/*
 * Builds WebServiceCoopConfigurationProvider objects for a Toothpick scope. It resolves the
 * Secured-qualified RestClient provider, the UrlProvider and the CoopConfigurationConsumer from
 * the target scope and passes them in constructor order. Both annotation checks return false and
 * the target scope is the given one, so each request yields a new instance in that scope.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.CoopConfigurationConsumer;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceCoopConfigurationProvider$$Factory implements Factory<WebServiceCoopConfigurationProvider> {
  
  @Override
  public WebServiceCoopConfigurationProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    WebServiceCoopConfigurationProvider webServiceCoopConfigurationProvider;
    // The client is looked up by the annotation's fully qualified name to match the constructor's
    // @Secured parameter. A Provider is passed, so the client itself is fetched later, on each
    // call.
    Provider<RestClient> securedRestClientProvider = (Provider<RestClient>) targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    UrlProvider urlProvider =
        (UrlProvider) targetScope.getInstance(UrlProvider.class);
    CoopConfigurationConsumer coopConsumer =
        (CoopConfigurationConsumer) targetScope.getInstance(CoopConfigurationConsumer.class);
    webServiceCoopConfigurationProvider = new WebServiceCoopConfigurationProvider(securedRestClientProvider, urlProvider, coopConsumer);
    return webServiceCoopConfigurationProvider;
  }
  
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
  
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
