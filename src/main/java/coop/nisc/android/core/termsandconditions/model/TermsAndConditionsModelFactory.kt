/*
 * Builds a TermsAndConditionsModel for a Toothpick scope by looking up a
 * TermsAndConditionsProvider in that scope and passing it to the constructor.
 */
package coop.nisc.android.core.termsandconditions.model

import coop.nisc.android.core.server.provider.TermsAndConditionsProvider
import toothpick.Factory
import toothpick.Scope

class `TermsAndConditionsModel$$Factory` : Factory<TermsAndConditionsModel> {
    public override fun createInstance(scope: Scope): TermsAndConditionsModel {
        // getTargetScope returns the given scope unchanged, so the provider is resolved from the
        // caller's own scope.
        val provider = getTargetScope(scope).getInstance<TermsAndConditionsProvider>(
                TermsAndConditionsProvider::class.java)
        return TermsAndConditionsModel(provider)
    }

    public override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Neither annotation check reports a scope, and createInstance builds a new model on every
     * call.
     */
    public override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    public override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
