/*
 * Builds SecuritySettingsFragment instances for Toothpick: createInstance calls the no-argument
 * constructor, then runs the member injector with the scope it was given, because getTargetScope
 * returns that scope unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

@Suppress("UNUSED")
class `SecuritySettingsFragment$$Factory` : Factory<SecuritySettingsFragment> {
    private val memberInjector: MemberInjector<SecuritySettingsFragment> = `SecuritySettingsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope) : SecuritySettingsFragment {
        val targetScope = getTargetScope(scope)
        
        val fragment = SecuritySettingsFragment()
        // preferenceManager stays unset until this call returns.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope) : Scope {
        return scope
    }

    override fun hasScopeAnnotation() : Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation() : Boolean {
        return false
    }
}
