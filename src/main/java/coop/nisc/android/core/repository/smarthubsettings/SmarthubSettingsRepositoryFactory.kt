/*
 * Builds SmarthubSettingsRepository for Toothpick, resolving its two dependencies from the scope
 * passed in, with no scope or singleton annotation reported.
 */
package coop.nisc.android.core.repository.smarthubsettings

import coop.nisc.android.core.annotation.IoDispatcher
import coop.nisc.android.core.server.provider.SmarthubSettingsProvider
import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `SmarthubSettingsRepository$$Factory` : Factory<SmarthubSettingsRepository> {
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): SmarthubSettingsRepository {
        val targetScope = getTargetScope(scope)
        // The dispatcher is looked up by the IoDispatcher class name, which must match the name
        // its binding was registered under.
        return SmarthubSettingsRepository(
            targetScope.getInstance(SmarthubSettingsProvider::class.java),
            targetScope.getInstance(CoroutineDispatcher::class.java, IoDispatcher::class.java.name),
        )
    }

    /**
     * Returns the caller's scope unchanged, so dependencies resolve wherever the lookup starts.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
