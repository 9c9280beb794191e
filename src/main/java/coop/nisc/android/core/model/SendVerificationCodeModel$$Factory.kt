/*
 * Toothpick factory for SendVerificationCodeModel: createInstance looks up a
 * MessengerContactProvider in the scope passed in, because getTargetScope returns that scope
 * unchanged, and wraps it in the model. No scope or singleton annotation is reported.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.MessengerContactProvider
import toothpick.Factory
import toothpick.Scope

class `SendVerificationCodeModel$$Factory` : Factory<SendVerificationCodeModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): SendVerificationCodeModel {
        val provider = getTargetScope(scope).getInstance<MessengerContactProvider>(MessengerContactProvider::class.java)
        return SendVerificationCodeModel(provider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
