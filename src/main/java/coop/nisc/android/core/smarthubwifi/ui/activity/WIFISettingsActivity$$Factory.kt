/*
 * Creates a WIFISettingsActivity for Toothpick with its no-argument constructor. The member
 * injector then sets wifiSettingsManager from the given scope, which getTargetScope returns as is.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISettingsActivity$$Factory`: Factory<WIFISettingsActivity> {
    private val memberInjector: MemberInjector<WIFISettingsActivity> = `WIFISettingsActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFISettingsActivity {
        val targetScope = getTargetScope(scope)
        val instance = WIFISettingsActivity()

        memberInjector.inject(instance, targetScope)

        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, so the factory reports neither a scope annotation nor a singleton
     * binding.
     */
    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
