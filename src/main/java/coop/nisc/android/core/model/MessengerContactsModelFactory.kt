/*
 * Toothpick factory that builds MessengerContactsModel from the context and contact provider found
 * in the given scope.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.server.provider.MessengerContactProvider
import toothpick.Factory
import toothpick.Scope

class `MessengerContactsModel$$Factory` : Factory<MessengerContactsModel> {

    override fun createInstance(scope: Scope?): MessengerContactsModel {
        // A null scope passes through getTargetScope unchanged and fails at this non-null
        // assertion.
        val targetScope = getTargetScope(scope)!!
        val context = targetScope.getInstance(
            Context::class.java
        )
        val messengerContactProvider = targetScope.getInstance(MessengerContactProvider::class.java)

        return MessengerContactsModel(context, messengerContactProvider)
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    /**
     * With no scope annotation, each createInstance call returns a new model.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
