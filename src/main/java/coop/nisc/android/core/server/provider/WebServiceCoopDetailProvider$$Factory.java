/*
 * Builds WebServiceCoopDetailProvider objects for a Toothpick scope from a RestClient provider, a
 * Parser and an Injector taken from the target scope. No scope or singleton annotation is
 * reported, so each request makes a new instance.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.dependencyinjection.provider.Injector;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceCoopDetailProvider$$Factory implements Factory<WebServiceCoopDetailProvider> {
  
  @Override
  public WebServiceCoopDetailProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    WebServiceCoopDetailProvider webServiceCoopDetailProvider;
    // This is an unqualified lookup, so it resolves the plain RestClient binding rather than the
    // Secured or SecuredBasicAuth ones.
    Provider<RestClient> restClientProvider = (Provider<RestClient>) targetScope.getProvider(RestClient.class);
    Parser parser =
        (Parser) targetScope.getInstance(Parser.class);
    Injector injector =
        (Injector) targetScope.getInstance(Injector.class);
    webServiceCoopDetailProvider = new WebServiceCoopDetailProvider(restClientProvider, parser, injector);
    return webServiceCoopDetailProvider;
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
