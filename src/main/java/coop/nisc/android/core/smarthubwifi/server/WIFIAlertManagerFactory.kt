/*
 * Toothpick factory that builds an unscoped WIFIAlertManager, taking its Context and
 * WIFIOperationManager from the scope it is given.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `WIFIAlertManager$$Factory`: Factory<WIFIAlertManager> {
    override fun createInstance(scope: Scope): WIFIAlertManager {
        return WIFIAlertManager(
            getTargetScope(scope).getInstance(Context::class.java),
            getTargetScope(scope).getInstance(WIFIOperationManager::class.java)
        )
    }

    /**
     * Both annotation checks return false, so the factory marks no scope and no singleton.
     */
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
