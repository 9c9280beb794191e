/*
 * Builds RegistrationReviewFragment for Toothpick: createInstance calls the no-argument
 * constructor, then has the member injector fill the @Inject fields from the scope.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RegistrationReviewFragment$$Factory` : Factory<RegistrationReviewFragment> {
    private val memberInjector: MemberInjector<RegistrationReviewFragment> = `RegistrationReviewFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): RegistrationReviewFragment {
        val targetScope = getTargetScope(scope)
        val insanceFragment = RegistrationReviewFragment()
        memberInjector.inject(insanceFragment, targetScope)
        return insanceFragment
    }

    /**
     * The caller's scope is used unchanged, and the two flag methods report no scope or singleton
     * annotation.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
