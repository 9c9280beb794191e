/*
 * Builds WIFIDeviceAlertListFragment for Toothpick: createInstance calls the no-argument
 * constructor and then passes the fragment to its member injector with the incoming scope, since
 * getTargetScope returns that scope unchanged. Both annotation queries return false, so the
 * factory declares no scope or singleton binding.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceAlertListFragment$$Factory` : Factory<WIFIDeviceAlertListFragment> {
    override fun createInstance(scope: Scope): WIFIDeviceAlertListFragment? {
        val targetScope = getTargetScope(scope)
        val fragment = WIFIDeviceAlertListFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope? {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    private val memberInjector: MemberInjector<WIFIDeviceAlertListFragment> =
        `WIFIDeviceAlertListFragment$$MemberInjector`()
}
