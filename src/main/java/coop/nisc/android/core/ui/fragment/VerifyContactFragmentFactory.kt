/*
 * Toothpick factory that builds VerifyContactFragment with its no-argument constructor and fills
 * its @Inject fields through the member injector. It has no scope annotations, so getTargetScope
 * returns the given scope unchanged and each createInstance call returns a new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `VerifyContactFragment$$Factory` : Factory<VerifyContactFragment> {
    private val memberInjector: MemberInjector<VerifyContactFragment> =
        `VerifyContactFragment$$MemberInjector`()

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): VerifyContactFragment {
        val targetScope: Scope = getTargetScope(scope)
        val verifyContactFragment = VerifyContactFragment()
        memberInjector.inject(verifyContactFragment, targetScope)

        return verifyContactFragment
    }
}
