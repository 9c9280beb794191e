package coop.nisc.android.core.database.impl

/**
 * This package-level constant is internal and separate from the private version of 65 used by the
 * Room database.
 */
internal const val CURRENT_DB_VERSION = 48
