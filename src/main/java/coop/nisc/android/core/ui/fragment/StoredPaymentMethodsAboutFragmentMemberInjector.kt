/*
 * Toothpick member injector for StoredPaymentMethodsAboutFragment. It first runs BaseFragment's
 * injector so inherited fields are set, then fills configuration with the scope's
 * CoopConfiguration instance.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.utility.CoopConfiguration
import toothpick.MemberInjector
import toothpick.Scope

class `StoredPaymentMethodsAboutFragment$$MemberInjector` : MemberInjector<StoredPaymentMethodsAboutFragment> {
    private var superMemberInjector = `BaseFragment$$MemberInjector`() as MemberInjector<StoredPaymentMethodsAboutFragment>

    override fun inject(target: StoredPaymentMethodsAboutFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.configuration = scope.getInstance(CoopConfiguration::class.java)
    }
}
