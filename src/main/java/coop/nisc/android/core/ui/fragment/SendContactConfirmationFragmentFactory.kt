/*
 * Creates SendContactConfirmationFragment instances for a toothpick scope: createInstance builds
 * the fragment, then fills its fields through the held member injector. Without a scope
 * annotation, the given scope is used unchanged.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SendContactConfirmationFragment$$Factory` : Factory<SendContactConfirmationFragment> {
    override fun getTargetScope(scope: Scope): Scope {
		return scope
	}

    override fun hasScopeAnnotation(): Boolean {
		return false
	}

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

    override fun createInstance(scope: Scope): SendContactConfirmationFragment {
		val targetScope = getTargetScope(scope)
		val fragment = SendContactConfirmationFragment()
		// Injection runs after construction, so injected fields are still unset inside the
		// constructor.
		this.memberInjector.inject(fragment, targetScope)
		return fragment
    }

    private val memberInjector: MemberInjector<SendContactConfirmationFragment> = `SendContactConfirmationFragment$$MemberInjector`()
}
