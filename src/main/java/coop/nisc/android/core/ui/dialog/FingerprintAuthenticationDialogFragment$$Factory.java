/*
 * Builds FingerprintAuthenticationDialogFragment instances for Toothpick. createInstance calls the
 * no-argument constructor and then runs the member injector on the scope it was given, because
 * getTargetScope returns its argument unchanged.
 */
package coop.nisc.android.core.ui.dialog;

import toothpick.Factory;
import toothpick.MemberInjector;
import toothpick.Scope;

public final class FingerprintAuthenticationDialogFragment$$Factory implements Factory<FingerprintAuthenticationDialogFragment> {
  private MemberInjector<FingerprintAuthenticationDialogFragment> memberInjector = new coop.nisc.android.core.ui.dialog.FingerprintAuthenticationDialogFragment$$MemberInjector();

  @Override public FingerprintAuthenticationDialogFragment createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    FingerprintAuthenticationDialogFragment fingerprintAuthenticationDialogFragment = new FingerprintAuthenticationDialogFragment();
    // Injection runs only after construction, so the fragment's injected fields are still null
    // inside its constructor.
    memberInjector.inject(fingerprintAuthenticationDialogFragment, targetScope);
    return fingerprintAuthenticationDialogFragment;
  }

  /**
   * Both annotation checks return false, so this factory binds the instance to no scope and keeps
   * no singleton.
   */
  @Override public boolean hasProvidesSingletonInScopeAnnotation() {
    return false;
  }
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

}
