/*
 * Builds HomeDashboardFragment instances for the toothpick dependency-injection library.
 * createInstance calls the no-argument constructor, then fills the injected fields through
 * HomeDashboardFragment$$MemberInjector in the caller's own scope, because getTargetScope returns
 * that scope unchanged.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeDashboardFragment$$Factory implements Factory<HomeDashboardFragment> {
  /**
   * One injector instance is kept per factory and reused for every fragment it creates.
   */
  private MemberInjector<HomeDashboardFragment> memberInjector = new HomeDashboardFragment$$MemberInjector();

  @Override
  public HomeDashboardFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    HomeDashboardFragment homeDashboardFragment = new HomeDashboardFragment();
    memberInjector.inject(homeDashboardFragment, targetScope);
    return homeDashboardFragment;
  }

  @Override
  public boolean hasScopeAnnotation() {
    // There is no scope annotation on the class, no need to override the Scope resolution.
    return false;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

}
