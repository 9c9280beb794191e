/*
 * Fills the fragment's injected fields from a Toothpick scope. It first runs the BaseListFragment
 * injector so the inherited fields are set, then the configuration and shared preferences. A
 * missing binding fails at the non-null assertions.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import coop.nisc.android.core.pojo.utility.CoopConfiguration

import toothpick.MemberInjector
import toothpick.Scope

class `PaymentExtensionAccountListFragment$$MemberInjector` : MemberInjector<PaymentExtensionAccountListFragment> {
    private val superMemberInjector: MemberInjector<BaseListFragment> =
        `BaseListFragment$$MemberInjector`()

    override fun inject(target: PaymentExtensionAccountListFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.configuration = scope.getInstance(CoopConfiguration::class.java)!!
        target.preferences = scope.getInstance(SharedPreferences::class.java)!!
    }
}
