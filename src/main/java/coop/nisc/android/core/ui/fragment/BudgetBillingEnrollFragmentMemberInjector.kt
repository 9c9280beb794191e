/*
 * Fills the injected fields of BudgetBillingEnrollFragment from a Toothpick scope, first the base
 * fragment's members and then the shared preferences and the terms controller that enroll and
 * loadTerms rely on.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController

import toothpick.MemberInjector
import toothpick.Scope

class `BudgetBillingEnrollFragment$$MemberInjector` : MemberInjector<BudgetBillingEnrollFragment> {

    private val superMemberInjector = `BaseFragment$$MemberInjector`()

    override fun inject(target: BudgetBillingEnrollFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.preferences = scope.getInstance(SharedPreferences::class.java)
        target.termsAndConditionsModelController =
                scope.getInstance(TermsAndConditionsModelController::class.java)
    }
}
