/*
 * Builds GraphViewTypeController instances for Toothpick by taking the Context from the given
 * scope. Because neither a scope nor a singleton annotation is reported, each createInstance call
 * makes a new controller, resolved in the scope it was handed.
 */
package coop.nisc.android.core.graph.controller.impl

import android.content.Context
import toothpick.Factory
import toothpick.Scope

// Toothpick resolves factories by the "$$Factory" class name suffix
class `GraphViewTypeController$$Factory` : Factory<GraphViewTypeController> {
    override fun hasScopeAnnotation(): Boolean {
        return false
    }
    override fun hasProvidesSingletonInScopeAnnotation(): Boolean {
        return false
    }

    override fun getTargetScope(scope: Scope): Scope {
        return scope
    }

    override fun createInstance(scope: Scope): GraphViewTypeController {
        val context = getTargetScope(scope).getInstance(Context::class.java)
        return GraphViewTypeController(context)
    }
}
