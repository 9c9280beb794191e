/*
 * Builds GetPreFillDataRule for Toothpick and resolves its ProgramManagementRepository from the
 * scope it is given.
 */
package coop.nisc.android.core.domain.programmanagement

import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository

import toothpick.Factory
import toothpick.Scope

class `GetPreFillDataRule$$Factory` : Factory<GetPreFillDataRule> {
    override fun createInstance(scope: Scope): GetPreFillDataRule {
        return GetPreFillDataRule(
            programManagementRepository = getTargetScope(scope).getInstance(ProgramManagementRepository::class.java)
        )
    }

    /**
     * Dependencies are looked up in the scope passed in.
     */
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    /**
     * Both flags are false: the rule is declared neither scoped nor a singleton within its scope.
     */
    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

}
