/*
 * Fills SendContactConfirmationFragment's injected fields from a toothpick scope: the BaseFragment
 * injector runs first for inherited members, then preferenceManager is taken from the scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

/**
 * See [SendContactConfirmationFragment]
 */
class `SendContactConfirmationFragment$$MemberInjector` : MemberInjector<SendContactConfirmationFragment> {
    private val superMemberInjector = `BaseFragment$$MemberInjector`()

    override fun inject(target: SendContactConfirmationFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
