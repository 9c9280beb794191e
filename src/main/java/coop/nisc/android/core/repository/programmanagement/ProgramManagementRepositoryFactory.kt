/*
 * Builds ProgramManagementRepository for Toothpick by resolving its three constructor dependencies
 * from the scope it is given. The dispatcher is looked up under a named binding rather than by
 * type alone. getTargetScope returns the incoming scope unchanged, and both annotation checks
 * report false, so no scope or singleton annotation applies to this class.
 */
package coop.nisc.android.core.repository.programmanagement

import coop.nisc.android.core.server.provider.WebServiceProgramManagementFormsProvider

import kotlinx.coroutines.CoroutineDispatcher

import toothpick.Factory
import toothpick.Scope

// Toothpick locates this factory by its class name.
class `ProgramManagementRepository$$Factory` : Factory<ProgramManagementRepository> {

    override fun createInstance(scope: Scope): ProgramManagementRepository {
        val targetScope = getTargetScope(scope)
        return ProgramManagementRepository(
            targetScope.getInstance(ProgramManagementInMemCache::class.java),
            targetScope.getInstance(WebServiceProgramManagementFormsProvider::class.java),
            targetScope.getInstance(
                CoroutineDispatcher::class.java,
                "coop.nisc.android.core.annotation.IoDispatcher"
            )
        )
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
