/*
 * Toothpick member injector that sets the four @Inject fields of VerifyContactFragment from the
 * given scope. It first runs BaseFragment's injector on the same target, so the base class fields
 * are filled before these. Any @Inject field added to the fragment needs a matching assignment
 * here, or it stays uninitialized.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.model.modelcontroller.SendVerificationCodeModelController
import coop.nisc.android.core.model.modelcontroller.ValidateContactsModelController
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `VerifyContactFragment$$MemberInjector` : MemberInjector<VerifyContactFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: VerifyContactFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        // Each getInstance call resolves its type from the scope passed to inject, which the
        // factory gives as its target scope.
        target.sendNewVerificationController =
            scope.getInstance(SendVerificationCodeModelController::class.java)
        target.verifyContactController =
            scope.getInstance(ValidateContactsModelController::class.java)
        target.userProfileManager = scope.getInstance(UserProfileManager::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
