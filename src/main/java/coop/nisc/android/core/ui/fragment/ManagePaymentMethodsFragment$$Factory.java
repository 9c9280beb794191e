/*
 * Creates ManagePaymentMethodsFragment objects for Toothpick. createInstance calls the no-argument
 * constructor, then passes the new object to the member injector so its @Inject fields are filled
 * from the scope before it is returned.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ManagePaymentMethodsFragment$$Factory implements Factory<ManagePaymentMethodsFragment> {
  private MemberInjector<ManagePaymentMethodsFragment> memberInjector = new ManagePaymentMethodsFragment$$MemberInjector();

  @Override public ManagePaymentMethodsFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ManagePaymentMethodsFragment managePaymentMethodsFragment = new ManagePaymentMethodsFragment();
    memberInjector.inject(managePaymentMethodsFragment, targetScope);
    return managePaymentMethodsFragment;
  }

  /**
   * The caller's scope is used unchanged, and both annotation checks return false, so no scope or
   * singleton binding applies.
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
