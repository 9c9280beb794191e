/*
 * Builds WIFIDeviceDetailsFragment for Toothpick. It creates the fragment with its no-argument
 * constructor, fills it through the paired member injector, and passes the caller's scope through
 * unchanged because no scope annotation is declared.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIDeviceDetailsFragment$$Factory`: Factory<WIFIDeviceDetailsFragment> {

    private var memberInjector: MemberInjector<WIFIDeviceDetailsFragment> =
        `WIFIDeviceDetailsFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope?): WIFIDeviceDetailsFragment {
        val targetScope = getTargetScope(scope)
        val wifiDeviceDetailsFragment = WIFIDeviceDetailsFragment()
        // Injection runs before the fragment is returned, so every injected field is already set.
        memberInjector.inject(wifiDeviceDetailsFragment, targetScope)
        return wifiDeviceDetailsFragment
    }

}
