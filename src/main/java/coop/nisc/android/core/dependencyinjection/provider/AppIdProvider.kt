/*
 * Supplies the running app's package name as a String, read from the Application each time get is
 * called.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.app.Application
import javax.inject.Inject
import javax.inject.Provider

/**
 * Provides the "AppId" string: the application id (package name) of the running app.
 */
class AppIdProvider @Inject constructor(private val app: Application) : Provider<String> {
    override fun get(): String = app.packageName
}
