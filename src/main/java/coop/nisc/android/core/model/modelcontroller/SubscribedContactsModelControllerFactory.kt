/*
 * Builds a SubscribedContactsModelController for the Toothpick injector, using the
 * SubscribedContactsModel taken from the scope it is given. getTargetScope returns that same scope
 * unchanged. Both annotation checks return false, so the factory asks for no scope binding and no
 * singleton.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.SubscribedContactsModel
import toothpick.Factory
import toothpick.Scope

class `SubscribedContactsModelController$$Factory` :
    Factory<SubscribedContactsModelController> {
    override fun createInstance(scope: Scope): SubscribedContactsModelController {
        return SubscribedContactsModelController(
            getTargetScope(
                scope
            ).getInstance(SubscribedContactsModel::class.java)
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
