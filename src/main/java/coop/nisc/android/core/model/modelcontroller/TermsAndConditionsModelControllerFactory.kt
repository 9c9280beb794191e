/*
 * Builds a TermsAndConditionsModelController for the Toothpick injector, using the
 * TermsAndConditionsModel taken from the scope it is given. getTargetScope returns the same scope
 * unchanged. Both annotation checks return false, so the factory asks for no scope binding and no
 * singleton instance.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.termsandconditions.model.TermsAndConditionsModel
import toothpick.Factory
import toothpick.Scope

class `TermsAndConditionsModelController$$Factory` :
    Factory<TermsAndConditionsModelController> {
    override fun createInstance(scope: Scope): TermsAndConditionsModelController {
        return TermsAndConditionsModelController(
            getTargetScope(
                scope
            ).getInstance(TermsAndConditionsModel::class.java)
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
