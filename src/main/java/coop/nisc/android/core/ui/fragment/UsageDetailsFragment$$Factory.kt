/*
 * Creates a UsageDetailsFragment for Toothpick and fills its injected fields through
 * UsageDetailsFragment$$MemberInjector, using the same scope it was asked from.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UsageDetailsFragment$$Factory` : Factory<UsageDetailsFragment> {
    private var memberInjector: MemberInjector<UsageDetailsFragment> = `UsageDetailsFragment$$MemberInjector`()
    override fun createInstance(scope: Scope): UsageDetailsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = UsageDetailsFragment()
        // Injection runs before the fragment is returned, so sharedPreferences is already set when
        // the caller receives it.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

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
