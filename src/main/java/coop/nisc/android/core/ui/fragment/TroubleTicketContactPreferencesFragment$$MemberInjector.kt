/*
 * Fills the fragment's injected fields from a Toothpick scope. BaseFragment's injector runs first
 * so inherited fields are set, then troubleTicketProvider is looked up in that same scope.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.server.provider.TroubleTicketProvider

import toothpick.MemberInjector
import toothpick.Scope

class `TroubleTicketContactPreferencesFragment$$MemberInjector` : MemberInjector<TroubleTicketContactPreferencesFragment>{
    override fun inject(target: TroubleTicketContactPreferencesFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.troubleTicketProvider = scope.getInstance(TroubleTicketProvider::class.java)
    }

    private val superMemberInjector : MemberInjector<BaseFragment>
            = `BaseFragment$$MemberInjector`()
}
