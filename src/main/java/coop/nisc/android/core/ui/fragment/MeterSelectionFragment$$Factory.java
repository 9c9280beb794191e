/*
 * Builds MeterSelectionFragment instances for the Toothpick dependency-injection library.
 * createInstance constructs the fragment with its no-argument constructor, then hands it to the
 * member injector, which fills its injected fields from the scope passed in unchanged.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class MeterSelectionFragment$$Factory implements Factory<MeterSelectionFragment> {
  private MemberInjector<MeterSelectionFragment> memberInjector = new coop.nisc.android.core.ui.fragment.MeterSelectionFragment$$MemberInjector();

  @Override public MeterSelectionFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    coop.nisc.android.core.ui.fragment.MeterSelectionFragment meterSelectionFragment = new coop.nisc.android.core.ui.fragment.MeterSelectionFragment();
    memberInjector.inject(meterSelectionFragment, targetScope);
    return meterSelectionFragment;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags are false, so neither a scope annotation nor a singleton binding applies to this
   * factory.
   */
  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
}
