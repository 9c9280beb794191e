/*
 * Builds ContactUsOptionsModel instances for Toothpick by resolving a Context and a
 * ContactUsOptionsProvider from the scope.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.server.provider.ContactUsOptionsProvider
import toothpick.Factory
import toothpick.Scope

class `ContactUsOptionsModel$$Factory` : Factory<ContactUsOptionsModel> {
    override fun createInstance(scope: Scope): ContactUsOptionsModel {
        val targetScope = getTargetScope(scope)

        val context = targetScope.getInstance(Context::class.java)
        val contactUsOptionsProvider = targetScope.getInstance(ContactUsOptionsProvider::class.java)

        return ContactUsOptionsModel(context, contactUsOptionsProvider)
    }

    /**
     * Neither annotation flag is set and the target scope is the one passed in, so both
     * dependencies resolve from the scope that requested the model.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean { return false }
    override fun hasScopeAnnotation(): Boolean { return false }
    override fun getTargetScope(scope: Scope): Scope { return scope }
}
