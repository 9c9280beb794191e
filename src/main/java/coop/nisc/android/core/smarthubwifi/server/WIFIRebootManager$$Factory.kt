/*
 * Toothpick factory that builds an unscoped, non-singleton WIFIRebootManager from the scope it is
 * given.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `WIFIRebootManager$$Factory` : Factory<WIFIRebootManager> {

    override fun hasProvidesSingletonInScopeAnnotation() = false

    override fun hasScopeAnnotation() = false

    override fun getTargetScope(scope: Scope): Scope = scope

    override fun createInstance(scope: Scope): WIFIRebootManager = getTargetScope(scope).run {
        // Both constructor arguments are resolved from that scope, and each call returns a new
        // instance.
        WIFIRebootManager(getInstance(Context::class.java), getInstance(WIFIOperationManager::class.java))
    }
}
