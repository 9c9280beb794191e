/*
 * Builds a WebServiceOutageProvider for Toothpick. It resolves the base URL provider, the
 * Secured-qualified RestClient provider and the Parser from the given scope, in constructor order.
 * It reports no scope or singleton annotation.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNamePrefixedWithPackageName")
public final class WebServiceOutageProvider$$Factory implements Factory<WebServiceOutageProvider> {
  @Override
  public WebServiceOutageProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UrlProvider p1 = targetScope.getInstance(UrlProvider.class);
    // A Provider rather than an instance, looked up by the Secured qualifier name.
    Provider p2 = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Parser p3 = targetScope.getInstance(Parser.class);
    // Argument order must match the constructor's parameter order.
    return new WebServiceOutageProvider(p1, p2, p3);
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
