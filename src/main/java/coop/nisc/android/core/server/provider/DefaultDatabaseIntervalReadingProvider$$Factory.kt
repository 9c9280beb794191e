/*
 * Builds a DefaultDatabaseIntervalReadingProvider for Toothpick by resolving a
 * NiscMobileRoomDatabaseProvider from the scope it is given. The target scope is that same scope,
 * and the factory reports neither a scope annotation nor a singleton-in-scope annotation.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

class `DefaultDatabaseIntervalReadingProvider$$Factory` : Factory<DefaultDatabaseIntervalReadingProvider> {

  override fun createInstance(scope: Scope): DefaultDatabaseIntervalReadingProvider {
    val databaseProvider =
        getTargetScope(scope).getInstance(NiscMobileRoomDatabaseProvider::class.java)
    return DefaultDatabaseIntervalReadingProvider(
        databaseProvider
    )
  }

  override fun getTargetScope(scope: Scope): Scope {
    return scope
  }

  override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
    return false
  }

  override fun hasScopeAnnotation(): Boolean {
    return false
  }
}
