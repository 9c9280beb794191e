/*
 * A Toothpick member injector that fills EditSettingsFragment's preferenceManager from the scope
 * after injecting the BaseFragment members.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `EditSettingsFragment$$MemberInjector` : MemberInjector<EditSettingsFragment> {
    private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: EditSettingsFragment, scope: Scope) {
        // The superclass members are injected first, then this class's own field.
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
