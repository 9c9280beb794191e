/*
 * Toothpick factory that builds GetUsageIndustriesForServiceLocationRule from the scope it is
 * given, resolving both dispatchers by the qualifier names of IoDispatcher and DefaultDispatcher;
 * the argument order must match the constructor's.
 */
package coop.nisc.android.core.domain.usage

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `GetUsageIndustriesForServiceLocationRule$$Factory` : Factory<GetUsageIndustriesForServiceLocationRule> {
    override fun createInstance(scope: Scope): GetUsageIndustriesForServiceLocationRule {
        val targetScope = getTargetScope(scope)
        return GetUsageIndustriesForServiceLocationRule(
            targetScope.getInstance(AccountRetrievalModel::class.java),
            targetScope.getInstance(CoopConfiguration::class.java),
            targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher"),
            targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.DefaultDispatcher")
        )
    }
    override fun getTargetScope(scope: Scope): Scope = scope
    /**
     * Both flags are false, so the factory reports no scope or singleton annotation and Toothpick
     * does not tie the created rule to any scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false
    override fun hasScopeAnnotation() = false
}
