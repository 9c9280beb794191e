/*
 * Fills the fragment's injected fields from a Toothpick scope. It first runs the BaseFragment
 * injector so the inherited fields are set, then looks up SharedPreferences and
 * TermsAndConditionsModelController by class and assigns them to the fragment's lateinit
 * properties.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController
import toothpick.MemberInjector
import toothpick.Scope

class `BudgetBillingUnenrollFragment$$MemberInjector` : MemberInjector<BudgetBillingUnenrollFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: BudgetBillingUnenrollFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        with(target) {
            preferences = scope.getInstance(SharedPreferences::class.java)
            termsAndConditionsModelController = scope.getInstance(TermsAndConditionsModelController::class.java)
        }
    }
}
