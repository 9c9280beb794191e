/*
 * Builds an AddCheckingSavingsFragment for Toothpick. createInstance calls the no-argument
 * constructor and then fills the injected fields through the member injector, using the given
 * scope. Both annotation checks return false, so the factory reports no scope binding, and
 * getTargetScope returns the caller's scope unchanged.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCheckingSavingsFragment$$Factory implements Factory<AddCheckingSavingsFragment> {
  private MemberInjector<AddCheckingSavingsFragment> memberInjector = new AddCheckingSavingsFragment$$MemberInjector();

  @Override public AddCheckingSavingsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AddCheckingSavingsFragment addCheckingSavingsFragment = new AddCheckingSavingsFragment();
    memberInjector.inject(addCheckingSavingsFragment, targetScope);
    return addCheckingSavingsFragment;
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
