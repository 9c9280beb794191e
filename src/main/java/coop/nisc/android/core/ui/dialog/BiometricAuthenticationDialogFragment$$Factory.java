/*
 * Toothpick factory that builds the biometric dialog fragment with its no-argument constructor and
 * injects its members. Both annotation checks return false, and getTargetScope hands back the
 * scope it is given, so injection uses the caller's own scope.
 */
package coop.nisc.android.core.ui.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory used by Toothpick to instantiates instance of
 * <code>coop.nisc.android.core.ui.dialog.BiometricAuthenticationDialogFragment</code>.
 */
@SuppressWarnings("unchecked")
public final class BiometricAuthenticationDialogFragment$$Factory implements Factory<BiometricAuthenticationDialogFragment> {
  private MemberInjector<BiometricAuthenticationDialogFragment> memberInjector = new BiometricAuthenticationDialogFragment$$MemberInjector();

  @Override public BiometricAuthenticationDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    BiometricAuthenticationDialogFragment fragment = new BiometricAuthenticationDialogFragment(/* no args */);
    // The injector also fills the inherited fields before the fragment is returned.
    memberInjector.inject(fragment, targetScope);
    return fragment;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }

  /**
   * Without a scope annotation, the requested scope is used unchanged.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
