/*
 * Builds MultiAccountSelectListFragment for Toothpick. createInstance calls the no-argument
 * constructor, then the member injector fills the fragment's fields from the given scope, because
 * getTargetScope returns that scope unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MultiAccountSelectListFragment$$Factory` : Factory<MultiAccountSelectListFragment> {

    private val memberInjector: MemberInjector<MultiAccountSelectListFragment> = `MultiAccountSelectListFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): MultiAccountSelectListFragment {
        val injectScope = getTargetScope(scope)

        val instance = MultiAccountSelectListFragment()

        memberInjector.inject(instance, injectScope)

        return instance
    }

    /**
     * Both annotation checks return false, so Toothpick sees no scope or singleton marking on the
     * fragment.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
