/*
 * Builds WebServiceContactProvider objects for a Toothpick scope. createInstance resolves each
 * constructor argument from the target scope and passes them in the constructor's order. The two
 * RestClient arguments are looked up as Providers under the Secured and SecuredBasicAuth qualifier
 * names, so a client is only obtained when the provider later calls get(). Both annotation checks
 * return false and getTargetScope returns its argument, so each request makes a new instance in
 * the caller's scope.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.ContactConsumer;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceContactProvider$$Factory implements Factory<WebServiceContactProvider> {
  
  @Override
  public WebServiceContactProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    WebServiceContactProvider webServiceContactProvider;
    UrlProvider urlProvider =
        (UrlProvider) targetScope.getInstance(UrlProvider.class);
    PreferenceManager preferenceManager =
        (PreferenceManager) targetScope.getInstance(PreferenceManager.class);
    // The qualifier strings must equal the fully qualified names of the annotations on the
    // constructor parameters, because Toothpick keys named bindings by that string.
    Provider<RestClient> restClientProvider = (Provider<RestClient>) targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Provider<RestClient> securedBasicAuthRestClientProvider = (Provider<RestClient>) targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.SecuredBasicAuth");
    ContactConsumer contactConsumer =
        (ContactConsumer) targetScope.getInstance(ContactConsumer.class);
    ServiceProviderContext serviceProviderContext =
        (ServiceProviderContext) targetScope.getInstance(ServiceProviderContext.class);
    webServiceContactProvider = new WebServiceContactProvider(urlProvider, preferenceManager, restClientProvider, securedBasicAuthRestClientProvider, contactConsumer, serviceProviderContext);
    return webServiceContactProvider;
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
