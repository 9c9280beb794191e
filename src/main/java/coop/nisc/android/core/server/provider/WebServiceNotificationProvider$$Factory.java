/*
 * Builds a WebServiceNotificationProvider for the Toothpick dependency-injection library. It
 * resolves each of the seven constructor arguments from the scope it is given and passes them
 * straight to the constructor. It reports neither a scope annotation nor a singleton-in-scope
 * annotation.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.database.repository.NotificationRepository;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.consumer.NotificationConsumer;

import javax.inject.Provider;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("ClassNamePrefixedWithPackageName")
public final class WebServiceNotificationProvider$$Factory implements Factory<WebServiceNotificationProvider> {
  @Override
  public WebServiceNotificationProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    UrlProvider p1 = targetScope.getInstance(UrlProvider.class);
    PreferenceManager p2 = targetScope.getInstance(PreferenceManager.class);
    // The RestClient comes as a Provider bound under the Secured qualifier name, not as an
    // instance. The provider therefore asks it for a client at each request rather than having one
    // resolved here.
    Provider p3 = targetScope.getProvider(RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Context p4 = targetScope.getInstance(Context.class);
    NotificationConsumer p5 = targetScope.getInstance(NotificationConsumer.class);
    NotificationRepository p6 = targetScope.getInstance(NotificationRepository.class);
    ServiceProviderContext p7 = targetScope.getInstance(ServiceProviderContext.class);
    // Argument order must match the constructor's parameter order, so a change to that signature
    // needs the same change here.
    return new WebServiceNotificationProvider(p1, p2, p3, p4, p5, p6, p7);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Dependencies are resolved from the scope passed in, not from a parent or child scope.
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
