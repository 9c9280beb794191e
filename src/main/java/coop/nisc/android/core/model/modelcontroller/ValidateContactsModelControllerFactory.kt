/*
 * Builds a ValidateContactsModelController for the Toothpick injector, using the
 * ValidateContactsModel taken from the scope passed in. getTargetScope returns the same scope
 * unchanged. Both annotation checks return false, so the factory requests no scope binding and no
 * singleton.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.ValidateContactsModel
import toothpick.Factory
import toothpick.Scope

class `ValidateContactsModelController$$Factory` :
    Factory<ValidateContactsModelController> {
    override fun createInstance(scope: Scope): ValidateContactsModelController {
        return ValidateContactsModelController(
            getTargetScope(
                scope
            ).getInstance(ValidateContactsModel::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
