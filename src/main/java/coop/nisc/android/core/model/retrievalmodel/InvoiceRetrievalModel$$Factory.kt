/*
 * Builds an InvoiceRetrievalModel for Toothpick, pulling a Context, an InvoiceRepository and a
 * WebServiceInvoiceProvider from the given scope, which is also used as the target scope, with no
 * scope or singleton annotation reported.
 */
package coop.nisc.android.core.model.retrievalmodel

import android.content.Context

import coop.nisc.android.core.database.repository.InvoiceRepository
import coop.nisc.android.core.server.provider.WebServiceInvoiceProvider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories reflectively by the "$$Factory" class-name suffix.
class `InvoiceRetrievalModel$$Factory` : Factory<InvoiceRetrievalModel> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false

    override fun hasScopeAnnotation(): Boolean = false


    /**
     * Arguments are fetched in the constructor's order: context, repository, then provider.
     */
    override fun createInstance(scope: Scope): InvoiceRetrievalModel {
        val model = getTargetScope(scope)
        return InvoiceRetrievalModel(
                model.getInstance(Context::class.java),
                model.getInstance(InvoiceRepository::class.java),
                model.getInstance(WebServiceInvoiceProvider::class.java)
        )
    }
}
