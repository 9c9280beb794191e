/*
 * Fills the fingerprint dialog's injected fields from a Toothpick scope. The BaseDialogFragment
 * injector runs first for inherited members, then the Bus and the PreferenceManager are looked up
 * in the same scope.
 */
package coop.nisc.android.core.ui.dialog;

import com.squareup.otto.Bus;

import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class FingerprintAuthenticationDialogFragment$$MemberInjector implements MemberInjector<FingerprintAuthenticationDialogFragment> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.dialog.BaseDialogFragment$$MemberInjector();

  @Override public void inject(FingerprintAuthenticationDialogFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);

    target.bus = scope.getInstance(Bus.class);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
  }

}
