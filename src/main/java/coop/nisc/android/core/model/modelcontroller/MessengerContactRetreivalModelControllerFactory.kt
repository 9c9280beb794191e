/*
 * Toothpick factory that builds MessengerContactRetreivalModelController by resolving
 * MessengerContactRetreivalModel from the given scope. It reports no scope or singleton annotation
 * and constructs a new controller on every createInstance call.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.retrievalmodel.MessengerContactRetreivalModel

import toothpick.Factory
import toothpick.Scope

class `MessengerContactRetreivalModelController$$Factory` : Factory<MessengerContactRetreivalModelController> {
    override fun createInstance(scope: Scope): MessengerContactRetreivalModelController {
        val retreivalModel = getTargetScope(scope).getInstance (
            MessengerContactRetreivalModel::class.java)
        return MessengerContactRetreivalModelController(retreivalModel)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    /**
     * Returns the caller's scope as is, so the model is resolved from that same scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
