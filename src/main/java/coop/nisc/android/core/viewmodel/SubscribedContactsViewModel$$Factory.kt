/*
 * Creates SubscribedContactsViewModel instances for Toothpick: createInstance calls the
 * no-argument constructor, then the member injector fills its fields from the scope passed in,
 * which getTargetScope returns unchanged.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `SubscribedContactsViewModel$$Factory` : Factory<SubscribedContactsViewModel>  {

	private val memberInjector: MemberInjector<SubscribedContactsViewModel> =
		`SubscribedContactsViewModel$$MemberInjector`()

	override fun getTargetScope(scope: Scope?): Scope? {
	return scope
	}

	override fun createInstance(scope: Scope?): SubscribedContactsViewModel {
		val targetScope = getTargetScope(scope)
		val viewModel = SubscribedContactsViewModel()
		memberInjector.inject(viewModel, targetScope)
		return viewModel
	}

	/**
	 * Both flags are false, so the class has no scope annotation and is not kept as a singleton in
	 * any scope.
	 */
	override fun hasScopeAnnotation(): Boolean = false

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
