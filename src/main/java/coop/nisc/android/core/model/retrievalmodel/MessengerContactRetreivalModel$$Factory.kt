/*
 * Builds a MessengerContactRetreivalModel for Toothpick from a MessengerContactProvider taken from
 * the given scope, which serves unchanged as the target scope; neither a scope annotation nor a
 * singleton-in-scope annotation is reported.
 */
package coop.nisc.android.core.model.retrievalmodel

import coop.nisc.android.core.server.provider.MessengerContactProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories reflectively by the "$$Factory" class-name suffix.
class `MessengerContactRetreivalModel$$Factory` : Factory<MessengerContactRetreivalModel> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false


    override fun createInstance(scope: Scope): MessengerContactRetreivalModel {
        val model = getTargetScope(scope)
        return MessengerContactRetreivalModel(model.getInstance(MessengerContactProvider::class.java))
    }
}
