/*
 * Builds GetPreFilledFormUrlRule for Toothpick and takes both its ProgramManagementRepository and
 * its SharedPreferences from the scope it is given.
 */
package coop.nisc.android.core.domain.programmanagement

import android.content.SharedPreferences

import coop.nisc.android.core.repository.programmanagement.ProgramManagementRepository

import toothpick.Factory
import toothpick.Scope

class `GetPreFilledFormUrlRule$$Factory` : Factory<GetPreFilledFormUrlRule> {
    override fun createInstance(scope: Scope): GetPreFilledFormUrlRule {
        // The target scope is resolved once and then used for both dependencies, so they come from
        // the same scope.
        val targetScope = getTargetScope(scope)
        return GetPreFilledFormUrlRule(
            programManagementRepository = targetScope.getInstance(ProgramManagementRepository::class.java),
            providerPreferences = targetScope.getInstance(SharedPreferences::class.java)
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
