/*
 * Builds DefaultImageProvider for the Toothpick library: createInstance asks the scope for a
 * Context instance and a Provider of RestClient and passes both to the constructor. getTargetScope
 * returns the scope it is given, and both annotation checks return false. Each createInstance call
 * therefore constructs a new DefaultImageProvider.
 */
package coop.nisc.android.core.server.provider;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultImageProvider$$Factory implements Factory<coop.nisc.android.core.server.provider.DefaultImageProvider> {
  @Override
  @SuppressWarnings("unchecked")
  public coop.nisc.android.core.server.provider.DefaultImageProvider createInstance(Scope scope) {
    scope = getTargetScope(scope);
    // RestClient is resolved as a Provider rather than an instance, so no RestClient is obtained
    // until getImage calls get() on a cache miss.
    coop.nisc.android.core.server.provider.DefaultImageProvider target = new coop.nisc.android.core.server.provider.DefaultImageProvider(scope.getInstance(android.content.Context.class), (javax.inject.Provider<coop.nisc.android.core.server.RestClient>) scope.getProvider(coop.nisc.android.core.server.RestClient.class));
    return target;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }
  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
