/*
 * Builds SelectServiceForUsageFragment instances for Toothpick: createInstance makes a plain
 * fragment and passes it with the scope to the member injector, so injected fields are filled
 * before the fragment is returned.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SelectServiceForUsageFragment$$Factory` : Factory<SelectServiceForUsageFragment> {

    private val memberInjector: MemberInjector<SelectServiceForUsageFragment> = `SelectServiceForUsageFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): SelectServiceForUsageFragment {
        val targetScope: Scope = getTargetScope(scope)
        val fragment = SelectServiceForUsageFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * Both flags are false and getTargetScope returns the given scope, so injection uses the
     * caller's scope as is.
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
