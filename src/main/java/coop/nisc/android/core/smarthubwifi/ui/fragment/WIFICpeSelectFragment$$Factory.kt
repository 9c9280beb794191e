/*
 * Builds a WIFICpeSelectFragment for Toothpick by calling its no-argument constructor and then
 * filling its injected members from the scope it was asked to use. That scope is used unchanged,
 * since no scope annotation is declared.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFICpeSelectFragment$$Factory` : Factory<WIFICpeSelectFragment> {

    private val memberInjector: MemberInjector<WIFICpeSelectFragment> = `WIFICpeSelectFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): WIFICpeSelectFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WIFICpeSelectFragment()
        // The fragment's @Inject fields stay unset until this call returns.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
