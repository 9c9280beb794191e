/*
 * Builds PaymentRepository for Toothpick. It resolves the database provider and the named
 * dispatcher from the given scope and passes them to the constructor. The factory uses that scope
 * as given and declares no scope or singleton annotation.
 */
package coop.nisc.android.core.repository.payment

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `PaymentRepository$$Factory` : Factory<PaymentRepository> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope): PaymentRepository {
        val scope = getTargetScope(scope)
        val databaseProvider = scope.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        // The dispatcher is looked up under the qualifier annotation's class name, which must
        // match how it was bound.
        val ioDispatcher = scope.getInstance(
            CoroutineDispatcher::class.java,
            coop.nisc.android.core.annotation.IoDispatcher::class.java.name,
        )
        return PaymentRepository(databaseProvider, ioDispatcher, )
    }
}
