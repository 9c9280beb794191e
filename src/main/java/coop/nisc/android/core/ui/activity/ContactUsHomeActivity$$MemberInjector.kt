package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository

import toothpick.MemberInjector
import toothpick.Scope

/**
 * Injects the base activity members first and then the settings repository.
 */
class `ContactUsHomeActivity$$MemberInjector` : MemberInjector<ContactUsHomeActivity> {
    private val superMemberInjector: MemberInjector<BaseActivity> = `BaseActivity$$MemberInjector`()

    override fun inject(target: ContactUsHomeActivity, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.smarthubSettingsRepository = scope.getInstance(SmarthubSettingsRepository::class.java)
    }
}
