/*
 * Toothpick factory that builds a HomeScreenUsageRepository. It takes the repository's
 * NiscMobileRoomDatabaseProvider from the scope it is given, and it reports neither a scope
 * annotation nor a singleton-in-scope annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `HomeScreenUsageRepository$$Factory` : Factory<HomeScreenUsageRepository> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): HomeScreenUsageRepository =
        getTargetScope(scope).run {
            HomeScreenUsageRepository(
                databaseProvider = getInstance(NiscMobileRoomDatabaseProvider::class.java)
            )
        }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
