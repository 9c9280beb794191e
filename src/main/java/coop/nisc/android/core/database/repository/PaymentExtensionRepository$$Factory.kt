/*
 * Toothpick factory that builds a PaymentExtensionRepository. It takes the
 * NiscMobileRoomDatabaseProvider from the given scope and reports neither a scope annotation nor a
 * singleton-in-scope annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `PaymentExtensionRepository$$Factory` : Factory<PaymentExtensionRepository> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): PaymentExtensionRepository =
        getTargetScope(scope).run {
            PaymentExtensionRepository(
                databaseProvider = getInstance(NiscMobileRoomDatabaseProvider::class.java)
            )
        }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
