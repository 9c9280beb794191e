/*
 * Toothpick factory for AppNameProvider. It resolves the Application from the requesting scope
 * itself, because getTargetScope returns that scope unchanged, and it builds a fresh provider on
 * every call since neither scope flag is set.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import toothpick.Factory
import toothpick.Scope

/**
 * Builds the provider through its injected constructor, with no member injection.
 */
class `AppNameProvider$$Factory` : Factory<AppNameProvider> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): AppNameProvider {
        val targetScope = getTargetScope(scope)
        val app = targetScope.getInstance(Application::class.java)
        return AppNameProvider(app)
    }
}
