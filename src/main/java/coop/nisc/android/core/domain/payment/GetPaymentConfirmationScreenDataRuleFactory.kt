/*
 * Supplies GetPaymentConfirmationScreenDataRule to Toothpick by resolving its PaymentRepository
 * from the requesting scope. Neither a scope nor a singleton annotation is declared, so the rule
 * is not bound to any particular scope.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.repository.payment.PaymentRepository

import toothpick.Factory
import toothpick.Scope

class `GetPaymentConfirmationScreenDataRule$$Factory` : Factory<GetPaymentConfirmationScreenDataRule> {
    override fun createInstance(scope: Scope): GetPaymentConfirmationScreenDataRule {
        val targetScope = getTargetScope(scope)
        return GetPaymentConfirmationScreenDataRule(
            targetScope.getInstance(PaymentRepository::class.java)
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
