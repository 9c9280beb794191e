/*
 * Toothpick factory that builds the service and then fills its injected fields. createInstance
 * calls the no-argument constructor and passes the new instance, together with the resolved scope,
 * to the member injector.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIUpdateConnectedDevicesService$$Factory` : Factory<WIFIUpdateConnectedDevicesService> {
    /**
     * The scope is used as given, so the service is resolved in whatever scope requests it.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WIFIUpdateConnectedDevicesService {
        val targetScope = getTargetScope(scope)
        val wIFIUpdateConnectedDevicesService = WIFIUpdateConnectedDevicesService()
        val memberInjector: MemberInjector<WIFIUpdateConnectedDevicesService> =
            `WIFIUpdateConnectedDevicesService$$MemberInjector`()
        memberInjector.inject(wIFIUpdateConnectedDevicesService, targetScope)
        return wIFIUpdateConnectedDevicesService
    }

    /**
     * Both annotation checks return false, so no scope binding or singleton caching is applied.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }


}
