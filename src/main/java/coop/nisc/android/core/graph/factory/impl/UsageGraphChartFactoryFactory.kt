/*
 * Toothpick factory that builds a UsageGraphChartFactory from the Context found in the given
 * scope; it targets that same scope and reports no scope or singleton annotation.
 */
package coop.nisc.android.core.graph.factory.impl

import android.content.Context
import toothpick.Factory
import toothpick.Scope

class `UsageGraphChartFactory$$Factory` : Factory<UsageGraphChartFactory> {
    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): UsageGraphChartFactory {
        val context = getTargetScope(scope).getInstance(Context::class.java)
        return UsageGraphChartFactory(context)
    }

    override fun hasScopeAnnotation(): Boolean {
        return false
    }

    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }
}
