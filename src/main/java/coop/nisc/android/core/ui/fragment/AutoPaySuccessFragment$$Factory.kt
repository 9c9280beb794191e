/*
 * Builds AutoPaySuccessFragment for Toothpick. createInstance makes a new fragment with its
 * no-argument constructor, then passes it to the member injector, which fills its injected fields
 * from the scope. Both annotation checks return false, and getTargetScope returns the given scope
 * unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `AutoPaySuccessFragment$$Factory` :
    Factory<AutoPaySuccessFragment> {
    private val memberInjector: MemberInjector<AutoPaySuccessFragment> =
        `AutoPaySuccessFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): AutoPaySuccessFragment {
        val targetScope = getTargetScope(scope)
        val autoPaySuccessFragment = AutoPaySuccessFragment()

        memberInjector.inject(autoPaySuccessFragment, targetScope)
        return autoPaySuccessFragment
    }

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
