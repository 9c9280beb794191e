/*
 * Toothpick factory that builds a new PreferenceManager on every call, taking the Injector from
 * the scope it is asked in. Both annotation flags are false, so Toothpick neither caches the
 * result as a singleton nor ties it to another scope.
 */
package coop.nisc.android.core.preference;

import coop.nisc.android.core.dependencyinjection.provider.Injector;

import toothpick.Factory;
import toothpick.Scope;

public final class PreferenceManager$$Factory implements Factory<PreferenceManager> {
  @Override public PreferenceManager createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    Injector injector = targetScope.getInstance(Injector.class);
    return new PreferenceManager(injector);
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
