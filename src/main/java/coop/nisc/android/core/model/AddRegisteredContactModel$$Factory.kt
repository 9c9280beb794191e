/*
 * Builds an AddRegisteredContactModel for Toothpick by resolving a MessengerContactProvider from
 * the given scope and passing it to the model's constructor.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.MessengerContactProvider

import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory creating the AddRegisteredContactModel.
 */
class `AddRegisteredContactModel$$Factory` : Factory<AddRegisteredContactModel> {

    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): AddRegisteredContactModel {
        val provider = getTargetScope(scope).getInstance(MessengerContactProvider::class.java)

        return AddRegisteredContactModel(provider)
    }

    /**
     * Reports that the model class carries no scope annotation, so the factory binds it to no
     * particular scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
