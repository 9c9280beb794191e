/*
 * Fills WIFIConnectedDevicesActivity's injected fields for Toothpick. The BaseActivity injector
 * runs first for the inherited members, then wifiUpdateConnectedDevicesManager is taken from the
 * same scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager
import coop.nisc.android.core.ui.activity.`BaseActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIConnectedDevicesActivity$$MemberInjector` : MemberInjector<WIFIConnectedDevicesActivity> {

    private val superMemberInjector = `BaseActivity$$MemberInjector`()

    override fun inject(target: WIFIConnectedDevicesActivity, scope: Scope) {
        superMemberInjector.inject(target, scope)

        // Must run before saveDeviceOrder reads this lateinit field, or that read throws.
        target.wifiUpdateConnectedDevicesManager = scope.getInstance(WIFIUpdateConnectedDevicesManager::class.java)

    }

}
