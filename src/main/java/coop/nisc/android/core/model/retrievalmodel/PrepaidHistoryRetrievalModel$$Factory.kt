/*
 * Builds a PrepaidHistoryRetrievalModel for Toothpick from a Context, a PrepaidHistoryRepository
 * and a PrepaidHistoryProvider resolved in the given scope, which also serves as the target scope,
 * with no scope or singleton annotation reported.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.PrepaidHistoryRepository
import coop.nisc.android.core.server.provider.PrepaidHistoryProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories reflectively by the "$$Factory" class-name suffix.
class `PrepaidHistoryRetrievalModel$$Factory` : Factory<PrepaidHistoryRetrievalModel> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false


    /**
     * Arguments are fetched in the constructor's order: context, repository, then provider.
     */
    override fun createInstance(scope: Scope): PrepaidHistoryRetrievalModel {
        val model = getTargetScope(scope)
        return PrepaidHistoryRetrievalModel(
                model.getInstance(Context::class.java),
                model.getInstance(PrepaidHistoryRepository::class.java),
                model.getInstance(PrepaidHistoryProvider::class.java)
        )
    }
}
