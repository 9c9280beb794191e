/*
 * Creates a WebServiceEnergyMarkerProvider for the Toothpick injector. It fetches the UrlProvider,
 * a Secured RestClient provider and the Parser from the given scope. Each is passed to the
 * constructor in that order.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceEnergyMarkerProvider$$Factory implements Factory<WebServiceEnergyMarkerProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public WebServiceEnergyMarkerProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    coop.nisc.android.core.dependencyinjection.provider.UrlProvider urlProvider = (coop.nisc.android.core.dependencyinjection.provider.UrlProvider) targetScope.getInstance(coop.nisc.android.core.dependencyinjection.provider.UrlProvider.class);
    // The Secured qualifier is named by the annotation's class name string and must match the
    // binding's registered name.
    javax.inject.Provider<coop.nisc.android.core.server.RestClient> restClientProvider = (javax.inject.Provider) targetScope.getProvider(coop.nisc.android.core.server.RestClient.class, "coop.nisc.android.core.annotation.Secured");
    coop.nisc.android.core.server.consumer.Parser parser = (coop.nisc.android.core.server.consumer.Parser) targetScope.getInstance(coop.nisc.android.core.server.consumer.Parser.class);
    WebServiceEnergyMarkerProvider webServiceEnergyMarkerProvider = new WebServiceEnergyMarkerProvider(urlProvider, restClientProvider, parser);
    return webServiceEnergyMarkerProvider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups stay in the given scope.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // No singleton flag, so each injection builds a new instance.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
