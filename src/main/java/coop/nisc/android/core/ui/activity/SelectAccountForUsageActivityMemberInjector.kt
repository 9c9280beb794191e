/*
 * Fills the activity's injected fields from a toothpick Scope. The BaseActivity injector sets the
 * inherited members first, then usageFetchManager and intervalReadingProvider are taken from the
 * same scope.
 */
package coop.nisc.android.core.ui.activity

import coop.nisc.android.core.pojo.utility.UsageFetchManager
import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import toothpick.MemberInjector
import toothpick.Scope

class `SelectAccountForUsageActivity$$MemberInjector` : MemberInjector<SelectAccountForUsageActivity> {

  private val superMemberInjector: MemberInjector<BaseActivity> = `BaseActivity$$MemberInjector`()

  override fun inject(target: SelectAccountForUsageActivity, scope: Scope) {
    superMemberInjector.inject(target, scope)
    target.usageFetchManager = scope.getInstance(UsageFetchManager::class.java)
    target.intervalReadingProvider = scope.getInstance(DefaultDatabaseIntervalReadingProvider::class.java)
  }

}
