/*
 * Supplies EditRegisteredContactModel to Toothpick by resolving its single
 * MessengerContactProvider from the caller's own scope. Both annotation flags are false, so the
 * model is not cached as a scope singleton.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.MessengerContactProvider
import toothpick.Factory
import toothpick.Scope

class `EditRegisteredContactModel$$Factory`: Factory<EditRegisteredContactModel> {
    override fun createInstance(scope: Scope): EditRegisteredContactModel {
        val targetScope = getTargetScope(scope)
        return EditRegisteredContactModel(
            targetScope.getInstance(MessengerContactProvider::class.java)
        )
    }

    override fun getTargetScope(scope: Scope) = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false
}
