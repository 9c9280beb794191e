/*
 * Toothpick factory that builds a DefaultDatabaseTouReadingProvider by resolving both of its
 * constructor dependencies from the scope it is given.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.NiscMobileRoomDatabaseProvider
import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by the "$$Factory" class name suffix
class `DefaultDatabaseTouReadingProvider$$Factory` : Factory<DefaultDatabaseTouReadingProvider> {
  override fun createInstance(scope: Scope): DefaultDatabaseTouReadingProvider =
      DefaultDatabaseTouReadingProvider(
          getTargetScope(scope).getInstance(NiscMobileRoomDatabaseProvider::class.java),
          getTargetScope(scope).getInstance(DefaultDatabaseIntervalReadingProvider::class.java))

  /**
   * Returns the caller's scope unchanged, so dependencies are resolved from whichever scope asks
   * for the provider.
   */
  override fun getTargetScope(scope: Scope): Scope = scope

  /**
   * Reports that the provider class carries neither a singleton nor a scope annotation.
   */
  override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

  override fun hasScopeAnnotation(): Boolean = false
}
