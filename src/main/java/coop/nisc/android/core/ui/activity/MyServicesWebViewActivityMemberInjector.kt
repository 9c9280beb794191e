/*
 * Fills a MyServicesWebViewActivity's injected fields from a Toothpick scope. The BaseActivity
 * injector runs first for the inherited fields, and then the settings repository is fetched from
 * the same scope and assigned.
 */
package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository

import toothpick.MemberInjector
import toothpick.Scope

class `MyServicesWebViewActivity$$MemberInjector` : MemberInjector<MyServicesWebViewActivity> {
    private val superMemberInjector: MemberInjector<BaseActivity> = `BaseActivity$$MemberInjector`()

    override fun inject(
        target: MyServicesWebViewActivity,
        scope: Scope,
    ) {
        superMemberInjector.inject(target, scope)
        target.smarthubSettingsRepo = scope.getInstance(SmarthubSettingsRepository::class.java)
    }
}
