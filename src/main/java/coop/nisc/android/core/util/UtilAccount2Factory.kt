/*
 * Builds UtilAccount2 for the Toothpick injection library, taking the AccountRepository from the
 * scope it is given.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.database.repository.AccountRepository

import toothpick.Factory
import toothpick.Scope

class `UtilAccount2$$Factory`: Factory<UtilAccount2> {
    override fun createInstance(scope: Scope): UtilAccount2 {
        // Each call creates a new instance. Both annotation checks return false, so no scope or
        // singleton binding is declared.
        return UtilAccount2(
            getTargetScope(scope).getInstance(AccountRepository::class.java)
        )
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }
}
