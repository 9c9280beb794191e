/*
 * Lets Toothpick build an EditRegisteredContactModelController. createInstance gets its scope from
 * getTargetScope, which returns the passed scope itself, fetches an EditRegisteredContactModel
 * from it and hands that model to the constructor.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.EditRegisteredContactModel
import toothpick.Factory
import toothpick.Scope

class `EditRegisteredContactModelController$$Factory` : Factory<EditRegisteredContactModelController> {
    override fun createInstance(scope: Scope): EditRegisteredContactModelController {

        val targetScope = getTargetScope(scope)
        val model = targetScope.getInstance(EditRegisteredContactModel::class.java)
        return EditRegisteredContactModelController(model)

    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Reports that the controller has no singleton-in-scope annotation.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
