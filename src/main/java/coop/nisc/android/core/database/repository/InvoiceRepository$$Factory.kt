/*
 * Toothpick factory that creates an InvoiceRepository. It takes the NiscMobileRoomDatabaseProvider
 * from the given scope and declares no scope or singleton-in-scope annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `InvoiceRepository$$Factory` : Factory<InvoiceRepository> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): InvoiceRepository =
        getTargetScope(scope).run {
            InvoiceRepository(
                databaseProvider = getInstance(NiscMobileRoomDatabaseProvider::class.java)
            )
        }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
