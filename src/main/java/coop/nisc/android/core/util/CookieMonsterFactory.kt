/*
 * Creates CookieMonster for Toothpick from the PreferenceManager in the given scope, with no scope
 * or singleton annotation.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.preference.PreferenceManager
import toothpick.Factory
import toothpick.Scope

class `CookieMonster$$Factory` : Factory<CookieMonster> {
    override fun createInstance(scope: Scope?): CookieMonster {
        val targetScope = getTargetScope(scope)
        // Scope is nullable in these signatures, but the !! throws a NullPointerException if a
        // null scope is passed.
        val preferenceManager: PreferenceManager = targetScope!!.getInstance(PreferenceManager::class.java)
        return CookieMonster(preferenceManager)
    }

    override fun getTargetScope(scope: Scope?): Scope? {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

}
