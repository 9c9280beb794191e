/*
 * Fills the injected fields of UsageSummaryFragment from a Toothpick scope. The BaseFragment
 * injector runs first for the inherited fields, then sharedPreferences is looked up in the same
 * scope.
 */
package coop.nisc.android.core.ui.fragment;

import android.content.SharedPreferences;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class UsageSummaryFragment$$MemberInjector implements MemberInjector<UsageSummaryFragment> {
    private MemberInjector superMemberInjector = new BaseFragment$$MemberInjector();

    @Override
    public void inject(UsageSummaryFragment target, Scope scope) {
        superMemberInjector.inject(target, scope);
        target.sharedPreferences = scope.getInstance(SharedPreferences.class);
    }
}
