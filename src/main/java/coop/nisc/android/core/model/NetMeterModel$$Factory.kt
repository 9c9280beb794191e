/*
 * Toothpick factory for NetMeterModel: createInstance takes a NetMeterProvider from the given
 * scope, which getTargetScope returns unchanged, and hands it to the constructor; neither scope
 * nor singleton annotation is reported.
 */
package coop.nisc.android.core.model

import coop.nisc.android.core.server.provider.NetMeterProvider
import toothpick.Factory
import toothpick.Scope

class `NetMeterModel$$Factory` : Factory<NetMeterModel> {

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): NetMeterModel {
        val meterProvider = getTargetScope(scope).getInstance<NetMeterProvider>(NetMeterProvider::class.java)
        return NetMeterModel(meterProvider)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
