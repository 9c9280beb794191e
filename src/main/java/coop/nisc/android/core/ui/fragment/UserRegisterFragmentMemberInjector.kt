/*
 * Fills UserRegisterFragment's injected fields. BaseFragment's injector runs first, so inherited
 * fields are set before profileManager and preferenceManager are taken from the scope. The two
 * providers are not set here; onCreate fetches them itself.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

// Toothpick locates this member injector by its class name
class `UserRegisterFragment$$MemberInjector` : MemberInjector<UserRegisterFragment> {
    private val superMemberInjector = `BaseFragment$$MemberInjector`()


    override fun inject(target: UserRegisterFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)

        target.profileManager = scope.getInstance(UserProfileManager::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
