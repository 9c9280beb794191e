/*
 * Builds WIFIRebootService instances for Toothpick. createInstance constructs the service and
 * fills its fields through the member injector, using the given scope unchanged. Both annotation
 * checks return false, so the service is not bound as a scoped singleton.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIRebootService$$Factory` : Factory<WIFIRebootService> {


    private var memberInjector: MemberInjector<WIFIRebootService> =
        `WIFIRebootService$$MemberInjector`()

    override fun createInstance(scope: Scope?): WIFIRebootService {
        val targetScope: Scope? = getTargetScope(scope)
        val wifiRebootService = WIFIRebootService()
        memberInjector.inject(wifiRebootService, targetScope)
        return wifiRebootService
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
