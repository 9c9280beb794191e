/*
 * Creates WebServiceTermsAndConditionsProvider for Toothpick by resolving the URL provider, the
 * Secured-qualified RestClient provider and the parser from the scope it is given, which
 * getTargetScope returns unchanged. Both annotation flags are false, so the instance is not bound
 * to a scope annotation.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceTermsAndConditionsProvider$$Factory implements Factory<WebServiceTermsAndConditionsProvider> {
  @Override
  public WebServiceTermsAndConditionsProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UrlProvider urlProvider = targetScope.getInstance(UrlProvider.class);
    // The qualifier is the Secured annotation's fully qualified name, matching the annotated
    // constructor parameter.
    Provider<RestClient> restClientProvider = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Parser parser = targetScope.getInstance(Parser.class);
    return new WebServiceTermsAndConditionsProvider(urlProvider, restClientProvider, parser);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
