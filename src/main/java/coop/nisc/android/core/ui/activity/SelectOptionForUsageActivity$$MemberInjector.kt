/*
 * Fills the injected fields of a SelectOptionForUsageActivity from a Toothpick scope, doing the
 * base activity's fields first.
 */
package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository

import toothpick.MemberInjector
import toothpick.Scope

class `SelectOptionForUsageActivity$$MemberInjector` : MemberInjector<SelectOptionForUsageActivity> {
    private var superMemberInjector = `BaseActivity$$MemberInjector`()

    override fun inject(target: SelectOptionForUsageActivity, scope: Scope) {
        // Runs BaseActivity's injections before setting the repository field.
        superMemberInjector.inject(target, scope)
        target.smarthubSettingsRepository = (scope.getInstance(SmarthubSettingsRepository::class.java))
    }
}
