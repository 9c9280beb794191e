/*
 * A Toothpick factory that builds the fragment with its no-argument constructor and then injects
 * its members from the scope it is given. It reports no scope annotations and passes the scope
 * through unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `HintQuestionsFragment$$Factory` constructor() : Factory<HintQuestionsFragment> {

    private val memberInjector: MemberInjector<HintQuestionsFragment> =
        `HintQuestionsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): HintQuestionsFragment {
        val targetScope = getTargetScope(scope)
        val hintQuestionsFragment = HintQuestionsFragment()
        memberInjector.inject(hintQuestionsFragment, targetScope)
        return hintQuestionsFragment
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false
}
