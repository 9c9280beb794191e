/*
 * Creates the usage option fragment for a Toothpick scope. createInstance builds a new fragment on
 * each call and runs the member injector in that same scope, so injected fields are set before it
 * returns. No scope annotation is reported.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SelectUsageOptionFragment$$Factory` : Factory<SelectUsageOptionFragment> {
    private val memberInjector: MemberInjector<SelectUsageOptionFragment> = `SelectUsageOptionFragment$$MemberInjector`()
    override fun createInstance(scope: Scope): SelectUsageOptionFragment {
        val targetScope = getTargetScope(scope)
        val fragment = SelectUsageOptionFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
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
}
