/*
 * Fills the @Inject fields of RetrievePasswordSecurityActivity from a toothpick scope.
 * BaseActivity's injector runs first so inherited fields are set, and then SharedPreferences is
 * resolved into the preferences field.
 */
package coop.nisc.android.core.ui.activity;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class RetrievePasswordSecurityActivity$$MemberInjector implements MemberInjector<RetrievePasswordSecurityActivity> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.activity.BaseActivity$$MemberInjector();

  @Override public void inject(RetrievePasswordSecurityActivity target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.preferences = scope.getInstance(SharedPreferences.class);
  }
}
