/*
 * Fills the @Inject fields of RegistrationReviewFragment from a Toothpick scope. The BaseFragment
 * injector runs first, so inherited fields are set before app and preferenceManager.
 */
package coop.nisc.android.core.ui.fragment

import android.app.Application

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `RegistrationReviewFragment$$MemberInjector` : MemberInjector<RegistrationReviewFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: RegistrationReviewFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.app = scope.getInstance(Application::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
