/*
 * Builds PrepaidPreferencesFragment for Toothpick: each call makes a new fragment and injects it
 * in the caller's scope unchanged, since no scope annotation applies.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PrepaidPreferencesFragment$$Factory` : Factory<PrepaidPreferencesFragment> {
    private val memberInjector: MemberInjector<PrepaidPreferencesFragment>

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): PrepaidPreferencesFragment {
        val fragment = PrepaidPreferencesFragment()
        // Injection happens only after construction, so the fragment's constructor cannot rely on
        // injected fields.
        memberInjector.inject(fragment, getTargetScope(scope))
        return fragment
    }

    /**
     * creates a factory.
     */
    init {
        memberInjector = `PrepaidPreferencesFragment$$MemberInjector`()
    }
}
