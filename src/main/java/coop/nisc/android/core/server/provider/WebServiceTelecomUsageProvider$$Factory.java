/*
 * Builds WebServiceTelecomUsageProvider instances for Toothpick by taking each constructor
 * dependency from the given scope: the URL provider, a RestClient provider bound under the Secured
 * qualifier name, and the parser. getTargetScope returns that scope unchanged. Both annotation
 * flags report false, so the instance is not tied to a scope annotation.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceTelecomUsageProvider$$Factory implements Factory<WebServiceTelecomUsageProvider> {
  @Override
  public WebServiceTelecomUsageProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UrlProvider urlProvider = targetScope.getInstance(UrlProvider.class);
    // The qualifier string is the full name of the Secured annotation on the constructor
    // parameter, so the matching qualified binding is looked up.
    Provider<RestClient> restClientProvider = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Parser parser = targetScope.getInstance(Parser.class);
    return new WebServiceTelecomUsageProvider(urlProvider, restClientProvider, parser);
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
