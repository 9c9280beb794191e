/*
 * Toothpick factory for SubscribedContactsModel: createInstance fetches a SubscriptionProvider
 * from the supplied scope, which getTargetScope passes back as is, and constructs the model around
 * it; both annotation checks return false.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.SubscriptionProvider
import toothpick.Factory
import toothpick.Scope

class `SubscribedContactsModel$$Factory` : Factory<SubscribedContactsModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): SubscribedContactsModel {
        val provider = getTargetScope(scope).getInstance<SubscriptionProvider>(SubscriptionProvider::class.java)
        return SubscribedContactsModel(provider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
