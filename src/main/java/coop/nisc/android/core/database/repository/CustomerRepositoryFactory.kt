/*
 * Builds CustomerRepository for Toothpick. It resolves the Room database provider and
 * InvoiceRepository from the requesting scope and passes both to the constructor. No scope or
 * singleton annotation is reported, and the target scope is the one passed in.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider

import toothpick.Factory
import toothpick.Scope

/**
 * A {@link Factory} for the {@link CustomerRepository}.
 */
class `CustomerRepository$$Factory` : Factory<CustomerRepository> {
    override fun hasScopeAnnotation(): Boolean { return false }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun createInstance(scope: Scope?): CustomerRepository {
        // The !! throws if the scope is null. Both dependencies are then resolved from this same
        // scope.
        val scopeInstance = getTargetScope(scope)!!
        val databaseProvider = scopeInstance.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        val invoiceRepository = scopeInstance.getInstance(InvoiceRepository::class.java)
        return CustomerRepository(databaseProvider, invoiceRepository)
    }
}
