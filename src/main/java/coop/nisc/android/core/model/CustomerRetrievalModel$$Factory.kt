/*
 * Builds a CustomerRetrievalModel for Toothpick by resolving its four constructor dependencies
 * from the scope it is given, in the order the constructor declares them.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.database.repository.CustomerRepository
import coop.nisc.android.core.pojo.utility.CoopConfiguration
import coop.nisc.android.core.server.provider.WebServiceCustomerProvider
import toothpick.Factory
import toothpick.Scope

class `CustomerRetrievalModel$$Factory`: Factory<CustomerRetrievalModel> {
    override fun createInstance(scope: Scope): CustomerRetrievalModel {
        val targetScope = getTargetScope(scope)
        return CustomerRetrievalModel(
                targetScope.getInstance(Context::class.java),
                targetScope.getInstance(CustomerRepository::class.java),
                targetScope.getInstance(WebServiceCustomerProvider::class.java),
                targetScope.getInstance(CoopConfiguration::class.java)
        )
    }

    /**
     * Dependencies are looked up in the caller's own scope, not in a parent scope.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * With both flags false, Toothpick treats the model as unscoped rather than as a singleton of
     * any scope.
     */
    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false
}
