/*
 * Toothpick factory for RegistrationLoginModel: createInstance resolves an AccountProvider from
 * the scope it receives, since getTargetScope hands that scope back as is, and builds the model
 * with it; both annotation checks return false.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.AccountProvider
import toothpick.Factory
import toothpick.Scope

class `RegistrationLoginModel$$Factory` : Factory<RegistrationLoginModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): RegistrationLoginModel {
        val accountProvider = getTargetScope(scope).getInstance<AccountProvider>(AccountProvider::class.java)
        return RegistrationLoginModel(accountProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
