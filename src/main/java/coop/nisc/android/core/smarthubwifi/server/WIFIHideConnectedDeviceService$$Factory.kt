/*
 * Builds WIFIHideConnectedDeviceService instances for Toothpick. createInstance calls the
 * no-argument constructor and hands the new object to the paired member injector, which fills its
 * injected fields from the given scope; the scope itself is used unchanged.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIHideConnectedDeviceService$$Factory` : Factory<WIFIHideConnectedDeviceService> {

    private val memberInjector: MemberInjector<WIFIHideConnectedDeviceService> = `WIFIHideConnectedDeviceService$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFIHideConnectedDeviceService {
        val targetScope = getTargetScope(scope)
        val serviceInstance = WIFIHideConnectedDeviceService()
        // Injection runs after construction, so the lateinit fields are still unset while the
        // constructor runs.
        memberInjector.inject(serviceInstance, targetScope)
        return serviceInstance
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
