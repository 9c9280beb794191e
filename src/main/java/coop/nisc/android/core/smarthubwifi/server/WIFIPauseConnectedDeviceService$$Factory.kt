/*
 * Builds WIFIPauseConnectedDeviceService objects for Toothpick. createInstance calls the
 * no-argument constructor, then passes the new object and the scope to the member injector, which
 * fills its injected fields.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIPauseConnectedDeviceService$$Factory` : Factory<WIFIPauseConnectedDeviceService> {

    private val memberInjector: MemberInjector<WIFIPauseConnectedDeviceService> = `WIFIPauseConnectedDeviceService$$MemberInjector`()

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    /**
     * No scope is chosen here, so dependencies are resolved from whichever scope the caller passes
     * in.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WIFIPauseConnectedDeviceService {
        val targetScope = getTargetScope(scope)
        val service = WIFIPauseConnectedDeviceService()
        memberInjector.inject(service, targetScope)
        return service
    }
}
