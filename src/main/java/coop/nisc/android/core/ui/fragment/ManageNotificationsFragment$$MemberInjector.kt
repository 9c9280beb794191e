/*
 * Fills a ManageNotificationsFragment's injected fields from a Toothpick scope. It runs the
 * BaseFragment injector first, so inherited fields are set before preferenceManager is looked up
 * in the same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `ManageNotificationsFragment$$MemberInjector` : MemberInjector<ManageNotificationsFragment> {

    private var superMemberInjector: MemberInjector<BaseFragment> = `BaseFragment$$MemberInjector`()

    override fun inject(target: ManageNotificationsFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }

}
