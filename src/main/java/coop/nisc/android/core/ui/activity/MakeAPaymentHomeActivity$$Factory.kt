/*
 * A Toothpick factory that builds MakeAPaymentHomeActivity with its no-argument constructor and
 * fills its injected fields through the member injector. It passes the given scope on unchanged
 * and reports that the class has no scope annotations.
 */
package coop.nisc.android.core.ui.activity

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `MakeAPaymentHomeActivity$$Factory` : Factory<MakeAPaymentHomeActivity> {
	private val memberInjector: MemberInjector<MakeAPaymentHomeActivity>
	override fun hasScopeAnnotation(): Boolean {
		return false
	}

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

	override fun createInstance(scope: Scope): MakeAPaymentHomeActivity {
		val activity = MakeAPaymentHomeActivity()
		memberInjector.inject(activity, getTargetScope(scope))
		return activity
	}

	override fun getTargetScope(scope: Scope): Scope? {
		return scope
	}

	init {
		memberInjector = `MakeAPaymentHomeActivity$$MemberInjector`()
	}
}
