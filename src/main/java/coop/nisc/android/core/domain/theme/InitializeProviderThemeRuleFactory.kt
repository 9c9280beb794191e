/*
 * Builds an InitializeProviderThemeRule for Toothpick by resolving its settings repository,
 * account repository and IO dispatcher from the scope chosen by getTargetScope, with no singleton
 * or scope binding.
 */
package coop.nisc.android.core.domain.theme

import coop.nisc.android.core.database.repository.AccountRepository
import coop.nisc.android.core.repository.smarthubsettings.SmarthubSettingsRepository
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `InitializeProviderThemeRule$$Factory`: Factory<InitializeProviderThemeRule> {
  override fun createInstance(scope: Scope): InitializeProviderThemeRule {
    val targetScope = getTargetScope(scope)
    val param1: SmarthubSettingsRepository = targetScope.getInstance(SmarthubSettingsRepository::class.java)
    val param2: AccountRepository = targetScope.getInstance(AccountRepository::class.java)
    // The name string makes Toothpick return the dispatcher bound under the IoDispatcher qualifier
    // rather than an unqualified one.
    val param3: CoroutineDispatcher = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher")
    return InitializeProviderThemeRule(param1, param2, param3)
  }

  /**
   * Resolves dependencies directly from the caller's scope.
   */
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
