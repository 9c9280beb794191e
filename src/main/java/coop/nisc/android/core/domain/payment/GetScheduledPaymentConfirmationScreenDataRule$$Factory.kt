/*
 * Toothpick factory that creates a new GetScheduledPaymentConfirmationScreenDataRule each time it
 * is asked. It takes the repository and the dispatcher bound under the DefaultDispatcher name from
 * the scope it is handed.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.repository.payment.PaymentRepository
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `GetScheduledPaymentConfirmationScreenDataRule$$Factory` :
    Factory<GetScheduledPaymentConfirmationScreenDataRule> {
    override fun createInstance(scope: Scope): GetScheduledPaymentConfirmationScreenDataRule {
        val targetScope = getTargetScope(scope)
        return GetScheduledPaymentConfirmationScreenDataRule(
            targetScope.getInstance(PaymentRepository::class.java),
            targetScope.getInstance(
                CoroutineDispatcher::class.java,
                coop.nisc.android.core.annotation.DefaultDispatcher::class.java.getName()
            )
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Together with hasScopeAnnotation returning false, Toothpick neither caches the instance nor
     * binds it to a particular scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
