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

/**
 * Function form of [SharedPreferences.getRegisteredEmail], for callers that pass the preferences as
 * an argument.
 */
@JvmName("registeredEmailOf")
fun getRegisteredEmail(preferences: SharedPreferences) = preferences.getRegisteredEmail()

/**
 * Function form of [SharedPreferences.currentUserIsSecondary], for callers that pass the
 * preferences as an argument.
 */
@JvmName("currentUserIsSecondaryOf")
fun currentUserIsSecondary(preferences: SharedPreferences): Boolean = preferences.currentUserIsSecondary()
