/*
 * Builds display strings from a Context: a version label that is prefixed with the mode name
 * outside prod, and the app's label. A null context yields "Unknown" from both functions.
 */
package coop.nisc.android.core.extensions

import android.content.ComponentName
import android.content.Context

import coop.nisc.android.core.application.NiscMobileApplication

fun Context?.getApplicationVersionNumber(): String {
    return this?.let { context ->
        try {
            val providerName = ComponentName(this, NiscMobileApplication::class.java)
            // getPackageInfo throws for an unknown package, and the catch below turns any such
            // exception into "Unknown".
            val packageInfo = context.packageManager?.getPackageInfo(providerName.packageName, 0)
            // The mode name is compared ignoring case, and the "Unknown" fallback applies only to
            // the prod branch. Example: a mode named DEV with versionName 2.1 gives "DEV 2.1".
            if ("prod".equals(NiscMobileApplication.getMode().name, ignoreCase = true)) packageInfo?.versionName
                ?: "Unknown"
            else "${NiscMobileApplication.getMode().name} ${packageInfo?.versionName}"
        } catch (e: Exception) {
            "Unknown"
        }
    } ?: "Unknown"
}

fun Context?.getApplicationDisplayName(): String = this?.let {
    // labelRes is 0 when the label is not a string resource, so the raw nonLocalizedLabel text is
    // used instead.
    val stringId = applicationInfo.labelRes
    if (stringId == 0) applicationInfo.nonLocalizedLabel.toString() else getString(stringId)
} ?: "Unknown"

/**
 * Function form of [Context.getApplicationVersionNumber], for callers that pass the context as an
 * argument.
 */
@JvmName("applicationVersionNumberOf")
fun getApplicationVersionNumber(context: Context?): String = context.getApplicationVersionNumber()

/**
 * Function form of [Context.getApplicationDisplayName], for callers that pass the context as an
 * argument.
 */
@JvmName("applicationDisplayNameOf")
fun getApplicationDisplayName(context: Context?): String = context.getApplicationDisplayName()
