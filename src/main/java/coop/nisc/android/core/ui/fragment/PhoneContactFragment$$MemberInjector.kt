/*
 * Fills PhoneContactFragment's injected fields from a Toothpick scope. inject first hands the
 * target to the BaseFragment member injector for inherited members. It then assigns each @Inject
 * property by looking up its type with scope.getInstance. Those lateinit properties cannot be read
 * until this has run.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import com.squareup.otto.Bus

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController
import coop.nisc.android.core.model.modelcontroller.EditRegisteredContactModelController
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `PhoneContactFragment$$MemberInjector` : MemberInjector<PhoneContactFragment> {

    private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: PhoneContactFragment, scope: Scope) {
        // Inherited members are injected before this class's seven dependencies, each looked up by
        // its type in the same scope.
        superMemberInjector.inject(target, scope)

        target.bus = scope.getInstance(Bus::class.java)
        target.addContactController = scope.getInstance(AddRegisteredContactModelController::class.java)
        target.editContactsController = scope.getInstance(EditRegisteredContactModelController::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.profileManager = scope.getInstance(UserProfileManager::class.java)
        target.preferences = scope.getInstance(SharedPreferences::class.java)
        target.serviceProviderContext = scope.getInstance(ServiceProviderContext::class.java)
    }
}
