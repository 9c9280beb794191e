/*
 * Fills the injected fields of a MeterDescriptionFragment from a Toothpick scope. It looks up the
 * account controller, the preference manager and the profile manager in that scope and assigns
 * each one to its lateinit field.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.accounts.AccountRetrievalModelController
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `MeterDescriptionFragment$$MemberInjector` : MemberInjector<MeterDescriptionFragment> {
    private val superMemberInjector: MemberInjector<BaseFragment>

    init {
        superMemberInjector = `BaseFragment$$MemberInjector`()
    }

    override fun inject(target: MeterDescriptionFragment, scope: Scope) {
        // BaseFragment's members are injected first, so the inherited fields are already set
        // before this class's own fields are assigned.
        superMemberInjector.inject(target, scope)
        target.accountRetrievalModelController =
            scope.getInstance(AccountRetrievalModelController::class.java)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
        target.profileManager = scope.getInstance(UserProfileManager::class.java)
    }
}
