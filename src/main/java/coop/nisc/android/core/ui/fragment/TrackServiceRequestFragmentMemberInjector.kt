/*
 * Fills TrackServiceRequestFragment's injected fields. BaseFragment's members are injected first,
 * then preferenceManager comes from the scope. This must happen before onViewCreated, because
 * fetchRequests reads it.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.MemberInjector
import toothpick.Scope

class `TrackServiceRequestFragment$$MemberInjector` : MemberInjector<TrackServiceRequestFragment> {

    private val superMemberInjector = `BaseFragment$$MemberInjector`()
    override fun inject(target: TrackServiceRequestFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
