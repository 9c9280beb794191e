/*
 * Builds UpdateAllAccountPaperlessBillsRule for Toothpick. It fetches its four constructor
 * arguments from the given scope in constructor order.
 */
package coop.nisc.android.core.domain.paperlessbills

import android.content.SharedPreferences
import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.server.provider.UserProfileProvider
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `UpdateAllAccountPaperlessBillsRule$$Factory` : Factory<UpdateAllAccountPaperlessBillsRule> {
	override fun createInstance(scope: Scope): UpdateAllAccountPaperlessBillsRule {
		val targetScope = getTargetScope(scope)

		val param1 = targetScope.getInstance(GetAccountsForPaperlessBillScreenRule::class.java)
		val param2 = targetScope.getInstance(UserProfileProvider::class.java)
		// Whichever SharedPreferences the scope binds is the store the rule reads the user from.
		val param3 = targetScope.getInstance(SharedPreferences::class.java)
		// Only the dispatcher bound under the IoDispatcher name is used. An unqualified
		// CoroutineDispatcher binding would not match.
		val param4 = targetScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name)

		return UpdateAllAccountPaperlessBillsRule(param1, param2, param3, param4)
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
