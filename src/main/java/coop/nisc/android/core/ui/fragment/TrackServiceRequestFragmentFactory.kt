/*
 * Toothpick factory for TrackServiceRequestFragment. It builds each instance with the no-argument
 * constructor and then runs the member injector. Both scope checks return false and the given
 * scope is used unchanged, so every call yields a new, uncached fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `TrackServiceRequestFragment$$Factory` : Factory<TrackServiceRequestFragment> {

    private val memberInjector: MemberInjector<TrackServiceRequestFragment> = `TrackServiceRequestFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): TrackServiceRequestFragment {
        val targetScope = getTargetScope(scope)
        val target = TrackServiceRequestFragment()
        memberInjector.inject(target, targetScope)
        return target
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
