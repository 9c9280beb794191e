/*
 * Builds WIFICpeOverviewFragment for Toothpick. createInstance creates the fragment and has the
 * member injector fill its injected fields from the given scope, which is used unchanged.
 * Reporting no scope annotations means each request gets a new fragment.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFICpeOverviewFragment$$Factory` : Factory<WIFICpeOverviewFragment> {

    private val memberInjector: MemberInjector<WIFICpeOverviewFragment> = `WIFICpeOverviewFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFICpeOverviewFragment? {
        val targetScope = getTargetScope(scope)
        val fragment = WIFICpeOverviewFragment()
        // Injection happens before the fragment is returned, so its lateinit managers are already
        // set when it is first used.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope? {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
