/*
 * Creates WIFIPollManager for Toothpick by reading a Context from the given scope and passing it
 * to the constructor; no fields are injected.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `WIFIPollManager$$Factory` : Factory<WIFIPollManager> {

    override fun createInstance(scope: Scope): WIFIPollManager {
        val context = getTargetScope(scope).getInstance(Context::class.java)
        return WIFIPollManager(context)
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
