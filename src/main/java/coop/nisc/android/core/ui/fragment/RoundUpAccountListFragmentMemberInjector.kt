/*
 * Fills RoundUpAccountListFragment's injected fields from a Toothpick scope: inject first
 * delegates to the BaseListFragment injector for inherited members, then sets prefs from the
 * scope's SharedPreferences binding.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import toothpick.MemberInjector
import toothpick.Scope

class `RoundUpAccountListFragment$$MemberInjector` : MemberInjector<RoundUpAccountListFragment> {
    private val superMemberInjector: MemberInjector<BaseListFragment>

    init {
        superMemberInjector = `BaseListFragment$$MemberInjector`()
    }

    override fun inject(target: RoundUpAccountListFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.prefs = scope.getInstance(SharedPreferences::class.java)
    }
}
