/*
 * Builds the fragment for Toothpick: createInstance calls the no-argument constructor and then
 * runs the member injector against the given scope. Both annotation checks return false, so each
 * call yields a new instance, and the target scope is the scope passed in.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `OutageContactSettingsFragment$$Factory` : Factory<OutageContactSettingsFragment> {

    private val memberInjector: MemberInjector<OutageContactSettingsFragment> = `OutageContactSettingsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): OutageContactSettingsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = OutageContactSettingsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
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
