/*
 * Toothpick factory that builds an UpdateBillingAdditionalDetailsFragment with its no-argument
 * constructor and then runs the member injector on it, so field injection is finished before the
 * instance is returned. It uses the scope it is given as the target scope and reports no scope or
 * singleton annotation, so each call returns a new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `UpdateBillingAdditionalDetailsFragment$$Factory` : Factory<UpdateBillingAdditionalDetailsFragment> {
    private val memberInjector: MemberInjector<UpdateBillingAdditionalDetailsFragment> =
        `UpdateBillingAdditionalDetailsFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): UpdateBillingAdditionalDetailsFragment {
        val targetScope = getTargetScope(scope)
        val fragment = UpdateBillingAdditionalDetailsFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
