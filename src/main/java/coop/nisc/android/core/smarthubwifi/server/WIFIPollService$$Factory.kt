/*
 * Builds WIFIPollService instances for the Toothpick injector by calling the no-argument
 * constructor and then filling its injected fields through the member injector, in the same scope
 * it was handed.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIPollService$$Factory` : Factory<WIFIPollService> {
    private val memberInjector: MemberInjector<WIFIPollService> = `WIFIPollService$$MemberInjector`()
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WIFIPollService {
        val targetScope = getTargetScope(scope)
        val wifiPollService = WIFIPollService()
        memberInjector.inject(wifiPollService, targetScope)
        return wifiPollService
    }

    /**
     * Both flags are false, so this factory does not bind the service to any particular scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
