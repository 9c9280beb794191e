/*
 * Builds a ChangePasswordWhileLoggedOutFragment for Toothpick. createInstance calls the
 * no-argument constructor, then passes the object to the member injector, which fills its injected
 * fields from the scope.
 */
package coop.nisc.android.core.ui.fragment;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class ChangePasswordWhileLoggedOutFragment$$Factory implements Factory<ChangePasswordWhileLoggedOutFragment> {
  private MemberInjector<ChangePasswordWhileLoggedOutFragment> memberInjector = new ChangePasswordWhileLoggedOutFragment$$MemberInjector();

  @Override public ChangePasswordWhileLoggedOutFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ChangePasswordWhileLoggedOutFragment changePasswordWhileLoggedOutFragment = new ChangePasswordWhileLoggedOutFragment();
    memberInjector.inject(changePasswordWhileLoggedOutFragment, targetScope);
    return changePasswordWhileLoggedOutFragment;
  }

  /**
   * Both flags are false, so the factory is tied to no scope, makes a new fragment on each call,
   * and getTargetScope returns the given scope unchanged.
   */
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
