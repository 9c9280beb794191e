/*
 * Builds a WIFISpeedTestManager for Toothpick from the Context and WIFIOperationManager found in
 * the given scope. The factory reports no scope or singleton annotation.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context

import toothpick.Factory
import toothpick.Scope

class `WIFISpeedTestManager$$Factory` : Factory<WIFISpeedTestManager> {
    override fun createInstance(scope: Scope): WIFISpeedTestManager {
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(
            Context::class.java
        )
        val wifiOperationManager =
            targetScope.getInstance(WIFIOperationManager::class.java)
        // The arguments are passed in constructor order: context first, then wifiOperationManager.
        return WIFISpeedTestManager(context, wifiOperationManager)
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
