/*
 * Toothpick factory that builds a WIFIConnectedDevicesActivity with its no-argument constructor
 * and fills its injected fields through the member injector. It uses the scope passed in unchanged
 * and reports no scope or singleton annotation, so each createInstance call returns a new
 * instance.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIConnectedDevicesActivity$$Factory` : Factory<WIFIConnectedDevicesActivity> {
    private val memberInjector : MemberInjector<WIFIConnectedDevicesActivity>
            = `WIFIConnectedDevicesActivity$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFIConnectedDevicesActivity {
        val scope = getTargetScope(scope)
        val activity = WIFIConnectedDevicesActivity()
        memberInjector.inject(activity, scope)
        return activity
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
