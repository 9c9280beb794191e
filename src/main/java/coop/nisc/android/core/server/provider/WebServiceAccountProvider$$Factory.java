/*
 * Builds a WebServiceAccountProvider for the Toothpick dependency-injection library by resolving
 * all six constructor arguments from the scope it is given. Both RestClient arguments are
 * requested as providers, so no client is created while the provider is being built.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.AccountConsumer;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceAccountProvider$$Factory implements Factory<WebServiceAccountProvider> {
  @Override
  public WebServiceAccountProvider createInstance(Scope scope) {
    // getTargetScope returns the scope it is given, so every dependency comes from the caller's
    // scope and not from a parent or root scope.
    Scope targetScope = getTargetScope(scope);
    UrlProvider urlProvider = targetScope.getInstance(UrlProvider.class);
    // The name string matches the @Secured qualifier on the constructor parameter, so this
    // resolves the secured client binding; the next line resolves the unqualified binding.
    Provider<RestClient> securedRestClient = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Provider<RestClient> restClientProvider = targetScope.getProvider(RestClient.class);
    Context context = targetScope.getInstance(Context.class);
    AccountConsumer accountConsumer = targetScope.getInstance(AccountConsumer.class);
    Parser parser = targetScope.getInstance(Parser.class);
    return new WebServiceAccountProvider(urlProvider, securedRestClient, restClientProvider, context, accountConsumer, parser);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so the factory reports neither a singleton-in-scope annotation nor a
   * scope annotation on the class.
   */
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
