/*
 * Fills the injectable fields of WIFISlowInternetFragment. The BaseFragment injector runs first
 * for inherited members, then preferenceManager is taken from the scope.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.ui.fragment.`BaseFragment$$MemberInjector`

import toothpick.MemberInjector
import toothpick.Scope

class `WIFISlowInternetFragment$$MemberInjector` : MemberInjector<WIFISlowInternetFragment> {
    private val superMemberInjector: MemberInjector<in WIFISlowInternetFragment>

    init {
        superMemberInjector = `BaseFragment$$MemberInjector`()
    }

    override fun inject(fragment: WIFISlowInternetFragment, scope: Scope) {
        // Members of the superclass are injected before this class's own field.
        superMemberInjector.inject(fragment, scope)
        fragment.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
