/*
 * Creates a SettingsFragment for toothpick and injects its members from the given scope. It
 * declares no scope annotations and uses the caller's scope unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SettingsFragment$$Factory` : Factory<SettingsFragment> {
    private var memberInjector: MemberInjector<SettingsFragment>


    init {
        this.memberInjector = `SettingsFragment$$MemberInjector`()
    }

    override fun createInstance(scope: Scope): SettingsFragment {
        val targetScope: Scope = getTargetScope(scope)

        val fragment = SettingsFragment()

        // Injection happens right after construction, before the fragment reaches onCreate.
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
