/*
 * Builds DisplayPaymentReminderFragment instances for toothpick. It constructs the fragment with
 * its no-argument constructor, then hands it and the unchanged scope to the member injector to
 * fill its injected fields.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DisplayPaymentReminderFragment$$Factory`: Factory<DisplayPaymentReminderFragment> {
    private val memberInjector: MemberInjector<DisplayPaymentReminderFragment> = `DisplayPaymentReminderFragment$$MemberInjector`()
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
    override fun createInstance(scope: Scope): DisplayPaymentReminderFragment {
        val targetScope = getTargetScope(scope)
        val fragment = DisplayPaymentReminderFragment()
        memberInjector.inject(fragment, targetScope)
        return fragment
    }
    /**
     * Both flags are false, so no scope binding or singleton caching is reported.
     */
    override fun hasScopeAnnotation() = false
    override fun hasProvidesSingletonInScopeAnnotation() = false
}
