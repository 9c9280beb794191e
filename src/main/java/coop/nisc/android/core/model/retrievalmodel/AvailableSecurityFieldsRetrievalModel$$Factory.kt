/*
 * Builds an AvailableSecurityFieldsRetrievalModel for Toothpick by taking its one dependency, a
 * RegistrationProvider, from the scope it is given, and it reports neither a scope annotation nor
 * a singleton-in-scope annotation.
 */
package coop.nisc.android.core.model.retrievalmodel

import coop.nisc.android.core.server.provider.RegistrationProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories reflectively by the "$$Factory" class-name suffix.
class `AvailableSecurityFieldsRetrievalModel$$Factory` : Factory<AvailableSecurityFieldsRetrievalModel> {
    /**
     * The incoming scope is returned unchanged, so createInstance resolves the provider from
     * whatever scope made the request.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false


    override fun createInstance(scope: Scope): AvailableSecurityFieldsRetrievalModel {
        val model = getTargetScope(scope)
        return AvailableSecurityFieldsRetrievalModel(
                model.getInstance(RegistrationProvider::class.java)
        )
    }
}
