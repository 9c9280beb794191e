/*
 * Fills the injected fields of a UsageDetailsFragment from a Toothpick scope. The BaseFragment
 * injector runs first, and SharedPreferences is resolved after it.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import toothpick.MemberInjector
import toothpick.Scope

class `UsageDetailsFragment$$MemberInjector` : MemberInjector<UsageDetailsFragment> {
    private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()
    override fun inject(target: UsageDetailsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.sharedPreferences = scope.getInstance(SharedPreferences::class.java)
    }
}
