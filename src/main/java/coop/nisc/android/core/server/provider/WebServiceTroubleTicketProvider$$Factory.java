/*
 * Builds a WebServiceTroubleTicketProvider for the Toothpick dependency injector. It resolves each
 * constructor argument from the scope it is given and does no scoping or caching of its own.
 * Because the scope flags are false, Toothpick creates a new provider each time one is requested.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.TroubleTicketConsumer;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Code generated for [coop.nisc.android.core.server.provider.WebServiceTroubleTicketProvider]
 */
@SuppressWarnings("ALL")
public final class WebServiceTroubleTicketProvider$$Factory implements Factory<WebServiceTroubleTicketProvider> {
  @Override
  public WebServiceTroubleTicketProvider createInstance(Scope scope) {
    // getTargetScope returns the incoming scope unchanged, so every dependency is looked up in the
    // caller's scope.
    Scope scope1 = getTargetScope(scope);
    UrlProvider param1 = (UrlProvider) scope1.getInstance(coop.nisc.android.core.dependencyinjection.provider.UrlProvider.class);
    // The RestClient is taken as a lazy Provider from the binding named after the Secured
    // annotation, which matches the @Secured qualifier on the constructor parameter.
    Provider<RestClient> param2 = (Provider<RestClient>) scope1.getProvider(coop.nisc.android.core.server.RestClient.class, "coop.nisc.android.core.annotation.Secured");
    PreferenceManager param3 = (PreferenceManager) scope1.getInstance(coop.nisc.android.core.preference.PreferenceManager.class);
    Context param4 = (Context) scope1.getInstance(android.content.Context.class);
    TroubleTicketConsumer param5 = (TroubleTicketConsumer) scope1.getInstance(coop.nisc.android.core.server.consumer.TroubleTicketConsumer.class);
    return new WebServiceTroubleTicketProvider(param1, param2, param3, param4, param5);
  }

  /**
   * Neither flag is set, so the result is not kept as a scoped singleton.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override
  public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
