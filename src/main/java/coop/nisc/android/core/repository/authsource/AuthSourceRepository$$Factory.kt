/*
 * Builds AuthSourceRepository for Toothpick. createInstance takes AuthSourceStorage and the IO
 * dispatcher from the scope it receives, used unchanged, and passes them in constructor order.
 */
package coop.nisc.android.core.repository.authsource

import kotlinx.coroutines.CoroutineDispatcher
import toothpick.Factory
import toothpick.Scope

class `AuthSourceRepository$$Factory` : Factory<AuthSourceRepository> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): AuthSourceRepository {
        val targetScope = getTargetScope(scope)
        val authSourceStorage0 = targetScope.getInstance(AuthSourceStorage::class.java)
        // The name string must equal the IoDispatcher qualifier's full name to select the
        // dispatcher bound for IO work.
        val ioDispatcher0 = targetScope.getInstance(CoroutineDispatcher::class.java, "coop.nisc.android.core.annotation.IoDispatcher")
        return AuthSourceRepository(authSourceStorage0, ioDispatcher0)
    }

}
