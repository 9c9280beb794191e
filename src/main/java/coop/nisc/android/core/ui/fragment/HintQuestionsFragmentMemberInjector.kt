/*
 * Injects the fragment's members. BaseFragment's own members are injected first, then
 * preferenceManager is taken from the same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `HintQuestionsFragment$$MemberInjector` constructor() :
    MemberInjector<HintQuestionsFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> =
        `BaseFragment$$MemberInjector`()

    override fun inject(target: HintQuestionsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
