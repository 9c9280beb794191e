/*
 * Lets the Toothpick injector build a WebServiceUserProfileProvider from a scope, wiring its three
 * dependencies into the constructor. Both flags return false, so the injector treats the provider
 * as unscoped and not a singleton.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class WebServiceUserProfileProvider$$Factory implements Factory<coop.nisc.android.core.server.provider.WebServiceUserProfileProvider> {

  public WebServiceUserProfileProvider createInstance(Scope scope) {
    scope = getTargetScope(scope);
    // The RestClient is looked up as a Provider bound under the Secured qualifier, not as an
    // instance, to match the constructor's @Secured Provider<RestClient> parameter.
    Object param1 = scope.getProvider(coop.nisc.android.core.server.RestClient.class, "coop.nisc.android.core.annotation.Secured");
    Object param2 = scope.getInstance(coop.nisc.android.core.server.consumer.Parser.class);
    Object param3 = scope.getInstance(coop.nisc.android.core.dependencyinjection.provider.UrlProvider.class);
    return new coop.nisc.android.core.server.provider.WebServiceUserProfileProvider((javax.inject.Provider) param1, (coop.nisc.android.core.server.consumer.Parser) param2, (coop.nisc.android.core.dependencyinjection.provider.UrlProvider) param3);
  }

  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  public boolean hasScopeAnnotation() {
    return false;
  }

}
