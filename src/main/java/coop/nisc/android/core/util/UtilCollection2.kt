package coop.nisc.android.core.util

/**
 * True when the two collections share at least one element.
 */
fun <T> Collection<T>.intersects(other: Collection<T>): Boolean = any { it in other }
