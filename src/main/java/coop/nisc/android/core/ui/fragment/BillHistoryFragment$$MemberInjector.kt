/*
 * Sets BillHistoryFragment's @Inject members from a Toothpick scope. It delegates the inherited
 * members to the BaseDialogFragment injector it holds, then sets configuration, the one member the
 * fragment declares itself.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.ui.dialog.`BaseDialogFragment$$MemberInjector`
import toothpick.MemberInjector
import toothpick.Scope

class `BillHistoryFragment$$MemberInjector` : MemberInjector<BillHistoryFragment> {

  /**
   * Created once with this injector and reused for every target.
   */
  private val superMemberInjector = `BaseDialogFragment$$MemberInjector`()

  /**
   * The superclass members are injected first, then the fragment's own configuration.
   */
  override fun inject(target: BillHistoryFragment, scope: Scope) {
    superMemberInjector.inject(target, scope)
    target.configuration = scope.getInstance(CoopConfiguration::class.java)
  }
}
