/*
 * Lets Toothpick create a CopyAutoPayMethodModelController, taking the CopyAutoPayMethodModel it
 * needs from the scope passed to createInstance.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.CopyAutoPayMethodModel
import toothpick.Factory
import toothpick.Scope

class `CopyAutoPayMethodModelController$$Factory` : Factory<CopyAutoPayMethodModelController> {
    override fun createInstance(scope: Scope): CopyAutoPayMethodModelController {
        val targetScope = getTargetScope(scope)
        val model = targetScope.getInstance(CopyAutoPayMethodModel::class.java)
        return CopyAutoPayMethodModelController(model)
    }

    /**
     * The target scope is the given scope itself, so the model is resolved from that scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
