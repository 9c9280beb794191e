/*
 * Toothpick factory that builds WebServiceRegistrationProvider from a scope. It fills the two
 * RestClient parameters with an unnamed provider and a provider named for the Secured annotation,
 * and takes Parser and UrlProvider as instances.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import javax.inject.Provider

import toothpick.Factory
import toothpick.Scope

class `WebServiceRegistrationProvider$$Factory` : Factory<WebServiceRegistrationProvider> {

    @Suppress("UNCHECKED_CAST")
    override fun createInstance(scope: Scope): WebServiceRegistrationProvider {
        val targetScope = getTargetScope(scope)

        return WebServiceRegistrationProvider(
            targetScope.getProvider(RestClient::class.java),
            targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
            (targetScope.getInstance(Parser::class.java)),
            targetScope.getInstance(UrlProvider::class.java)
        )
    }

    /**
     * Dependencies are resolved in the scope that is passed in.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Together with hasScopeAnnotation, this reports no scope or singleton binding for the built
     * class.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
