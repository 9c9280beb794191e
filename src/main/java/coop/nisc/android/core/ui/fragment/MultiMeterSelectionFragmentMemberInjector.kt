/*
 * Fills a MultiMeterSelectionFragment's injected members: BaseListFragment's members first through
 * the parent injector, then intervalReadingProvider looked up from the given scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.server.provider.DefaultDatabaseIntervalReadingProvider
import toothpick.MemberInjector
import toothpick.Scope

class `MultiMeterSelectionFragment$$MemberInjector` : MemberInjector<MultiMeterSelectionFragment> {
  private val superMemberInjector = `BaseListFragment$$MemberInjector`()

  override fun inject(target: MultiMeterSelectionFragment, scope: Scope) {
    superMemberInjector.inject(target, scope)

    // The field is lateinit, so reading it before inject runs throws.
    target.intervalReadingProvider = scope.getInstance(DefaultDatabaseIntervalReadingProvider::class.java)
  }
}
