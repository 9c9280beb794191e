/*
 * Builds a WebServiceProgramManagementFormsProvider from a Toothpick scope by resolving its three
 * dependencies there: the URL provider, a RestClient provider qualified by the Secured annotation
 * name, and the Parser.
 */
package coop.nisc.android.core.server.provider

import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.consumer.Parser

import toothpick.Factory
import toothpick.Scope

class `WebServiceProgramManagementFormsProvider$$Factory` :
    Factory<WebServiceProgramManagementFormsProvider> {

    override fun getTargetScope(scope: Scope?): Scope? = scope

    override fun hasScopeAnnotation(): Boolean = false

    override fun createInstance(scope: Scope?): WebServiceProgramManagementFormsProvider {
        // getTargetScope returns its argument unchanged, so a null scope fails here with a
        // NullPointerException.
        val targetScope = getTargetScope(scope)!!
        return WebServiceProgramManagementFormsProvider(
            targetScope.getInstance(UrlProvider::class.java),
            targetScope.getProvider(RestClient::class.java, "coop.nisc.android.core.annotation.Secured"),
            targetScope.getInstance(Parser::class.java)
        )
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
}
