/*
 * Builds AddCreditDebitFragment instances for the Toothpick dependency-injection library.
 * createInstance calls the no-argument constructor and then passes the new fragment to the member
 * injector, so its @Inject fields are filled from the scope the caller passed in.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class AddCreditDebitFragment$$Factory implements Factory<AddCreditDebitFragment> {

  private MemberInjector<AddCreditDebitFragment> memberInjector = new AddCreditDebitFragment$$MemberInjector();

  @Override public AddCreditDebitFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    AddCreditDebitFragment addCreditDebitFragment = new AddCreditDebitFragment();
    memberInjector.inject(addCreditDebitFragment, targetScope);
    return addCreditDebitFragment;
  }

  /**
   * The fragment is not tied to any particular scope, so the caller's scope is used as is.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both flags return false, so this factory declares no scope and no singleton binding for the
   * fragment.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
