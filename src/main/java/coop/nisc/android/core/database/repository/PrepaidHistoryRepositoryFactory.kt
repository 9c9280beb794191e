/*
 * Builds PrepaidHistoryRepository for Toothpick by taking the database provider from the given
 * scope and passing it to the constructor, and it reports neither a scope nor a singleton
 * annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name
class `PrepaidHistoryRepository$$Factory` : Factory<PrepaidHistoryRepository> {
    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun createInstance(scope: Scope?): PrepaidHistoryRepository {
        // The target scope is the passed scope unchanged, so a null scope throws here.
        val databaseProvider = getTargetScope(scope)!!.getInstance(NiscMobileRoomDatabaseProvider::class.java)
        return PrepaidHistoryRepository(databaseProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
