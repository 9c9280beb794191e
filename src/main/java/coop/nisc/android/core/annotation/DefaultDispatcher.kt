/*
 * Runtime-retained javax.inject qualifier for value parameters and properties that picks one
 * dispatcher binding among several of the same type.
 */
package coop.nisc.android.core.annotation

import javax.inject.Qualifier

/**
 * Coroutine Dispatcher qualifier for injectable [kotlinx.coroutines.Dispatchers.Default]
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(
    AnnotationTarget.VALUE_PARAMETER,
    AnnotationTarget.PROPERTY
)
@Qualifier
annotation class DefaultDispatcher
