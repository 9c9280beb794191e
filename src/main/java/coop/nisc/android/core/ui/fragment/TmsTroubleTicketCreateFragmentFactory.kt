/*
 * Supplies TmsTroubleTicketCreateFragment instances to Toothpick. Each call constructs a new
 * fragment and runs the member injector on it using the scope it was given. No scope or singleton
 * annotation is declared, so nothing is cached and every request yields a fresh fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TmsTroubleTicketCreateFragment$$Factory` : Factory<TmsTroubleTicketCreateFragment> {
    private val memberInjector: MemberInjector<TmsTroubleTicketCreateFragment> = `TmsTroubleTicketCreateFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): TmsTroubleTicketCreateFragment {
        val targetScope = getTargetScope(scope)
        val fragment = TmsTroubleTicketCreateFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
