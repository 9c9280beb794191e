/*
 * Fills RegistrationTabFragment's injected fields from a Toothpick scope. BaseFragment's injector
 * runs first for inherited members, then the preference and user-profile managers are set.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `RegistrationTabFragment$$MemberInjector` : MemberInjector<RegistrationTabFragment> {
    private val superMemberInjector = `BaseFragment$$MemberInjector`()
    override fun inject(instance: RegistrationTabFragment, scope: Scope) {
        superMemberInjector.inject(instance, scope)
        instance.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        instance.profileManager = scope.getInstance(UserProfileManager::class.java)
    }
}
