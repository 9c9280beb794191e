/*
 * Fills the injected fields of a UsageGraphFragment from a Toothpick scope. The BaseFragment
 * injector runs first; then SharedPreferences, a ViewTypeController and a ChartFactory are
 * resolved from the same scope and assigned to the fragment.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import coop.nisc.android.core.graph.controller.ViewTypeController
import coop.nisc.android.core.graph.factory.ChartFactory
import toothpick.MemberInjector
import toothpick.Scope

class `UsageGraphFragment$$MemberInjector` : MemberInjector<UsageGraphFragment> {
    private var superMemberInjector = `BaseFragment$$MemberInjector`()
    override fun inject(target: UsageGraphFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.sharedPreferences = scope.getInstance(SharedPreferences::class.java)
        target.controller = scope.getInstance(ViewTypeController::class.java)
        target.chartFactory = scope.getInstance(ChartFactory::class.java)
    }
}
