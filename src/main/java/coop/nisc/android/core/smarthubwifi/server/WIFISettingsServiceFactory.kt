/*
 * Builds WIFISettingsService instances for Toothpick. It creates the service with its no-argument
 * constructor, then fills its @Inject fields from the given scope through the member injector;
 * that scope is used unchanged.
 */
package coop.nisc.android.core.smarthubwifi.server

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISettingsService$$Factory` : Factory<WIFISettingsService> {

    private val memberInjector: MemberInjector<WIFISettingsService> =
        `WIFISettingsService$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFISettingsService {
        val targetScope = getTargetScope(scope)
        val service = WIFISettingsService()
        memberInjector.inject(service, targetScope)
        return service
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * There is no singleton or scope annotation, so each createInstance call returns a new
     * service.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
