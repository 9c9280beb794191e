/*
 * Builds NiscNotificationRepository for Toothpick from the scope's Context and the dispatcher
 * bound under the DefaultDispatcher qualifier.
 */
package coop.nisc.android.core.repository.notification

import android.content.Context

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

// Toothpick locates factories by the "$$Factory" class name
class `NiscNotificationRepository$$Factory` : Factory<NiscNotificationRepository> {
    override fun createInstance(scope: Scope): NiscNotificationRepository {
        val appContext = getTargetScope(scope).getInstance(Context::class.java)
        // The name string must equal the qualifier annotation's full name, or a different binding
        // is looked up.
        val defaultDispatcher = getTargetScope(scope).getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.DefaultDispatcher")
        return NiscNotificationRepository(appContext, defaultDispatcher)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false, so the repository is created without singleton or scope binding.
     */
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
       return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }
}
