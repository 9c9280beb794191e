/*
 * Toothpick factory that constructs a MemberInformationRepository. It takes its database provider
 * from the scope passed in and reports neither a scope annotation nor a singleton-in-scope
 * annotation.
 */
package coop.nisc.android.core.database.repository

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `MemberInformationRepository$$Factory` : Factory<MemberInformationRepository> {
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): MemberInformationRepository =
        getTargetScope(scope).run {
            MemberInformationRepository(
                databaseProvider = getInstance(NiscMobileRoomDatabaseProvider::class.java)
            )
        }

    override fun hasScopeAnnotation(): Boolean = false

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
