/*
 * Fills the fragment's four injected fields from a Toothpick scope. The BaseFragment injector runs
 * first so the inherited fields are set too, then each field takes the scope's instance of its
 * type; the factory calls this right after constructing the fragment.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.model.modelcontroller.SubscribedContactsModelController
import coop.nisc.android.core.model.modelcontroller.TermsAndConditionsModelController
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `OutageContactSettingsFragment$$MemberInjector` : MemberInjector<OutageContactSettingsFragment> {

    /**
     * Injects the fields declared on BaseFragment, which this injector does not set itself.
     */
    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: OutageContactSettingsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.userProfileManager = scope.getInstance(UserProfileManager::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.contactsModelController = scope.getInstance(SubscribedContactsModelController::class.java)
        target.termsModelController = scope.getInstance(TermsAndConditionsModelController::class.java)
    }
}
