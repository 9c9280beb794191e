/*
 * Fills the activity's gson field from the Toothpick scope, after first running the base member
 * injector on the same target and scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.activity

import com.google.gson.Gson
import coop.nisc.android.core.ui.activity.`BaseActivity$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `WIFINonMemberBrandSearchActivity$$MemberInjector`: MemberInjector<WIFINonMemberBrandSearchActivity> {

    private val superMemberInjector = `BaseActivity$$MemberInjector`()

    override fun inject(target: WIFINonMemberBrandSearchActivity, scope: Scope) {
        // The base injector runs first, so superclass fields are set before gson.
        superMemberInjector.inject(target, scope)

        target.gson = scope.getInstance(Gson::class.java)
    }

}
