/*
 * Builds SelectAccountForHomeScreenUsageActivity instances for toothpick. createInstance makes the
 * activity with its no-argument constructor and passes it to the member injector, which fills its
 * @Inject fields from the scope. The factory reports no scope annotations.
 */
package coop.nisc.android.core.ui.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectAccountForHomeScreenUsageActivity$$Factory implements Factory<SelectAccountForHomeScreenUsageActivity> {
  private MemberInjector<SelectAccountForHomeScreenUsageActivity> memberInjector = new coop.nisc.android.core.ui.activity.SelectAccountForHomeScreenUsageActivity$$MemberInjector();

  @Override public SelectAccountForHomeScreenUsageActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    SelectAccountForHomeScreenUsageActivity selectAccountForHomeScreenUsageActivity = new SelectAccountForHomeScreenUsageActivity();
    memberInjector.inject(selectAccountForHomeScreenUsageActivity, targetScope);
    return selectAccountForHomeScreenUsageActivity;
  }

  /**
   * Returns the caller's scope unchanged, because the activity class declares no scope annotation.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
