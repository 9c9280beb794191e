/*
 * Fills UsageHomeActivity's injected fields from a Toothpick scope: BaseActivity's fields first,
 * then prefs and smarthubSettingsRepository by class lookup. It must run before onPostCreate,
 * which reads the repository.
 */
package coop.nisc.android.core.ui.activity

import android.content.SharedPreferences
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import toothpick.MemberInjector
import toothpick.Scope

class `UsageHomeActivity$$MemberInjector` : MemberInjector<UsageHomeActivity> {
    private val superMemberInjector = `BaseActivity$$MemberInjector`()

    override fun inject(target: UsageHomeActivity, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.prefs = scope.getInstance(SharedPreferences::class.java)
        target.smarthubSettingsRepository = scope.getInstance(SmarthubSettingsRepository::class.java)
    }
}
