/*
 * Builds AccountRepository objects for Toothpick, taking the database provider from the given
 * scope and declaring no scope or singleton annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider

import toothpick.Factory
import toothpick.Scope

class `AccountRepository$$Factory`: Factory<AccountRepository> {

    override fun createInstance(scope: Scope): AccountRepository = AccountRepository(
        getTargetScope(scope).getInstance(NiscMobileRoomDatabaseProvider::class.java)
    )

    /**
     * Dependencies resolve in the caller's own scope, not a parent one.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false
}
