/*
 * Creates a WIFINonMemberBrandSearchActivity for Toothpick by calling its no-argument constructor,
 * then filling its injected fields through the paired member injector, using the caller's scope
 * unchanged.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFINonMemberBrandSearchActivity$$Factory`: Factory<WIFINonMemberBrandSearchActivity> {
    private val memberInjector: MemberInjector<WIFINonMemberBrandSearchActivity> = `WIFINonMemberBrandSearchActivity$$MemberInjector`()

    /**
     * The instance is returned only after injection, so gson is already set when any caller
     * receives it.
     */
    override fun createInstance(scope: Scope): WIFINonMemberBrandSearchActivity {
        val targetScope = getTargetScope(scope)
        val instance = WIFINonMemberBrandSearchActivity()

        memberInjector.inject(instance, targetScope)

        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
