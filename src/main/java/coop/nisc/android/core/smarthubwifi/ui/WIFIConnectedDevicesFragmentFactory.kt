/*
 * Toothpick factory that builds a WIFIConnectedDevicesFragment and fills its @Inject fields
 * through the matching member injector, using the caller's scope unchanged.
 */
package coop.nisc.android.core.smarthubwifi.ui

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIConnectedDevicesFragment$$Factory` : Factory<WIFIConnectedDevicesFragment> {

    private val memberInjector : MemberInjector<WIFIConnectedDevicesFragment>

    override fun createInstance(scope: Scope): WIFIConnectedDevicesFragment {
        val targetScope = getTargetScope(scope)
        val wifiConnectedDevicesFragment = WIFIConnectedDevicesFragment()
        memberInjector.inject(wifiConnectedDevicesFragment, targetScope)
        return wifiConnectedDevicesFragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, so each createInstance call returns a new fragment rather than a
     * scoped or singleton one.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    init {
        memberInjector = `WIFIConnectedDevicesFragment$$MemberInjector`()
    }
}
