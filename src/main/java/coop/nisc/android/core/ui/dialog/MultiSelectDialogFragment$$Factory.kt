/*
 * Toothpick factory that creates a MultiSelectDialogFragment with its no-argument constructor and
 * then fills its injected members through the member injector. It uses the scope it is given
 * unchanged, because the fragment has no scope annotation.
 */
package coop.nisc.android.core.ui.dialog

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MultiSelectDialogFragment$$Factory` : Factory<MultiSelectDialogFragment> {

	private val memberInjector: MemberInjector<MultiSelectDialogFragment> = `MultiSelectDialogFragment$$MemberInjector`()

	override fun createInstance(scope: Scope): MultiSelectDialogFragment {
		val targetScope = getTargetScope(scope)
		val multiSelectDialogFragment = MultiSelectDialogFragment()
		memberInjector.inject(multiSelectDialogFragment, targetScope)
		return multiSelectDialogFragment
	}

	override fun hasScopeAnnotation() = false

	override fun hasProvidesSingletonInScopeAnnotation() = false

	override fun getTargetScope(scope: Scope) = scope
}
