/*
 * Toothpick factory that builds a PayByCashAboutFragment with its no-argument constructor and then
 * fills its injected fields through the member injector. With no scope or singleton annotation,
 * the caller's scope is used unchanged and each call yields a new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `PayByCashAboutFragment$$Factory` : Factory<PayByCashAboutFragment> {
    private val memberInjector: MemberInjector<PayByCashAboutFragment> = `PayByCashAboutFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): PayByCashAboutFragment {
        val targetScope = getTargetScope(scope)
        return PayByCashAboutFragment().apply {
            memberInjector.inject(this, targetScope)
        }
    }

    override fun getTargetScope(scope: Scope): Scope = scope
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
}
