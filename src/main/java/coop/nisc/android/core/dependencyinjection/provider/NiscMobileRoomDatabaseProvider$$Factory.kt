/*
 * Toothpick factory for NiscMobileRoomDatabaseProvider that resolves a Context from the requesting
 * scope and passes it to the constructor.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `NiscMobileRoomDatabaseProvider$$Factory` : Factory<NiscMobileRoomDatabaseProvider> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): NiscMobileRoomDatabaseProvider {
        val targetScope = getTargetScope(scope)
        // It asks for Context, not Application, so whatever the scope binds to Context is what
        // reaches the database provider.
        val instance = targetScope.getInstance(Context::class.java)
        return NiscMobileRoomDatabaseProvider(instance)
    }
}
