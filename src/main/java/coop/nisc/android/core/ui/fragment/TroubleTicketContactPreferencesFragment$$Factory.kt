/*
 * Builds TroubleTicketContactPreferencesFragment instances for Toothpick. createInstance calls the
 * no-argument constructor, then passes the fragment to the member injector so its injected fields
 * are filled from the resolved scope.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TroubleTicketContactPreferencesFragment$$Factory` : Factory<TroubleTicketContactPreferencesFragment> {
    
    override fun createInstance(scope: Scope): TroubleTicketContactPreferencesFragment {
        val target = TroubleTicketContactPreferencesFragment()
        var targetScope = getTargetScope(scope)
        memberInjector.inject(target, targetScope)
        return target
    }

    /**
     * Returns the given scope unchanged, so dependencies come from whichever scope asked for the
     * fragment.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, so the factory declares no scope or singleton binding for the
     * fragment.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    private val memberInjector : MemberInjector<TroubleTicketContactPreferencesFragment>
                    = `TroubleTicketContactPreferencesFragment$$MemberInjector`()
}
