/*
 * Creates a UsageGraphFragment for Toothpick and fills its injected fields with
 * UsageGraphFragment$$MemberInjector, using the scope it was asked from. Because neither scope
 * annotation is reported, each call builds a new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UsageGraphFragment$$Factory` : Factory<UsageGraphFragment> {
    private var memberInjector: MemberInjector<UsageGraphFragment> =
        `UsageGraphFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): UsageGraphFragment {
        val targetScope = getTargetScope(scope)
        val fragment = UsageGraphFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

}
