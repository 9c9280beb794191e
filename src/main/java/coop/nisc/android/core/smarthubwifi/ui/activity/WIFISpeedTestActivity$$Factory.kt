/*
 * Makes a WIFISpeedTestActivity for Toothpick by constructing it with no arguments. The member
 * injector then sets speedTestManager from the scope, which getTargetScope passes through
 * unchanged, and neither a scope nor a singleton annotation is reported.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISpeedTestActivity$$Factory`: Factory<WIFISpeedTestActivity> {
    private val memberInjector: MemberInjector<WIFISpeedTestActivity> = `WIFISpeedTestActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFISpeedTestActivity {
        val targetScope = getTargetScope(scope)
        val instance = WIFISpeedTestActivity()

        memberInjector.inject(instance, targetScope)

        return instance
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
