/*
 * Builds MeterDescriptionFragment instances for Toothpick. createInstance calls the no-argument
 * constructor, then fills the fragment's injected fields through the member injector, using the
 * scope it was given unchanged. Both annotation checks return false, and each call constructs a
 * new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MeterDescriptionFragment$$Factory` : Factory<MeterDescriptionFragment> {
    private val memberInjector: MemberInjector<MeterDescriptionFragment>

    init {
        memberInjector = `MeterDescriptionFragment$$MemberInjector`()
    }

    override fun createInstance(scope: Scope): MeterDescriptionFragment {
        val targetScope: Scope = getTargetScope(scope)
        val fragment = MeterDescriptionFragment()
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
