/*
 * Fills the injected fields of a HomeActivity from a Toothpick scope, looking up the preference
 * manager, the shared preferences and the service provider context by class.
 */
package coop.nisc.android.core.ui.activity;

import android.content.SharedPreferences;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeActivity$$MemberInjector implements MemberInjector<HomeActivity> {

  private MemberInjector superMemberInjector = new BaseActivity$$MemberInjector();

  @Override public void inject(HomeActivity target, Scope scope) {
    // Base class fields are injected first, so the BaseActivity members are set before
    // HomeActivity's own.
    superMemberInjector.inject(target, scope);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
    target.preferences = scope.getInstance(SharedPreferences.class);
    target.serviceProviderContext = scope.getInstance(ServiceProviderContext.class);
  }

}
