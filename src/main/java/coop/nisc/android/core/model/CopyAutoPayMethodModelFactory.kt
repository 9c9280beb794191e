/*
 * Builds CopyAutoPayMethodModel for Toothpick from the BillingProvider bound in the requesting
 * scope. It declares no scope or singleton annotation, so instances are not cached in a scope.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.BillingProvider
import toothpick.Factory
import toothpick.Scope

class `CopyAutoPayMethodModel$$Factory` : Factory<CopyAutoPayMethodModel> {
    /**
     * The only dependency is the billing provider, fetched from the target scope.
     */
    override fun createInstance(scope: Scope): CopyAutoPayMethodModel {
        val targetScope = getTargetScope(scope)
        val provider = targetScope.getInstance(BillingProvider::class.java)
        return CopyAutoPayMethodModel(
            provider = provider,
        )
    }

    /**
     * Dependencies resolve in the same scope that asked for the model.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * False here and below tells Toothpick not to treat the model as scoped or singleton.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
