/*
 * Creates a WebServiceCustomerProvider for the Toothpick injector. It takes each constructor
 * argument from the scope it is given and passes them in constructor order. The RestClient comes
 * as a Provider under the Secured qualifier, so a client is only resolved when the customer
 * provider calls get on it.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceCustomerProvider$$Factory implements Factory<WebServiceCustomerProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public WebServiceCustomerProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    android.content.Context context = (android.content.Context) targetScope.getInstance(android.content.Context.class);
    coop.nisc.android.core.dependencyinjection.provider.UrlProvider urlProvider = (coop.nisc.android.core.dependencyinjection.provider.UrlProvider) targetScope.getInstance(coop.nisc.android.core.dependencyinjection.provider.UrlProvider.class);
    // The qualifier is given as the Secured annotation's class name string, and it must match the
    // name under which the secured RestClient binding is registered in the scope.
    javax.inject.Provider<coop.nisc.android.core.server.RestClient> restClientProvider = (javax.inject.Provider) targetScope.getProvider(coop.nisc.android.core.server.RestClient.class, "coop.nisc.android.core.annotation.Secured");
    coop.nisc.android.core.server.consumer.Parser parser = (coop.nisc.android.core.server.consumer.Parser) targetScope.getInstance(coop.nisc.android.core.server.consumer.Parser.class);
    WebServiceCustomerProvider webServiceCustomerProvider = new WebServiceCustomerProvider(context, urlProvider, restClientProvider, parser);
    return webServiceCustomerProvider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolution happens in the scope passed in, because the class carries no scope annotation
    // that would point elsewhere.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False, so Toothpick keeps no single instance of this provider in a scope.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
