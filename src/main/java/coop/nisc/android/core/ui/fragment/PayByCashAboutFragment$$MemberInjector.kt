/*
 * Toothpick member injector for PayByCashAboutFragment. It first runs BaseFragment's injector so
 * the inherited fields are filled, then sets configuration to the scope's CoopConfiguration
 * instance.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `PayByCashAboutFragment$$MemberInjector` : MemberInjector<PayByCashAboutFragment> {

    private val superMemberInjector = `BaseFragment$$MemberInjector`()

    override fun inject(target: PayByCashAboutFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.configuration = scope.getInstance(CoopConfiguration::class.java)
    }
}
