/*
 * Toothpick factory that takes a BasicOkHttpClientProvider from the given scope and wraps it in an
 * OkHttpClientProvider. Unlike the other factories it never calls getTargetScope, which returns
 * the same scope anyway.
 */
package coop.nisc.android.core.dependencyinjection.provider

import toothpick.Factory
import toothpick.Scope

/**
 * Builds the provider with the basic client provider it hands on to.
 */
class `OkHttpClientProvider$$Factory` : Factory<OkHttpClientProvider> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): OkHttpClientProvider {
        return OkHttpClientProvider(scope.getInstance(BasicOkHttpClientProvider::class.java))
    }
}
