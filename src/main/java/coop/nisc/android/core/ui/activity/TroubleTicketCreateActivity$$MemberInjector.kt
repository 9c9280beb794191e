/*
 * Fills TroubleTicketCreateActivity's injected fields from a Toothpick scope. It runs
 * BaseActivity's injector first so inherited fields are set, then assigns smarthubSettingsRepo
 * from the scope.
 */
package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository

import toothpick.MemberInjector
import toothpick.Scope

class `TroubleTicketCreateActivity$$MemberInjector` : MemberInjector<TroubleTicketCreateActivity> {

  private val superMemberInjector: MemberInjector<BaseActivity>

  init {
    this.superMemberInjector = `BaseActivity$$MemberInjector`()
  }

  override fun inject(target: TroubleTicketCreateActivity, scope: Scope) {
    superMemberInjector.inject(target, scope)
  target.smarthubSettingsRepo = scope.getInstance(SmarthubSettingsRepository::class.java)
}

}
