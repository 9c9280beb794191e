/*
 * Builds a PaymentExtensionRetrievalModel for Toothpick, resolving a Context, a
 * PaymentExtensionRepository, a PaymentExtensionProvider and a PreferenceManager from the given
 * scope, which is used unchanged as the target scope.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.PaymentExtensionRepository
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.provider.PaymentExtensionProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories reflectively by the "$$Factory" class-name suffix.
class `PaymentExtensionRetrievalModel$$Factory` : Factory<PaymentExtensionRetrievalModel> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false

    /**
     * The four dependencies are fetched in the constructor's parameter order, so any reordering of
     * that constructor must be repeated here; no scope or singleton annotation is reported.
     */
    override fun createInstance(scope: Scope): PaymentExtensionRetrievalModel {
        val model = getTargetScope(scope)
        return PaymentExtensionRetrievalModel(
                model.getInstance(Context::class.java),
                model.getInstance(PaymentExtensionRepository::class.java),
                model.getInstance(PaymentExtensionProvider::class.java),
                model.getInstance(PreferenceManager::class.java))

    }
}
