/*
 * Builds ChangePasswordWhileRegisteringUseCase for Toothpick, resolving the preference manager,
 * service provider context and account provider from the scope it is given. getTargetScope returns
 * that scope unchanged, and both annotation checks answer false because the class declares neither
 * a scope nor a singleton annotation.
 */
package coop.nisc.android.core.usecase.changepassword

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import toothpick.Factory
import toothpick.Scope

class `ChangePasswordWhileRegisteringUseCase$$Factory` : Factory<ChangePasswordWhileRegisteringUseCase> {
    override fun createInstance(scope: Scope): ChangePasswordWhileRegisteringUseCase {
        val targetScope = getTargetScope(scope)

        val preferenceManager: PreferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        val serviceProviderContext: ServiceProviderContext =
            targetScope.getInstance(ServiceProviderContext::class.java)
        val accountProvider: AccountProvider = targetScope.getInstance(AccountProvider::class.java)

        // Order matches the constructor: the two base-class arguments come first, then the account
        // provider.
        return ChangePasswordWhileRegisteringUseCase(
            preferenceManager, serviceProviderContext, accountProvider
        )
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
