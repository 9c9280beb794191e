/*
 * Fills PrepayFragment's injected fields from a Toothpick scope. The BaseListFragment injector
 * runs first for inherited fields, then preferenceManager is looked up in the same scope.
 */
package coop.nisc.android.core.ui.fragment;

import coop.nisc.android.core.preference.PreferenceManager;

import toothpick.MemberInjector;
import toothpick.Scope;

/**
 * Factory class used to inject members in coop.nisc.android.core.ui.fragment.PrepayFragment instances.
 */
@SuppressWarnings("CAST_CAN_USE_GENERIC")
public final class PrepayFragment$$MemberInjector implements MemberInjector<coop.nisc.android.core.ui.fragment.PrepayFragment> {
  private MemberInjector superMemberInjector = new coop.nisc.android.core.ui.fragment.BaseListFragment$$MemberInjector();

  @Override
  public void inject(PrepayFragment target, Scope scope) {
    // Inherited fields are injected before the subclass's own field.
    superMemberInjector.inject(target, scope);
    target.preferenceManager = scope.getInstance(PreferenceManager.class);
  }

}
