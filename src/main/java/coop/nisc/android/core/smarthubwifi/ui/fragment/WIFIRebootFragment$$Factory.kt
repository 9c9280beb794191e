/*
 * Builds WIFIRebootFragment instances for Toothpick: createInstance resolves the target scope,
 * calls the no-argument constructor, then passes the fragment to the member injector so its
 * injected fields come from that same scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIRebootFragment$$Factory` : Factory<WIFIRebootFragment> {

    private val memberInjector: MemberInjector<WIFIRebootFragment> = `WIFIRebootFragment$$MemberInjector`()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): WIFIRebootFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WIFIRebootFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * Returns the caller's scope unchanged, matching the false scope-annotation answers above.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
