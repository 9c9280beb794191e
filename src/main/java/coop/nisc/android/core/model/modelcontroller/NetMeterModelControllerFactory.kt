/*
 * Toothpick factory for NetMeterModelController: createInstance resolves the target scope once,
 * pulls NetMeterModel and DatabaseIntervalReadingProvider from it, and passes both to the
 * constructor in that order. It reports no scope or singleton annotation, and getTargetScope
 * returns the given scope unchanged.
 */
package coop.nisc.android.core.model.modelcontroller

import coop.nisc.android.core.model.NetMeterModel
import coop.nisc.android.core.server.provider.DatabaseIntervalReadingProvider

import toothpick.Factory
import toothpick.Scope

class `NetMeterModelController$$Factory` : Factory<NetMeterModelController> {
    override fun createInstance(scope: Scope) : NetMeterModelController {
        val targetScope = getTargetScope(scope)
        val model = targetScope.getInstance(NetMeterModel::class.java)
        val provider = targetScope.getInstance(DatabaseIntervalReadingProvider::class.java)
        return NetMeterModelController(model, provider)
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
