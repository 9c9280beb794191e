/*
 * Supplies DeleteRegisteredContactModel to Toothpick by resolving its single
 * MessengerContactProvider from the given scope. Both annotation flags are false, so the model is
 * not kept as a scope singleton.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.MessengerContactProvider
import toothpick.Factory
import toothpick.Scope

class `DeleteRegisteredContactModel$$Factory`: Factory<DeleteRegisteredContactModel> {
    override fun createInstance(scope: Scope): DeleteRegisteredContactModel {
        val targetScope = getTargetScope(scope)
        return DeleteRegisteredContactModel(
            targetScope.getInstance(MessengerContactProvider::class.java)
        )
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false
}
