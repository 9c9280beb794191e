/*
 * Toothpick factory for DocVaultAboutFragment. createInstance builds the fragment with its
 * no-argument constructor, then has the member injector fill its fields from the scope. With no
 * scope annotations, it resolves within whatever scope it is given.
 */
package coop.nisc.android.core.ui.fragment

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `DocVaultAboutFragment$$Factory` : Factory<DocVaultAboutFragment> {

	private val memberInjector: MemberInjector<DocVaultAboutFragment> = `DocVaultAboutFragment$$MemberInjector`()

	/**
	 * Together with the next method, these false results mean Toothpick does not bind the instance
	 * to a scope or cache it as a singleton.
	 */
	override fun hasScopeAnnotation(): Boolean {
		return false
	}

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

	override fun getTargetScope(scope: Scope): Scope {
		return scope
	}

	/**
	 * Each call returns a new fragment, injected before it is returned.
	 */
	override fun createInstance(scope: Scope): DocVaultAboutFragment {
		val targetScope = getTargetScope(scope)
		val instance = DocVaultAboutFragment()
		memberInjector.inject(instance, targetScope)
		return instance
	}

}
