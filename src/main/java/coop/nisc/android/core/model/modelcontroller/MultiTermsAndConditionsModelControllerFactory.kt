/*
 * Toothpick factory for MultiTermsAndConditionsModelController: createInstance resolves
 * TermsAndConditionsModel from the given scope and builds a new controller on each call. It
 * reports no scope or singleton annotation, and getTargetScope returns the scope unchanged.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.termsandconditions.model.TermsAndConditionsModel

import toothpick.Factory
import toothpick.Scope

class `MultiTermsAndConditionsModelController$$Factory` : Factory<MultiTermsAndConditionsModelController> {
    override fun createInstance(scope: Scope): MultiTermsAndConditionsModelController {
        val model = getTargetScope(scope).getInstance(TermsAndConditionsModel::class.java)
        return MultiTermsAndConditionsModelController(model)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
