/*
 * Creates AutoPaymentsActivity for Toothpick: createInstance calls the no-argument constructor,
 * then the member injector fills its injected fields from the scope, which getTargetScope passes
 * through unchanged. Both annotation checks return false, so no scope or singleton binding is
 * declared.
 */
package coop.nisc.android.core.ui.activity;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AutoPaymentsActivity$$Factory implements Factory<AutoPaymentsActivity> {
  private MemberInjector<AutoPaymentsActivity> memberInjector = new AutoPaymentsActivity$$MemberInjector();

  @Override public AutoPaymentsActivity createInstance(Scope scope) {
    Scope toothpick_injector_targetScope = getTargetScope(scope);
    AutoPaymentsActivity autoPaymentsActivity = new AutoPaymentsActivity();
    memberInjector.inject(autoPaymentsActivity, toothpick_injector_targetScope);
    return autoPaymentsActivity;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
