/*
 * Fills an OutageContactSettingsActivity's injected fields from a Toothpick scope. The
 * BaseActivity injector runs first, and then SharedPreferences is fetched from the same scope.
 */
package coop.nisc.android.core.ui.activity

import android.content.SharedPreferences

import toothpick.MemberInjector
import toothpick.Scope

class `OutageContactSettingsActivity$$MemberInjector` : MemberInjector<OutageContactSettingsActivity> {
    private val superMemberInjector: MemberInjector<BaseActivity> = `BaseActivity$$MemberInjector`()

    override fun inject(
        target: OutageContactSettingsActivity,
        scope: Scope,
    ) {
        superMemberInjector.inject(target, scope)
        target.preferences = scope.getInstance(SharedPreferences::class.java)
    }
}
