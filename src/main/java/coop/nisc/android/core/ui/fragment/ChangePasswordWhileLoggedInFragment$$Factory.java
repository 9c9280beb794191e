/*
 * Builds ChangePasswordWhileLoggedInFragment for Toothpick. createInstance makes the fragment with
 * its no-argument constructor and passes it to the member injector with the same scope it was
 * given, so the fields come from the caller's scope.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChangePasswordWhileLoggedInFragment$$Factory implements Factory<ChangePasswordWhileLoggedInFragment> {
  private MemberInjector<ChangePasswordWhileLoggedInFragment> memberInjector = new coop.nisc.android.core.ui.fragment.ChangePasswordWhileLoggedInFragment$$MemberInjector();

  @Override public ChangePasswordWhileLoggedInFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ChangePasswordWhileLoggedInFragment component = new ChangePasswordWhileLoggedInFragment();
    memberInjector.inject(component, targetScope);
    return component;
  }

  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * Both annotation checks report false, so the factory never scopes the fragment, and every
   * createInstance call constructs a new one.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }
}
