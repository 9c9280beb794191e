/*
 * Toothpick factory that makes a NotificationRepository. It takes the database provider from the
 * given scope and declares no scope or singleton-in-scope annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `NotificationRepository$$Factory` : Factory<NotificationRepository> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): NotificationRepository =
        getTargetScope(scope).run {
            NotificationRepository(
                databaseProvider = getInstance(NiscMobileRoomDatabaseProvider::class.java)
            )
        }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
