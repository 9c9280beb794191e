/*
 * Builds ManageNotificationsFragment instances for Toothpick. createInstance calls the no-argument
 * constructor and then runs the member injector on the new fragment in the scope it was given, so
 * each instance it returns already has its injected fields set.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `ManageNotificationsFragment$$Factory` : Factory<ManageNotificationsFragment> {

    private var memberInjector: MemberInjector<ManageNotificationsFragment> = `ManageNotificationsFragment$$MemberInjector`()

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): ManageNotificationsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = ManageNotificationsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
}
