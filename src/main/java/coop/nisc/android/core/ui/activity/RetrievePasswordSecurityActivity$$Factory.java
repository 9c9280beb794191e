/*
 * Builds RetrievePasswordSecurityActivity instances for toothpick. createInstance makes the
 * activity with its no-argument constructor and passes it to the member injector, which fills its
 * @Inject fields from the scope. The factory reports no scope annotations.
 */
package coop.nisc.android.core.ui.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class RetrievePasswordSecurityActivity$$Factory implements Factory<RetrievePasswordSecurityActivity> {
  private MemberInjector<RetrievePasswordSecurityActivity> memberInjector = new coop.nisc.android.core.ui.activity.RetrievePasswordSecurityActivity$$MemberInjector();

  @Override public RetrievePasswordSecurityActivity createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    RetrievePasswordSecurityActivity retrievePasswordSecurityActivity = new RetrievePasswordSecurityActivity();
    memberInjector.inject(retrievePasswordSecurityActivity, targetScope);
    return retrievePasswordSecurityActivity;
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
