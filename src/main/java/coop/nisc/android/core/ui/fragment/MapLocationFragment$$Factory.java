/*
 * Creates MapLocationFragment instances for Toothpick: createInstance calls the no-argument
 * constructor, then fills the injected fields through the member injector in the caller's scope,
 * because getTargetScope returns that scope unchanged and no scope annotation is reported.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MapLocationFragment$$Factory implements Factory<MapLocationFragment> {
  private MemberInjector<MapLocationFragment> memberInjector = new MapLocationFragment$$MemberInjector();

  @Override public MapLocationFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MapLocationFragment mapLocationFragment = new MapLocationFragment();
    memberInjector.inject(mapLocationFragment, targetScope);
    return mapLocationFragment;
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
