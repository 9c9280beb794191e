/*
 * Builds TouReadingRetrievalModel for Toothpick by getting each of its five constructor
 * dependencies from the scope and passing them in constructor order. The scope is used unchanged.
 * The factory reports neither a scope annotation nor a singleton-in-scope annotation.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context
import android.content.SharedPreferences

import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.DatabaseTouReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider

import toothpick.Factory
import toothpick.Scope

class `TouReadingRetrievalModel$$Factory` : Factory<TouReadingRetrievalModel> {
    override fun createInstance(scope: Scope): TouReadingRetrievalModel {
        // getTargetScope returns the given scope, so every dependency is resolved from the
        // caller's scope.
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(Context::class.java)
        val serverProvider = targetScope.getInstance(ServerIntervalReadingProvider::class.java)
        val databaseIntervalReadingProvider =
            targetScope.getInstance(DatabaseIntervalReadingProvider::class.java)
        val touProvider = targetScope.getInstance(DatabaseTouReadingProvider::class.java)
        val providerPreferences = targetScope.getInstance(SharedPreferences::class.java)
        // The arguments are positional, so their order must match the constructor's parameters.
        return TouReadingRetrievalModel(
            context,
            serverProvider,
            databaseIntervalReadingProvider,
            touProvider,
            providerPreferences
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both annotation checks return false, which matches a model class that carries no scope
     * annotations.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
