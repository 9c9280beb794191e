/*
 * Creates GsonMobileManageNotificationsDataConsumer objects for Toothpick from the Context and
 * GsonBuilder resolved in the given scope.
 */
package coop.nisc.android.core.server.consumer

import android.content.Context

import com.google.gson.GsonBuilder

import toothpick.Factory
import toothpick.Scope

class `GsonMobileManageNotificationsDataConsumer$$Factory` : Factory<GsonMobileManageNotificationsDataConsumer> {
    override fun createInstance(scope: Scope): GsonMobileManageNotificationsDataConsumer {
        val targetScope = getTargetScope(scope)
        val context = targetScope.getInstance(Context::class.java)
        // The consumer registers a type adapter on this builder in its init block. That changes
        // the same GsonBuilder instance the scope hands out here.
        val gsonBuilder = targetScope.getInstance(GsonBuilder::class.java)
        return GsonMobileManageNotificationsDataConsumer(context, gsonBuilder)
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
