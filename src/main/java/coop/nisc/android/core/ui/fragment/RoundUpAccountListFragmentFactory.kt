/*
 * Builds RoundUpAccountListFragment for Toothpick: createInstance uses the no-argument constructor
 * and then runs the member injector against the given scope, which getTargetScope returns
 * unchanged. Both annotation checks return false, so no scope or singleton binding is declared.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `RoundUpAccountListFragment$$Factory` : Factory<RoundUpAccountListFragment> {
    private val memberInjector: MemberInjector<RoundUpAccountListFragment>

    init {
        memberInjector = `RoundUpAccountListFragment$$MemberInjector`()
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): RoundUpAccountListFragment {
        val targetScope: Scope = getTargetScope(scope)
        val fragment = RoundUpAccountListFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
