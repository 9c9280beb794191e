/*
 * Injects BillableListFragment's fields from a Toothpick scope: the BaseListFragment injector runs
 * first, then preferences is set to the scope's SharedPreferences.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class BillableListFragment$$MemberInjector implements MemberInjector<BillableListFragment> {
  private MemberInjector superMemberInjector = new BaseListFragment$$MemberInjector();

  @Override public void inject(BillableListFragment target, Scope scope) {
    superMemberInjector.inject(target, scope);
    target.preferences = scope.getInstance(SharedPreferences.class);
  }
}
