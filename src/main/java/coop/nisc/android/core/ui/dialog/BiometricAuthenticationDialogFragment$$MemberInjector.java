package coop.nisc.android.core.ui.dialog;

import com.squareup.otto.Bus;

import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Injector used by Toothpick to inject members (dependencies) into an instance
 * of <code>package coop.nisc.android.core.ui.dialog.BiometricAuthenticationDialogFragment</code> and super classes.
 */
@SuppressWarnings("unchecked")
public final class BiometricAuthenticationDialogFragment$$MemberInjector implements MemberInjector<BiometricAuthenticationDialogFragment> {
  private MemberInjector superMemberInjector = new BaseDialogFragment$$MemberInjector();

  @Override public void inject(BiometricAuthenticationDialogFragment target, Scope scope) {
    // Base fields are injected first, then this class's own bus and preferenceManager from the
    // same scope.
    superMemberInjector.inject(target, scope);
    target.bus= scope.getInstance(Bus.class);
    target.preferenceManager= scope.getInstance(PreferenceManager.class);
  }

}
