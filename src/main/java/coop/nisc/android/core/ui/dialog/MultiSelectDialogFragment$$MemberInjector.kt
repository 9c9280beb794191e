/*
 * Injects a MultiSelectDialogFragment: the BaseDialogFragment injector runs first for the
 * inherited members, then the fragment's bus is read from the scope.
 */
package coop.nisc.android.core.ui.dialog

import com.squareup.otto.Bus

import toothpick.MemberInjector
import toothpick.Scope

class `MultiSelectDialogFragment$$MemberInjector` : MemberInjector<MultiSelectDialogFragment> {
	private val superMemberInjector = `BaseDialogFragment$$MemberInjector`()
	override fun inject(target: MultiSelectDialogFragment, scope: Scope) {
		superMemberInjector.inject(target, scope)
		target.bus = scope.getInstance(Bus::class.java)
	}
}
