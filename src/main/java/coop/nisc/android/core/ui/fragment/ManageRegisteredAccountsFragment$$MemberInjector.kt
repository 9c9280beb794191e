package coop.nisc.android.core.ui.fragment

import android.content.SharedPreferences
import toothpick.MemberInjector
import toothpick.Scope

class `ManageRegisteredAccountsFragment$$MemberInjector` : MemberInjector<ManageRegisteredAccountsFragment> {

    private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: ManageRegisteredAccountsFragment, scope: Scope) {
        // The annotated members of the super class are handled by the member injector
        // of the super class.
        superMemberInjector.inject(target, scope)

        // This fails if the scope cannot supply a SharedPreferences instance.
        target.preferences = scope.getInstance(SharedPreferences::class.java)
    }

}
