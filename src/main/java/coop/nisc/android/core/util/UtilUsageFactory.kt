/*
 * Toothpick factory that builds UtilUsage with its no-argument constructor and declares no scope
 * annotations, so each createInstance call returns a new instance.
 */
package coop.nisc.android.core.util

import toothpick.Factory
import toothpick.Scope

class `UtilUsage$$Factory` : Factory<UtilUsage> {

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun createInstance(scope: Scope): UtilUsage {
        return UtilUsage()
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
