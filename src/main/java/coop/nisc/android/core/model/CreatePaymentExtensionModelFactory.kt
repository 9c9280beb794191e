/*
 * Builds CreatePaymentExtensionModel for Toothpick using the PaymentExtensionProvider bound in the
 * requesting scope. Both annotation flags are false, so instances are not cached in a scope.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.PaymentExtensionProvider
import toothpick.Factory
import toothpick.Scope

class `CreatePaymentExtensionModel$$Factory` : Factory<CreatePaymentExtensionModel> {
    /**
     * The provider is resolved from the target scope and passed by name to the constructor.
     */
    override fun createInstance(scope: Scope): CreatePaymentExtensionModel {
        val targetScope = getTargetScope(scope)
        val provider = targetScope.getInstance(PaymentExtensionProvider::class.java)
        return CreatePaymentExtensionModel(
            provider = provider,
        )
    }

    /**
     * Returns the requesting scope, so resolution happens where the model was asked for.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * False here and below tells Toothpick there is no singleton or scope annotation to apply.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
