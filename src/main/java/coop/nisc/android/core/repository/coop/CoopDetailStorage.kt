/*
 * Keeps one CoopDetail in the preferences supplied by the injected provider, stored as a Gson JSON
 * string under "coopDetail", with its name, phone and image resource also written as separate
 * strings. setCoopDetail writes all four keys in one edit. getCoopDetail reads back only the JSON
 * key. clear removes the same four keys.
 */
package coop.nisc.android.core.repository.coop

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.utility.CoopDetail

import javax.inject.Inject

class CoopDetailStorage @Inject constructor(
        private val preferencesProvider: ProviderPreferencesProvider,
        private val gson: Gson
){
    companion object {
        private const val PARSE_ERROR_MESSAGE = "Error parsing stored coop detail: "
    }
    /**
     * Asked of the provider on every call rather than held in a field.
     */
    private fun getProviderPreferences(): SharedPreferences {
        return preferencesProvider.get()
    }

    fun getCoopDetail(): CoopDetail? {
        val prefs = getProviderPreferences()
        val coopDetailAsString = prefs.getString("coopDetail", null)
        var coopDetail: CoopDetail? = null
        try {
            // With nothing stored the string is null and Gson returns null. Malformed JSON is
            // logged and also leaves the result null.
            coopDetail = gson.fromJson(coopDetailAsString, CoopDetail::class.java)
        } catch (e: JsonSyntaxException) {
            Logger.w(CoopDetailStorage::class.java, PARSE_ERROR_MESSAGE, e)
        }
        return coopDetail
    }

    fun setCoopDetail(coopDetail: CoopDetail) {
        val coopDetailAsString: String = gson.toJson(coopDetail)
        // All four keys go into one editor, and apply saves them in the background.
        getProviderPreferences().edit()
                .putString("coopDetail", coopDetailAsString)
                .putString("coopName", coopDetail.name)
                .putString("coopPhone", coopDetail.phoneNumber)
                .putString("coopImageResource", coopDetail.imageResource)
                .apply()
    }

    fun clear() {
        getProviderPreferences().edit()
                .remove("coopDetail")
                .remove("coopName")
                .remove("coopPhone")
                .remove("coopImageResource")
                .apply()
    }
}
