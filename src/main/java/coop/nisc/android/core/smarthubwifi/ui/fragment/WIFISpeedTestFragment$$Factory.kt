/*
 * Creates WIFISpeedTestFragment instances for toothpick. createInstance calls the no-argument
 * constructor, then has the member injector fill the injected fields from the scope that
 * getTargetScope returns.
 */
package coop.nisc.android.core.smarthubwifi.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `WIFISpeedTestFragment$$Factory` : Factory<WIFISpeedTestFragment> {

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    private var memberInjector: MemberInjector<WIFISpeedTestFragment> = `WIFISpeedTestFragment$$MemberInjector`()

    override fun createInstance(scope: Scope?): WIFISpeedTestFragment {
        val targetScope = getTargetScope(scope)
        val fragment = WIFISpeedTestFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    /**
     * The scope passes through unchanged, so injection uses whatever scope the caller supplied,
     * null included.
     */
    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

}
