/*
 * Fills the injected fields of DisplayPaymentReminderFragment from a toothpick scope. It first
 * runs BaseFragment's injector on the same target so the inherited fields are set, then looks up
 * the PreferenceManager instance.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `DisplayPaymentReminderFragment$$MemberInjector`: MemberInjector<DisplayPaymentReminderFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()
    override fun inject(target: DisplayPaymentReminderFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }

}
