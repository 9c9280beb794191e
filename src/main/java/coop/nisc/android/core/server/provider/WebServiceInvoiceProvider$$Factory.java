/*
 * Creates a WebServiceInvoiceProvider for the Toothpick injector. It reads the Context,
 * UrlProvider, Secured RestClient provider and Parser from the given scope and passes them to the
 * constructor in that order.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceInvoiceProvider$$Factory implements Factory<WebServiceInvoiceProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public WebServiceInvoiceProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    android.content.Context context = (android.content.Context) targetScope.getInstance(android.content.Context.class);
    coop.nisc.android.core.dependencyinjection.provider.UrlProvider urlProvider = (coop.nisc.android.core.dependencyinjection.provider.UrlProvider) targetScope.getInstance(coop.nisc.android.core.dependencyinjection.provider.UrlProvider.class);
    // Fetched as a Provider, so each invoice request can get its client at call time rather than
    // at construction.
    javax.inject.Provider<coop.nisc.android.core.server.RestClient> restClientProvider = (javax.inject.Provider) targetScope.getProvider(coop.nisc.android.core.server.RestClient.class, "coop.nisc.android.core.annotation.Secured");
    coop.nisc.android.core.server.consumer.Parser parser = (coop.nisc.android.core.server.consumer.Parser) targetScope.getInstance(coop.nisc.android.core.server.consumer.Parser.class);
    // Argument order must match the constructor: context, URL source, client provider, parser.
    WebServiceInvoiceProvider webServiceInvoiceProvider = new WebServiceInvoiceProvider(context, urlProvider, restClientProvider, parser);
    return webServiceInvoiceProvider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Resolution uses the scope passed in.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // False, so Toothpick keeps no single instance in a scope.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
