/*
 * Toothpick factory for SendVerificationCodeModelController: createInstance resolves
 * SendVerificationCodeModel from the given scope, which getTargetScope returns as is, and builds a
 * new controller on every call, with no scope or singleton annotation.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.SendVerificationCodeModel

import toothpick.Factory
import toothpick.Scope

class `SendVerificationCodeModelController$$Factory` : Factory<SendVerificationCodeModelController> {
    override fun createInstance(scope: Scope): SendVerificationCodeModelController {
        val model = getTargetScope(scope).getInstance(SendVerificationCodeModel::class.java)
        return SendVerificationCodeModelController(model)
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
