/*
 * Builds WIFISlowInternetFragment instances for Toothpick. createInstance calls the no-argument
 * constructor, then passes the fragment to the member injector, which fills its fields from the
 * scope it was given.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISlowInternetFragment$$Factory` : Factory<WIFISlowInternetFragment> {
    private val memberInjector: MemberInjector<WIFISlowInternetFragment>

    init {
        memberInjector = `WIFISlowInternetFragment$$MemberInjector`()
    }

    override fun getTargetScope(reference: Scope): Scope {
        return reference
    }

    override fun createInstance(scope: Scope): WIFISlowInternetFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WIFISlowInternetFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * Both flags are false, so no scope binding is declared and every createInstance call returns
     * a new fragment.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
