/*
 * Builds an AdditionalContactsModel for Toothpick: createInstance resolves a Context and a
 * MessengerContactProvider from one target scope and passes them, in the constructor's order, to
 * the model.
 */
package coop.nisc.android.core.model

import android.content.Context

import coop.nisc.android.core.server.provider.MessengerContactProvider

import toothpick.Factory
import toothpick.Scope

/**
 * Toothpick factory creating the AdditionalContactsModel.
 */
class `AdditionalContactsModel$$Factory` : Factory<AdditionalContactsModel> {

    override fun getTargetScope(scope: Scope) = scope

    override fun createInstance(scope: Scope): AdditionalContactsModel {
        // Resolved once and reused for both lookups; getTargetScope returns the scope it is given.
        val targetScope = getTargetScope(scope)

        val appContext = targetScope.getInstance(Context::class.java)

        val messengerContactProvider = targetScope.getInstance(MessengerContactProvider::class.java)

        return AdditionalContactsModel(appContext, messengerContactProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
