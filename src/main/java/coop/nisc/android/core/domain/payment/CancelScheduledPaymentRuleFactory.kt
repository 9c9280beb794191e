/*
 * Supplies CancelScheduledPaymentRule to Toothpick by pulling its three constructor dependencies
 * out of the requesting scope. It declares no scope or singleton annotation, so the rule is not
 * bound to any particular scope.
 */
package coop.nisc.android.core.domain.payment

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.repository.user.UserIdentityRepository
import coop.nisc.android.core.server.provider.BillingProvider

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

class `CancelScheduledPaymentRule$$Factory` : Factory<CancelScheduledPaymentRule> {
    override fun createInstance(scope: Scope): CancelScheduledPaymentRule {
        val targetScope = getTargetScope(scope)
        // The dispatcher is looked up by the IoDispatcher annotation's class name as the binding
        // name, so a CoroutineDispatcher must be bound under that name.
        return CancelScheduledPaymentRule(
            targetScope.getInstance(BillingProvider::class.java),
            targetScope.getInstance(UserIdentityRepository::class.java),
            targetScope.getInstance(
                CoroutineDispatcher::class.java,
                IoDispatcher::class.java.name
            )
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false because the rule class carries neither a scope annotation nor a
     * singleton annotation.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
