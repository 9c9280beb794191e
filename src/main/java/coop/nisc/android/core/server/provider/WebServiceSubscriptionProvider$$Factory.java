/*
 * Builds a WebServiceSubscriptionProvider for Toothpick. It resolves the Secured-qualified
 * RestClient provider, the base URL provider and the Parser from the given scope. It reports no
 * scope or singleton annotation.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNamePrefixedWithPackageName")
public final class WebServiceSubscriptionProvider$$Factory implements Factory<WebServiceSubscriptionProvider> {
  @Override
  public WebServiceSubscriptionProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // This constructor takes the RestClient provider first, unlike the other providers, so the
    // argument order here differs from theirs.
    Provider p1 = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    UrlProvider p2 = targetScope.getInstance(UrlProvider.class);
    Parser p3 = targetScope.getInstance(Parser.class);
    // Argument order must match this constructor's parameter order.
    return new WebServiceSubscriptionProvider(p1, p2, p3);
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
