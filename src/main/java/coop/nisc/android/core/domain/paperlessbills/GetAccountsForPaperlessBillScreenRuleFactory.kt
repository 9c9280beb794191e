/*
 * Builds GetAccountsForPaperlessBillScreenRule for Toothpick by taking its two constructor
 * arguments from the scope passed in.
 */
package coop.nisc.android.core.domain.paperlessbills

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.annotation.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `GetAccountsForPaperlessBillScreenRule$$Factory` : Factory<GetAccountsForPaperlessBillScreenRule> {
	override fun createInstance(scope: Scope): GetAccountsForPaperlessBillScreenRule {
		val targetScope = getTargetScope(scope)

		val param1 = targetScope.getInstance(AccountRetrievalModel::class.java)
		// The dispatcher is looked up under the IoDispatcher annotation's class name, so it must
		// be bound under that same name.
		val param2 = targetScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name)

		return GetAccountsForPaperlessBillScreenRule(param1, param2)
	}

	override fun getTargetScope(scope: Scope): Scope {
		return scope
	}

	/**
	 * With both flags false, the rule is neither a singleton nor tied to a scope annotation. It is
	 * built in whatever scope asks for it.
	 */
	override fun hasProvidesSingletonInScopeAnnotation() = false

	override fun hasScopeAnnotation() = false
}
