/*
 * Creates AutoPayCopyAccountListFragment for the Toothpick injection library. createInstance
 * builds a new fragment, passes the scope through unchanged, and fills the fragment's injected
 * fields with the member injector. Both annotation queries answer false, so no scope or singleton
 * binding is declared.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AutoPayCopyAccountListFragment$$Factory` : Factory<AutoPayCopyAccountListFragment> {
    private val memberInjector = getMemberInjector()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): AutoPayCopyAccountListFragment {
        val targetScope = getTargetScope(scope)
        val fragment = AutoPayCopyAccountListFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    private fun getMemberInjector(): MemberInjector<AutoPayCopyAccountListFragment> = `AutoPayCopyAccountListFragment$$MemberInjector`()
}
