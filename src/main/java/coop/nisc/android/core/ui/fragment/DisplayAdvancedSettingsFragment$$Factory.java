/*
 * Builds DisplayAdvancedSettingsFragment instances for Toothpick. createInstance resolves the
 * target scope, creates the fragment with its no-argument constructor, and fills its injected
 * fields through the member injector before returning it.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class DisplayAdvancedSettingsFragment$$Factory implements Factory<DisplayAdvancedSettingsFragment> {

  private  MemberInjector<DisplayAdvancedSettingsFragment> memberInjector = new DisplayAdvancedSettingsFragment$$MemberInjector();

  @Override
  public DisplayAdvancedSettingsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    DisplayAdvancedSettingsFragment displayAdvancedSettingsFragment = new DisplayAdvancedSettingsFragment();
    memberInjector.inject(displayAdvancedSettingsFragment, targetScope);
    return displayAdvancedSettingsFragment;
  }

  @Override 
  public boolean hasScopeAnnotation() {
    // There is no scope annotation, so the fragment is unscoped and getTargetScope hands back the
    // caller's scope unchanged.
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
