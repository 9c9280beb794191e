/*
 * Toothpick factory for ValidateContactsModel: createInstance obtains a MessengerContactProvider
 * from the scope it is handed, which getTargetScope returns unchanged, and builds the model with
 * it; neither annotation check returns true.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.MessengerContactProvider
import toothpick.Factory
import toothpick.Scope

class `ValidateContactsModel$$Factory` : Factory<ValidateContactsModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): ValidateContactsModel {
        val provider = getTargetScope(scope).getInstance<MessengerContactProvider>(MessengerContactProvider::class.java)
        return ValidateContactsModel(provider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
