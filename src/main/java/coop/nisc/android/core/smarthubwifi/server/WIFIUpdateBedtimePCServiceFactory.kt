/*
 * Builds WIFIUpdateBedtimePCService for the Toothpick injector: createInstance calls the
 * no-argument constructor, then fills the injected fields through the member injector, using the
 * scope it was given.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIUpdateBedtimePCService$$Factory` : Factory<WIFIUpdateBedtimePCService> {
    private val memberInjector: MemberInjector<WIFIUpdateBedtimePCService> = `WIFIUpdateBedtimePCService$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFIUpdateBedtimePCService {
        val targetScope = getTargetScope(scope)
        val wIFIUpdateBedtimePCService = WIFIUpdateBedtimePCService()
        memberInjector.inject(wIFIUpdateBedtimePCService, targetScope)
        return wIFIUpdateBedtimePCService
    }

    /**
     * Returns the caller's scope unchanged, so dependencies are resolved wherever the service is
     * requested.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * With no scope annotation reported, createInstance builds a new service on every call.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
