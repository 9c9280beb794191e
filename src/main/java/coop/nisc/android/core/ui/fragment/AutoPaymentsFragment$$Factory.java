/*
 * Toothpick factory for AutoPaymentsFragment. createInstance builds the fragment with its
 * no-argument constructor, then runs the member injector against the scope it was given, so the
 * injected fields are filled before the fragment is returned; no scope annotation applies.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AutoPaymentsFragment$$Factory implements Factory<AutoPaymentsFragment> {

  private MemberInjector<AutoPaymentsFragment> memberInjector = new AutoPaymentsFragment$$MemberInjector();

  @Override
  public AutoPaymentsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AutoPaymentsFragment target = new AutoPaymentsFragment();
    memberInjector.inject(target, targetScope);
    return target;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonInScopeAnnotation(){
    return false;
  }

}
