/*
 * Saves and loads a CoopContactUsOptions object as one JSON string in the provider preferences,
 * using Gson in both directions. The key comes from a string resource. A value can only be read
 * back if save and get resolve the same key.
 */
package coop.nisc.android.core.preference

import android.content.Context
import com.google.gson.Gson
import coop.nisc.android.core.R
import coop.nisc.android.core.pojo.contactus.CoopContactUsOptions

class ContactUsPreferences {

    companion object {
        fun saveCoopContactUsOptions(context: Context, preferenceManager: PreferenceManager, coopContactUsOptions: CoopContactUsOptions) {
            val backing = preferenceManager.providerPreferences

            val prefKeyOptions = context.getString(R.string.pref_keys_contact_options)

            val json = Gson().toJson(coopContactUsOptions)

            // commit() writes synchronously and blocks until the value is stored.
            backing.edit()
                .putString(prefKeyOptions, json)
                .commit()
        }

        fun getCoopContactUsOptions(context: Context, preferenceManager: PreferenceManager): CoopContactUsOptions? {
            val backing = preferenceManager.providerPreferences

            val prefKeyOptions = context.getString(R.string.pref_keys_contact_options)
            // When nothing is stored, the empty-string default reaches Gson. Gson returns null for
            // empty input, which is why the result is nullable.
            val jsonStr = backing.getString(prefKeyOptions, "")

            return Gson().fromJson(jsonStr, CoopContactUsOptions::class.java)
        }
    }
}
