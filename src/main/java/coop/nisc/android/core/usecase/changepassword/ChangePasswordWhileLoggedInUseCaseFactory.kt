/*
 * Builds ChangePasswordWhileLoggedInUseCase for Toothpick by looking up each of its five
 * dependencies in the scope it is given and passing them to the constructor. The class has neither
 * a scope nor a singleton annotation, so both flags report false and the target scope is the
 * caller's own scope.
 */
package coop.nisc.android.core.usecase.changepassword

import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.pojo.userprofile.UserProfileManager
import coop.nisc.android.core.pojo.utility.ConfigurationManager
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.AccountProvider
import toothpick.Factory
import toothpick.Scope

class `ChangePasswordWhileLoggedInUseCase$$Factory`: Factory<ChangePasswordWhileLoggedInUseCase> {
    override fun createInstance(scope: Scope): ChangePasswordWhileLoggedInUseCase {
        val targetScope = getTargetScope(scope)

        val preferenceManager: PreferenceManager = targetScope.getInstance(PreferenceManager::class.java)
        val serviceProviderContext: ServiceProviderContext = targetScope.getInstance(ServiceProviderContext::class.java)
        val configurationManager: ConfigurationManager = targetScope.getInstance(ConfigurationManager::class.java)
        val accountProvider: AccountProvider = targetScope.getInstance(AccountProvider::class.java)
        val userProfileManager: UserProfileManager = targetScope.getInstance(UserProfileManager::class.java)
        
        // Arguments follow the constructor's order: the first two go to the base class, and the
        // last three are kept as fields.
        return ChangePasswordWhileLoggedInUseCase(
            preferenceManager, serviceProviderContext, configurationManager, accountProvider, userProfileManager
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
