/*
 * Creates a HintQuestionViewModel for toothpick. It builds a plain instance and passes it to the
 * member injector with the unchanged scope, so both injected fields are set before it returns. It
 * reports neither a scope annotation nor a singleton annotation.
 */
package coop.nisc.android.core.viewmodel

import toothpick.Factory
import toothpick.MemberInjector
import toothpick.Scope

class `HintQuestionViewModel$$Factory` : Factory<HintQuestionViewModel> {

	private val memberInjector: MemberInjector<HintQuestionViewModel> = `HintQuestionViewModel$$MemberInjector`()

	override fun createInstance(scope: Scope): HintQuestionViewModel {
		val newScope = getTargetScope(scope)
		val instance = HintQuestionViewModel()
		memberInjector.inject(instance, newScope)
		return instance
	}

	override fun getTargetScope(scope: Scope): Scope {
		return scope
	}

	override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
		return false
	}

	override fun hasScopeAnnotation(): Boolean {
		return false
	}

}
