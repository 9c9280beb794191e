/*
 * Builds a WebServiceMessengerSubscriptionProvider from the requesting scope with a UrlProvider, a
 * Secured RestClient provider and a MobileManageNotificationsDataConsumer.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.MobileManageNotificationsDataConsumer

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix.
class `WebServiceMessengerSubscriptionProvider$$Factory` : Factory<WebServiceMessengerSubscriptionProvider> {

    /**
     * Returns the requesting scope unchanged, so the lookups below resolve there or in its
     * parents.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): WebServiceMessengerSubscriptionProvider {
        val targetScope = getTargetScope(scope)
        val urlProvider: UrlProvider = targetScope.getInstance(UrlProvider::class.java)
        // The qualifier string must match the fully qualified name of @Secured.
        val restClientProvider: Provider<RestClient> = targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured")
        // The consumer is resolved as an instance here, while the client stays behind a Provider
        // handle and is not created by this factory.
        val messengerDataConsumer: MobileManageNotificationsDataConsumer = targetScope.getInstance(MobileManageNotificationsDataConsumer::class.java)
        // Unlike the contact provider factory, UrlProvider comes first here, because the argument
        // order follows this constructor.
        return WebServiceMessengerSubscriptionProvider(urlProvider, restClientProvider, messengerDataConsumer)
    }

    /**
     * Both flags are false, so Toothpick builds a new instance on each request and does not cache
     * it in a scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
