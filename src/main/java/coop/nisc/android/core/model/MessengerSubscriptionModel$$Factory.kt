/*
 * Builds MessengerSubscriptionModel for the Toothpick injector. createInstance resolves the target
 * scope, which getTargetScope returns unchanged, pulls a Context and a
 * MessengerSubscriptionProvider from it, and passes both to the constructor. Both annotation
 * checks return false, so the factory reports no scope and no singleton-in-scope annotation.
 */
package coop.nisc.android.core.model

import android.content.Context
import coop.nisc.android.core.server.provider.MessengerSubscriptionProvider
import toothpick.Factory
import toothpick.Scope

class `MessengerSubscriptionModel$$Factory` : Factory<MessengerSubscriptionModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): MessengerSubscriptionModel {
        val targetScope = getTargetScope(scope)
        // Both dependencies come from the same scope, in the order the constructor takes them.
        val context = targetScope.getInstance<Context>(Context::class.java)
        val messengerSubscriptionProvider = targetScope.getInstance<MessengerSubscriptionProvider>(MessengerSubscriptionProvider::class.java)
        return MessengerSubscriptionModel(context, messengerSubscriptionProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
