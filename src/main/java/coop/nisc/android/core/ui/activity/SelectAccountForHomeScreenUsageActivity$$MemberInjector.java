/*
 * Fills the @Inject fields of SelectAccountForHomeScreenUsageActivity from a toothpick scope.
 * BaseActivity's injector runs first for inherited fields. The PreferenceManager and
 * CoopConfiguration fields are then resolved from the same scope; the activity uses them to save
 * the default account and to choose which service types to list.
 */
package coop.nisc.android.core.ui.activity;

import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class SelectAccountForHomeScreenUsageActivity$$MemberInjector implements MemberInjector<SelectAccountForHomeScreenUsageActivity> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.activity.BaseActivity$$MemberInjector();

  @Override public void inject(SelectAccountForHomeScreenUsageActivity target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.coopConfiguration = scope.getInstance(CoopConfiguration.class);
  }
}
