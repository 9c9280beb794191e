package coop.nisc.android.core.annotation

/**
 * Marker annotation for classes that need to be mockable.
 */
annotation class Mockable
