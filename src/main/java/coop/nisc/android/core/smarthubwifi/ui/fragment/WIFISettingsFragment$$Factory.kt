/*
 * Builds WIFISettingsFragment instances for Toothpick: createInstance makes the fragment with its
 * no-argument constructor, then has the member injector fill its injected fields from the given
 * scope, so callers get a fully injected fragment.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISettingsFragment$$Factory` : Factory<WIFISettingsFragment> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): WIFISettingsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WIFISettingsFragment()

        memberInjector.inject(fragment, targetScope)

        return fragment
    }

    /**
     * Both annotation checks return false, so the fragment is neither scoped nor a singleton.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    private val memberInjector: MemberInjector<WIFISettingsFragment> =
        `WIFISettingsFragment$$MemberInjector`()

}
