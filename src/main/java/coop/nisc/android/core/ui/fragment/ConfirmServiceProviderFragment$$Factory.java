/*
 * Creates ConfirmServiceProviderFragment instances for Toothpick. createInstance builds the
 * fragment with its no-argument constructor and passes it to the member injector, which fills its
 * injected fields from the scope. No scope annotations are declared, so getTargetScope returns the
 * caller's scope unchanged and each call yields a new fragment.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class ConfirmServiceProviderFragment$$Factory implements Factory<ConfirmServiceProviderFragment> {
  private MemberInjector<ConfirmServiceProviderFragment> memberInjector =
      new coop.nisc.android.core.ui.fragment.ConfirmServiceProviderFragment$$MemberInjector();

  @Override public ConfirmServiceProviderFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfirmServiceProviderFragment confirmServiceProviderFragment = new ConfirmServiceProviderFragment();
    memberInjector.inject(confirmServiceProviderFragment, targetScope);
    return confirmServiceProviderFragment;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public Scope getTargetScope(Scope currentScope) {
    return currentScope;
  }
}
