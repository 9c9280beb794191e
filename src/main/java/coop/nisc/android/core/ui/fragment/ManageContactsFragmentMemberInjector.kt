/*
 * Fills ManageContactsFragment's injected fields from a Toothpick scope.
 */
package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences

import coop.nisc.android.core.model.modelcontroller.AddRegisteredContactModelController
import coop.nisc.android.core.model.modelcontroller.DeleteRegisteredContactModelController
import coop.nisc.android.core.model.modelcontroller.MessengerContactRetreivalModelController
import coop.nisc.android.core.model.modelcontroller.MultiTermsAndConditionsModelController
import coop.nisc.android.core.pojo.utility.CoopConfiguration

import toothpick.MemberInjector
import toothpick.Scope

class `ManageContactsFragment$$MemberInjector` : MemberInjector<ManageContactsFragment> {

    private val superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: ManageContactsFragment, scope: Scope) {
        // Parent members are set first, then each of the fragment's own fields is looked up by
        // class in the same scope.
        superMemberInjector.inject(target, scope)
        // These fields must be set before onCreateView, which reads configuration.settings right
        // away.
        target.configuration = scope.getInstance(CoopConfiguration::class.java)
        target.termsController = scope.getInstance(MultiTermsAndConditionsModelController::class.java)
        target.getContactsController = scope.getInstance(MessengerContactRetreivalModelController::class.java)
        target.deleteContactsController = scope.getInstance(DeleteRegisteredContactModelController::class.java)
        target.addContactController = scope.getInstance(AddRegisteredContactModelController::class.java)
        // preferences supplies the stored email used for contact loads and for subscriber-email
        // registration.
        target.preferences = scope.getInstance(SharedPreferences::class.java)

    }
}
