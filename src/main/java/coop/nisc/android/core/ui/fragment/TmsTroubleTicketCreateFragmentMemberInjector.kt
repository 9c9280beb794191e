/*
 * Fills the fragment's injected fields from a Toothpick scope. The parent class's members are
 * injected first, then preferenceManager is taken from the same scope, which lets createTicket
 * read the user preference.
 */
package coop.nisc.android.core.ui.fragment

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.MemberInjector
import toothpick.Scope

class `TmsTroubleTicketCreateFragment$$MemberInjector` : MemberInjector<TmsTroubleTicketCreateFragment> {
    private val superMemberInjector: MemberInjector<TroubleTicketCreateFragment> = `TroubleTicketCreateFragment$$MemberInjector`()

    override fun inject(target: TmsTroubleTicketCreateFragment, scope: Scope) {
        superMemberInjector.inject(target, scope)
        target.preferenceManager = scope.getInstance(PreferenceManager::class.java)
    }
}
