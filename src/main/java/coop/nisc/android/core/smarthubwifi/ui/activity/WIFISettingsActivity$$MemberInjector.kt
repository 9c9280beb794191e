/*
 * Sets wifiSettingsManager on the activity from the Toothpick scope, after running the base member
 * injector with the same target and scope so base-class fields are injected first.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import coop.nisc.android.core.smarthubwifi.server.WIFISettingsManager
import coop.nisc.android.core.ui.activity.`BaseActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISettingsActivity$$MemberInjector`: MemberInjector<WIFISettingsActivity> {

    private val superMemberInjector = `BaseActivity$$MemberInjector`()

    override fun inject(target: WIFISettingsActivity, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.wifiSettingsManager = scope.getInstance(WIFISettingsManager::class.java)
    }

}
