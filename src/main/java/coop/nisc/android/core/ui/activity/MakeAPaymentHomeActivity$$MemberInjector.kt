/*
 * Injects MakeAPaymentHomeActivity's fields from a Toothpick scope. It first runs the BaseActivity
 * injector for the inherited fields, then sets smarthubSettingsRepo from the same scope.
 */
package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import toothpick.MemberInjector
import toothpick.Scope

class `MakeAPaymentHomeActivity$$MemberInjector` : MemberInjector<MakeAPaymentHomeActivity> {
	private val superMemberInjector: MemberInjector<BaseActivity> = `BaseActivity$$MemberInjector`()

	override fun inject(activity: MakeAPaymentHomeActivity, scope: Scope) {
		superMemberInjector.inject(activity, scope)
		activity.smarthubSettingsRepo = scope.getInstance(
			SmarthubSettingsRepository::class.java
		)
	}
}
