/*
 * Fetches a CoroutineScope from SmartHubToothpick's injector on each access, through either a
 * function or a property.
 */
package coop.nisc.android.core.extensions

import coop.nisc.android.core.dependencyinjection.SmartHubToothpick

import kotlinx.coroutines.CoroutineScope

fun getApplicationScope() = SmartHubToothpick.injector.getInstance(CoroutineScope::class.java)

/**
 * Property form of getApplicationScope.
 */
val applicationScope: CoroutineScope
    /**
     * Without this name, the getter's JVM name would be getApplicationScope, which clashes with
     * the function above.
     */
    @JvmName("applicationScope")
    get() = getApplicationScope()
