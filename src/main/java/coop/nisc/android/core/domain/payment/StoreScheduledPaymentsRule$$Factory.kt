/*
 * A Toothpick factory that creates a fresh StoreScheduledPaymentsRule on each call. It takes the
 * PaymentRepository and the CoroutineDispatcher qualified as DefaultDispatcher from the given
 * scope. No scope or singleton annotation applies, and the target scope is the one passed in.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.repository.payment.PaymentRepository

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

class `StoreScheduledPaymentsRule$$Factory` : Factory<StoreScheduledPaymentsRule> {
    override fun createInstance(scope: Scope): StoreScheduledPaymentsRule {
        val targetScope = getTargetScope(scope)
        val paymentRepository = targetScope.getInstance(PaymentRepository::class.java)
        // The qualifier is looked up by the annotation's full class name, so renaming or moving
        // that annotation breaks this lookup.
        val defaultDispatcher = targetScope.getInstance(
            CoroutineDispatcher::class.java,
            "coop.nisc.android.core.annotation.DefaultDispatcher"
        )

        return StoreScheduledPaymentsRule(
            paymentRepository = paymentRepository,
            defaultDispatcher = defaultDispatcher,
        )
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
