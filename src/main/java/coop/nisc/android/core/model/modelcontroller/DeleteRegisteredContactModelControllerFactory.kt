/*
 * Lets Toothpick construct a DeleteRegisteredContactModelController, resolving
 * DeleteRegisteredContactModel from the scope it receives, because getTargetScope returns that
 * scope unchanged. Both annotation flags report false.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.DeleteRegisteredContactModel
import toothpick.Factory
import toothpick.Scope

class `DeleteRegisteredContactModelController$$Factory`  : Factory<DeleteRegisteredContactModelController> {
    override fun createInstance(scope: Scope): DeleteRegisteredContactModelController =
        DeleteRegisteredContactModelController(getTargetScope(scope).getInstance(DeleteRegisteredContactModel::class.java))

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
