/*
 * Deletes the cookieStore entry from the provider preferences; apply saves the change without
 * blocking the caller.
 */
package coop.nisc.android.core.util

import coop.nisc.android.core.preference.PreferenceManager
import javax.inject.Inject

class CookieMonster @Inject constructor(val preferenceManager: PreferenceManager) {

    fun eatCookies() {
        preferenceManager
            .providerPreferences
            .edit().remove("cookieStore").apply()
    }
}
