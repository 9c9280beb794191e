/*
 * Creates WIFIAlertActionService objects for Toothpick: each createInstance call builds a new
 * service, then has the member injector fill its fields from the given scope.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIAlertActionService$$Factory` : Factory<WIFIAlertActionService> {
    private var memberInjector: MemberInjector<WIFIAlertActionService> = `WIFIAlertActionService$$MemberInjector`()
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the passed scope unchanged, so injection uses the caller's scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WIFIAlertActionService {
        val targetScope = getTargetScope(scope)
        val wIFIAlertActionService = WIFIAlertActionService()
        // Runs before returning, so the lateinit fields are set before doWork can use them.
        memberInjector.inject(wIFIAlertActionService, targetScope)
        return wIFIAlertActionService
    }
}
