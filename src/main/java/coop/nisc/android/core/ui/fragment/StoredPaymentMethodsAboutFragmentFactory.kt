/*
 * Toothpick factory that builds StoredPaymentMethodsAboutFragment with its no-argument
 * constructor, then injects its members in the scope it was given. With no scope or singleton
 * annotation, each createInstance call returns a new fragment.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `StoredPaymentMethodsAboutFragment$$Factory` : Factory<StoredPaymentMethodsAboutFragment> {
    override fun hasProvidesSingletonInScopeAnnotation() = false

    private var memberInjector: MemberInjector<StoredPaymentMethodsAboutFragment> =
        `StoredPaymentMethodsAboutFragment$$MemberInjector`()

    override fun createInstance(scope: Scope): StoredPaymentMethodsAboutFragment {
        val targetScope = getTargetScope(scope)
        val instance = StoredPaymentMethodsAboutFragment()
        memberInjector.inject(instance, targetScope)
        return instance
    }

    override fun hasScopeAnnotation() = false

    override fun getTargetScope(scope: Scope) = scope
}
