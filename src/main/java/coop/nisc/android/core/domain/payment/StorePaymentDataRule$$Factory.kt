/*
 * A Toothpick factory that builds a new StorePaymentDataRule on every createInstance call. It
 * pulls the PaymentRepository and the AccountRetrievalModel from the scope it is given. Both
 * annotation checks return false and getTargetScope returns the scope unchanged, so nothing is
 * cached or moved to another scope.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.accounts.AccountRetrievalModel
import coop.nisc.android.core.repository.payment.PaymentRepository

import toothpick.Factory
import toothpick.Scope

class `StorePaymentDataRule$$Factory` : Factory<StorePaymentDataRule> {
    override fun createInstance(scope: Scope): StorePaymentDataRule {
        val targetScope = getTargetScope(scope)
        val paymentRepository = targetScope.getInstance(PaymentRepository::class.java)
        val accountRetrievalModel = targetScope.getInstance(AccountRetrievalModel::class.java)
        return StorePaymentDataRule(paymentRepository, accountRetrievalModel)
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
