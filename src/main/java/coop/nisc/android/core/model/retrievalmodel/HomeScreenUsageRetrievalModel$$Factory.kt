/*
 * Builds a HomeScreenUsageRetrievalModel for Toothpick, taking a Context, a
 * HomeScreenUsageProvider and a HomeScreenUsageRepository from the given scope, which is used
 * unchanged as the target scope.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.HomeScreenUsageRepository
import coop.nisc.android.core.server.provider.HomeScreenUsageProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories reflectively by the "$$Factory" class-name suffix.
class `HomeScreenUsageRetrievalModel$$Factory` : Factory<HomeScreenUsageRetrievalModel> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false


    /**
     * Arguments are fetched in the constructor's parameter order: context, provider, then
     * repository; a change to that constructor must be mirrored here.
     */
    override fun createInstance(scope: Scope): HomeScreenUsageRetrievalModel {
        val model = getTargetScope(scope)
        return HomeScreenUsageRetrievalModel(
                model.getInstance(Context::class.java),
                model.getInstance(HomeScreenUsageProvider::class.java),
                model.getInstance(HomeScreenUsageRepository::class.java)
        )
    }
}
