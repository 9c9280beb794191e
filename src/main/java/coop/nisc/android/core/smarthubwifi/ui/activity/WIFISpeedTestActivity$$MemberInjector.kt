/*
 * Sets speedTestManager on the activity from the Toothpick scope, after first running the base
 * member injector with the same target and scope, so base fields are injected before it.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager
import coop.nisc.android.core.ui.activity.`BaseActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISpeedTestActivity$$MemberInjector`: MemberInjector<WIFISpeedTestActivity> {

    private val superMemberInjector = `BaseActivity$$MemberInjector`()

    override fun inject(target: WIFISpeedTestActivity, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.speedTestManager = scope.getInstance(WIFISpeedTestManager::class.java)
    }

}
