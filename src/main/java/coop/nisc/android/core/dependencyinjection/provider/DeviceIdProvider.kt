/*
 * Reads Settings.Secure.ANDROID_ID through the Application's content resolver on every call to
 * get. The value is returned as a nullable String even though the Provider is declared over
 * String.
 */
package coop.nisc.android.core.dependencyinjection.provider

import android.annotation.SuppressLint
import android.app.Application
import android.provider.Settings
import javax.inject.Inject
import javax.inject.Provider

/**
 * Provides the "DeviceId" string: the device's Android id, which identifies this app on this
 * device for push registration. May be null when the system has none.
 */
class DeviceIdProvider @Inject constructor(private val app: Application) : Provider<String> {
    @SuppressLint("HardwareIds")
    override fun get(): String? = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)
}
