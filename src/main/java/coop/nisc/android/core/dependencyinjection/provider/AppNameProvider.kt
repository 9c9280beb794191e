/*
 * Supplies the app's display name as a String, computed through the getApplicationDisplayName
 * extension each time get runs; nothing is cached here.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import coop.nisc.android.core.extensions.getApplicationDisplayName
import javax.inject.Inject
import javax.inject.Provider

/**
 * Provides the "AppName" string: the app's display name (its launcher label).
 */
class AppNameProvider @Inject constructor(private val app: Application) : Provider<String> {
    override fun get(): String = app.getApplicationDisplayName()
}
