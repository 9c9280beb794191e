/*
 * Builds an AddAccountsModel for Toothpick by resolving a RegistrationProvider from the given
 * scope and passing it to the model's constructor.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.RegistrationProvider

import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory creating the AddAccountsModel.
 */
class `AddAccountsModel$$Factory` : Factory<AddAccountsModel> {

    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): AddAccountsModel {
        // getTargetScope returns the scope unchanged, so the provider comes from the caller's own
        // scope.
        val registrationProvider = getTargetScope(scope).getInstance(RegistrationProvider::class.java)

        return AddAccountsModel(registrationProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
