/*
 * Toothpick factory that builds a SubscriberRepository. It takes the
 * NiscMobileRoomDatabaseProvider from the given scope and reports neither a scope nor a singleton
 * annotation, so the repository is not bound to a scope.
 */
package coop.nisc.android.core.smarthubwifi.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider

import toothpick.Factory
import toothpick.Scope

class `SubscriberRepository$$Factory` : Factory<SubscriberRepository> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): SubscriberRepository {
        val databaseProvider = getTargetScope(scope).getInstance(NiscMobileRoomDatabaseProvider::class.java)
        return SubscriberRepository(databaseProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
