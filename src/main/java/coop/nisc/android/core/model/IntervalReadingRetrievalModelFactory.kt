/*
 * Toothpick factory that builds IntervalReadingRetrievalModel by taking its context, database
 * provider, server provider and shared preferences from the given scope.
 */
package coop.nisc.android.core.model

import android.content.Context
import android.content.SharedPreferences
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider
import coop.nisc.android.core.server.provider.ServerIntervalReadingProvider
import toothpick.Factory
import toothpick.Scope

class `IntervalReadingRetrievalModel$$Factory` : Factory<IntervalReadingRetrievalModel> {
    override fun createInstance(scope: Scope?): IntervalReadingRetrievalModel {
        // getTargetScope returns the scope unchanged, so a null scope fails here with a
        // NullPointerException.
        val targetScope = getTargetScope(scope)!!
        val context = targetScope.getInstance(Context::class.java)
        val databaseProvider = targetScope.getInstance(DatabaseIntervalReadingProvider::class.java)
        val serverProvider = targetScope.getInstance(ServerIntervalReadingProvider::class.java)
        val sharedPreferences = targetScope.getInstance(SharedPreferences::class.java)

        return IntervalReadingRetrievalModel(
            context,
            databaseProvider,
            serverProvider,
            sharedPreferences
        )
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    /**
     * Both flags are false, so the model is unscoped and each createInstance call constructs a new
     * model.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
