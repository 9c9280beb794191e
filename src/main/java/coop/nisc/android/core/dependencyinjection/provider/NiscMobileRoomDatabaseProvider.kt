/*
 * Supplies the Room database by delegating to NiscMobileRoomDatabase.getInstance with the injected
 * context on every get.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.content.Context
import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.database.impl.NiscMobileRoomDatabase
import javax.inject.Inject
import javax.inject.Provider

/**
 * Declared open so the provider can be subclassed.
 */
@Mockable
open class NiscMobileRoomDatabaseProvider @Inject constructor(
    private val context: Context
) : Provider<NiscMobileRoomDatabase> {

    override fun get(): NiscMobileRoomDatabase {
        return NiscMobileRoomDatabase.getInstance(context)
    }
}
