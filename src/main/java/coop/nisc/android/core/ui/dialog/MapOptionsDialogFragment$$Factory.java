/*
 * Builds MapOptionsDialogFragment instances for Toothpick. It constructs the fragment with its
 * no-argument constructor and injects it in the unchanged scope passed to createInstance. Neither
 * a scope annotation nor a singleton annotation is reported.
 */
package coop.nisc.android.core.ui.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MapOptionsDialogFragment$$Factory implements Factory<MapOptionsDialogFragment> {
  private MemberInjector<MapOptionsDialogFragment> memberInjector = new coop.nisc.android.core.ui.dialog.MapOptionsDialogFragment$$MemberInjector();

  @Override public MapOptionsDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    MapOptionsDialogFragment mapOptionsDialogFragment = new MapOptionsDialogFragment();
    // The bus and preferenceManager are set here, after construction, so they can be used from
    // onCreate onward.
    memberInjector.inject(mapOptionsDialogFragment, targetScope);
    return mapOptionsDialogFragment;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
