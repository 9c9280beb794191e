/*
 * Builds TrackPowerOutageFragment for Toothpick. It calls the no-argument constructor, then fills
 * the injected fields through the member injector, using the given scope unchanged, and reports no
 * scope or singleton annotation.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TrackPowerOutageFragment$$Factory` : Factory<TrackPowerOutageFragment> {

    private val memberInjector: MemberInjector<TrackPowerOutageFragment>

    init {
        memberInjector = `TrackPowerOutageFragment$$MemberInjector`()
    }

    override fun createInstance(scope: Scope): TrackPowerOutageFragment {
        val targetScope = getTargetScope(scope)
        val fragment =  TrackPowerOutageFragment()
        // Injection happens after construction, so injected fields are not yet set inside the
        // constructor.
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun hasScopeAnnotation() = false

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun getTargetScope(rootScope: Scope): Scope {
        return rootScope
    }
}
