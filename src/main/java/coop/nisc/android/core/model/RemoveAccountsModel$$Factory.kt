/*
 * Toothpick factory for RemoveAccountsModel: createInstance resolves a RegistrationProvider and a
 * SharedPreferences from the scope it is given, which getTargetScope returns unchanged, and passes
 * them to the constructor in that order.
 */
package coop.nisc.android.core.model

import android.content.SharedPreferences
import coop.nisc.android.core.server.provider.RegistrationProvider
import toothpick.Factory
import toothpick.Scope

class `RemoveAccountsModel$$Factory` : Factory<RemoveAccountsModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): RemoveAccountsModel {
        val targetScope = getTargetScope(scope)
        val provider = targetScope.getInstance<RegistrationProvider>(RegistrationProvider::class.java)
        // The model reads the "user" entry from these preferences each time it removes
        // registrations.
        val preferences = targetScope.getInstance<SharedPreferences>(SharedPreferences::class.java)
        return RemoveAccountsModel(provider, preferences)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
