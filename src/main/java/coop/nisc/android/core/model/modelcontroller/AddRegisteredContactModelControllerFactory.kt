/*
 * Lets Toothpick build an AddRegisteredContactModelController by resolving an
 * AddRegisteredContactModel from the scope it is given and passing it to the constructor.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.AddRegisteredContactModel
import toothpick.Factory
import toothpick.Scope

class `AddRegisteredContactModelController$$Factory` : Factory<AddRegisteredContactModelController> {
    override fun createInstance(scope: Scope): AddRegisteredContactModelController {

        val targetScope = getTargetScope(scope)
        val model = targetScope.getInstance(AddRegisteredContactModel::class.java)
        return AddRegisteredContactModelController(model)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, so Toothpick sees neither a scope annotation nor a singleton-in-scope
     * annotation on the controller.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
