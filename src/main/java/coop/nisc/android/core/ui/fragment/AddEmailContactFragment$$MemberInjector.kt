/*
 * Fills the injected fields of an AddEmailContactFragment from a toothpick Scope, looking up each
 * dependency by its class.
 */
package coop.nisc.android.core.ui.fragment

import com.squareup.otto.Bus

import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `AddEmailContactFragment$$MemberInjector` : MemberInjector<AddEmailContactFragment> {
    private val superMemberInjector: MemberInjector<in AddEmailContactFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: AddEmailContactFragment, scope: Scope) {
        // The BaseFragment injector runs first, so inherited fields are set before the four fields
        // declared on this fragment. Each getInstance call resolves its type from the same scope.
        superMemberInjector.inject(target, scope)
        target.bus = scope.getInstance(Bus::class.java)
        target.addContactController = scope.getInstance(AddRegisteredContactModelController::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.profileManager = scope.getInstance(UserProfileManager::class.java)
    }
}
