/*
 * Builds WIFIManageDevicesHomeFragment for Toothpick: each createInstance call constructs a new
 * fragment with its no-argument constructor and then fills its injected fields through the member
 * injector, using the caller's scope unchanged, with no scope or singleton annotation declared.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIManageDevicesHomeFragment$$Factory` : Factory<WIFIManageDevicesHomeFragment> {
    private val memberInjector: MemberInjector<WIFIManageDevicesHomeFragment> = `WIFIManageDevicesHomeFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFIManageDevicesHomeFragment {
        val targetScope = getTargetScope(scope)
        val manageDevicesFragment = WIFIManageDevicesHomeFragment()
        memberInjector.inject(manageDevicesFragment, targetScope)
        return manageDevicesFragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
