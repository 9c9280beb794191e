/*
 * Fills the fragment's injected fields from a Toothpick scope. The base fragment injector runs
 * first, and then the configuration, terms controller and shared preferences are each looked up by
 * class and assigned to the fragment.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import coop.nisc.android.core.model.modelcontroller.MultiTermsAndConditionsModelController
import coop.nisc.android.core.pojo.utility.CoopConfiguration

import toothpick.MemberInjector
import toothpick.Scope

class `ChangeEmailFragment$$MemberInjector` : MemberInjector<ChangeEmailFragment> {

    private val superMemberInjector = `BaseFragment$$MemberInjector`()

    override fun inject(fragment: ChangeEmailFragment, scope: Scope) {
        superMemberInjector.inject(fragment, scope)

        fragment.configuration = scope.getInstance(CoopConfiguration::class.java)
        fragment.termsController = scope.getInstance(MultiTermsAndConditionsModelController::class.java)
        fragment.preferences = scope.getInstance(SharedPreferences::class.java)
    }
}
