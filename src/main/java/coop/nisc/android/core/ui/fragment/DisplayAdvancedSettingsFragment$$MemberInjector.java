/*
 * Fills the fragment's injected fields from a Toothpick scope. BaseFragment's injector runs first
 * for inherited fields, then preferenceManager is looked up by class in the same scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class DisplayAdvancedSettingsFragment$$MemberInjector implements MemberInjector<DisplayAdvancedSettingsFragment> {

  private  MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

  @Override
  public void inject(DisplayAdvancedSettingsFragment target, Scope scope) {
    this.superMemberInjector.inject(target, scope);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
  }
}
