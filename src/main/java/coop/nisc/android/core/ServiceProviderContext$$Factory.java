/*
 * Toothpick factory that builds a ServiceProviderContext from the SharedPreferences bound under
 * the Global qualifier name, in whatever scope it is called with. It declares no scope or
 * singleton annotation, and each createInstance call constructs a new object.
 */
package coop.nisc.android.core;

import android.content.SharedPreferences;

import toothpick.Factory;
import toothpick.Scope;

public final class ServiceProviderContext$$Factory implements Factory<ServiceProviderContext> {
  @Override
  public ServiceProviderContext createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The qualifier string must match the Global annotation used on the constructor parameter, or
    // a different binding would be looked up.
    SharedPreferences sharedPreferences =
        targetScope.getInstance(SharedPreferences.class, "coop.nisc.android.core.annotation.Global");
    return new ServiceProviderContext(sharedPreferences);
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
