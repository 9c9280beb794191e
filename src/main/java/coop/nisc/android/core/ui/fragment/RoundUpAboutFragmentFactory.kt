/*
 * Builds RoundUpAboutFragment for Toothpick: createInstance constructs it, then the member
 * injector fills BaseFragment's injected fields and then configuration from the given scope, which
 * is used unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RoundUpAboutFragment$$Factory` : Factory<RoundUpAboutFragment> {

    private val memberInjector: MemberInjector<RoundUpAboutFragment> = `RoundUpAboutFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): RoundUpAboutFragment {
        val targetScope = getTargetScope(scope)
        val fragment  = RoundUpAboutFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * With both annotation flags false, the result is not cached in any scope, so each
     * createInstance call returns a new fragment.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
