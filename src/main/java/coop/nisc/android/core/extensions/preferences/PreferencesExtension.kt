package coop.nisc.android.core.extensions.preferences

import android.content.SharedPreferences

/**
 * Return the registered email, i.e., secondaryEmail takes precedence over email
 */
fun SharedPreferences.getRegisteredEmail() =
    getString("secondaryEmail", null)
        .takeIf { it.isNullOrEmpty().not() }
        ?: getString("email", null)

/**
 * Property form of getRegisteredEmail.
 */
val SharedPreferences.registeredEmail: String?
    @JvmName("registeredEmail")
    get() = getRegisteredEmail()

/**
 * Secondary whenever secondaryEmail is non-empty, the same rule getRegisteredEmail uses.
 */
fun SharedPreferences.currentUserIsSecondary(): Boolean =
    getString("secondaryEmail", null).isNullOrEmpty().not()
