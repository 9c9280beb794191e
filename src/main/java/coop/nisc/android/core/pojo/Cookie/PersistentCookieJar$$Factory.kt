/*
 * Builds a PersistentCookieJar for Toothpick by fetching its PreferenceManager from the scope
 * passed in.
 */
package coop.nisc.android.core.pojo.Cookie

import coop.nisc.android.core.preference.PreferenceManager

import toothpick.Factory
import toothpick.Scope

class `PersistentCookieJar$$Factory`: Factory<PersistentCookieJar> {
    override fun createInstance(scope: Scope): PersistentCookieJar {
        val prefMgr = getTargetScope(scope).getInstance(PreferenceManager::class.java)
        return PersistentCookieJar(prefMgr)
    }

    /**
     * Dependencies come from the scope passed in, and both flags report no scope annotation.
     */
    override fun getTargetScope(scope: Scope): Scope = scope

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean = false
    override fun hasScopeAnnotation(): Boolean = false
}
