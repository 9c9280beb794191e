/*
 * Creates a WebServiceDeviceRegistrationProvider for the Toothpick injector from bindings in the
 * given scope. Besides the Secured RestClient provider, the UrlProvider and the
 * DeviceRegistrationConsumer, it needs three String bindings that differ only by name: DeviceId,
 * AppId and AppName. All of them must be bound in the scope before a provider is requested.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceDeviceRegistrationProvider$$Factory implements Factory<WebServiceDeviceRegistrationProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public WebServiceDeviceRegistrationProvider createInstance(Scope scope) {
    Scope targetScope = this.getTargetScope(scope);
    javax.inject.Provider<coop.nisc.android.core.server.RestClient> restClientProvider = (javax.inject.Provider) targetScope.getProvider(coop.nisc.android.core.server.RestClient.class, "coop.nisc.android.core.annotation.Secured");
    coop.nisc.android.core.dependencyinjection.provider.UrlProvider urlProvider = (coop.nisc.android.core.dependencyinjection.provider.UrlProvider) targetScope.getInstance(coop.nisc.android.core.dependencyinjection.provider.UrlProvider.class);
    // The three Strings share a type, so only these names tell them apart, and a mismatched name
    // would hand the wrong value to the constructor without any type error.
    String deviceId = (String) targetScope.getInstance(String.class, "DeviceId");
    String appId = (String) targetScope.getInstance(String.class, "AppId");
    String appName = (String) targetScope.getInstance(String.class, "AppName");
    coop.nisc.android.core.server.consumer.DeviceRegistrationConsumer consumer = (coop.nisc.android.core.server.consumer.DeviceRegistrationConsumer) targetScope.getInstance(coop.nisc.android.core.server.consumer.DeviceRegistrationConsumer.class);
    // Arguments follow the constructor order: client provider, URL source, device id, app id, app
    // name, consumer.
    WebServiceDeviceRegistrationProvider webServiceDeviceRegistrationProvider = new WebServiceDeviceRegistrationProvider(restClientProvider, urlProvider, deviceId, appId, appName, consumer);
    return webServiceDeviceRegistrationProvider;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    // Lookups stay in the scope passed in.
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    // No singleton flag, so each injection builds a new provider.
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
}
