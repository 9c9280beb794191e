/*
 * Lets Toothpick create a WIFIConnectedDevicesAdapter. createInstance builds it with every
 * constructor default: an empty list, hidden and signal strength off, and no touch helper. It then
 * fills bus and context through the member injector, using the scope it was given. With no scope
 * annotation, that scope is used unchanged.
 */
package coop.nisc.android.core.smarthubwifi.ui.adapter

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIConnectedDevicesAdapter$$Factory` : Factory<WIFIConnectedDevicesAdapter> {
    private val memberInjector: MemberInjector<WIFIConnectedDevicesAdapter> =
        `WIFIConnectedDevicesAdapter$$MemberInjector`()

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): WIFIConnectedDevicesAdapter {
        val targetScope = getTargetScope(scope)
        val wIFIConnectedDevicesAdapter = WIFIConnectedDevicesAdapter()
        memberInjector.inject(wIFIConnectedDevicesAdapter, targetScope)
        return wIFIConnectedDevicesAdapter
    }
}
