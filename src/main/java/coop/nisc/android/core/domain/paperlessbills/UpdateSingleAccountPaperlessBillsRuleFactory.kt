/*
 * Builds UpdateSingleAccountPaperlessBillsRule for Toothpick. It takes the account-list rule, the
 * profile provider and the IO-qualified dispatcher from the scope passed in.
 */
package coop.nisc.android.core.domain.paperlessbills

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.server.provider.UserProfileProvider
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `UpdateSingleAccountPaperlessBillsRule$$Factory` : Factory<UpdateSingleAccountPaperlessBillsRule> {
	override fun createInstance(scope: Scope): UpdateSingleAccountPaperlessBillsRule {
		val targetScope = getTargetScope(scope)

		val param1 = targetScope.getInstance(GetAccountsForPaperlessBillScreenRule::class.java)
		val param2 = targetScope.getInstance(UserProfileProvider::class.java)
		// The name qualifier must match the IoDispatcher binding for the rule to get that
		// dispatcher.
		val param3 = targetScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name)

		return UpdateSingleAccountPaperlessBillsRule(param1, param2, param3)
	}

	override fun getTargetScope(scope: Scope): Scope {
		return scope
	}

	/**
	 * Both flags are false, so the rule is not kept as a singleton.
	 */
	override fun hasProvidesSingletonInScopeAnnotation() = false

	override fun hasScopeAnnotation() = false
}
