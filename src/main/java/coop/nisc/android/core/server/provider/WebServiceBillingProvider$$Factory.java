/*
 * Builds a WebServiceBillingProvider for Toothpick by pulling seven collaborators from the scope
 * it is given and passing them to the constructor in the constructor's order. The RestClient is
 * requested as a Provider rather than an instance, so the provider obtains a client on each
 * request. A new object is built on every createInstance call: getTargetScope returns the incoming
 * scope, and both annotation flags report false.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.Gson;

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.BillingConsumer;
import coop.nisc.android.core.server.consumer.Parser;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class WebServiceBillingProvider$$Factory implements Factory<WebServiceBillingProvider> {
  @Override public WebServiceBillingProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UrlProvider urlProvider = targetScope.getInstance(UrlProvider.class);
    PreferenceManager preferenceManager = targetScope.getInstance(PreferenceManager.class);
    // The string argument is the qualifier name, so only a RestClient bound under the Secured
    // annotation matches; an unqualified binding would not be used here.
    Provider<RestClient> restClientProvider = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    BillingConsumer billingConsumer = targetScope.getInstance(BillingConsumer.class);
    EncryptionProvider encryptionProvider = targetScope.getInstance(EncryptionProvider.class);
    Gson gson = targetScope.getInstance(Gson.class);
    Parser parser = targetScope.getInstance(Parser.class);
    WebServiceBillingProvider webServiceBillingProvider = new WebServiceBillingProvider(urlProvider, preferenceManager, restClientProvider, billingConsumer, encryptionProvider, gson, parser);
    return webServiceBillingProvider;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
