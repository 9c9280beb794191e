/*
 * Builds WIFIParentalControlFragment instances for Toothpick: createInstance calls the no-argument
 * constructor, then passes the new object to the member injector so its @Inject fields are filled
 * from the scope. With neither a scope nor a singleton annotation, getTargetScope returns the
 * caller's scope unchanged.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFIParentalControlFragment$$Factory` : Factory<WIFIParentalControlFragment> {
    private val memberInjector: MemberInjector<WIFIParentalControlFragment> = `WIFIParentalControlFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): WIFIParentalControlFragment {
        val targetScope = getTargetScope(scope)
        val wifiParentalControlFragment = WIFIParentalControlFragment()

        memberInjector.inject(wifiParentalControlFragment, targetScope)

        return wifiParentalControlFragment
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
