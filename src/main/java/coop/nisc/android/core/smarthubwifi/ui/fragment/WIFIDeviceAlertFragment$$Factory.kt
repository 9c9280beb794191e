/*
 * Builds a WIFIDeviceAlertFragment for Toothpick: createInstance calls the no-argument
 * constructor, then has the member injector fill its injected fields from the given scope, which
 * getTargetScope returns unchanged. Both annotation queries answer false, so no scope binding or
 * singleton caching applies.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceAlertFragment$$Factory` : Factory<WIFIDeviceAlertFragment> {
    private val memberInjector: MemberInjector<WIFIDeviceAlertFragment> = `WIFIDeviceAlertFragment$$MemberInjector`()
    override fun createInstance(scope: Scope): WIFIDeviceAlertFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WIFIDeviceAlertFragment()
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
