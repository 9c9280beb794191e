/*
 * Keeps the two-factor remembered-token cookie across restarts by saving it as JSON in the
 * provider preferences. The store is loaded into memory once, at construction. saveFromResponse
 * merges matching cookies into it and writes the whole store back. loadForRequest serves cookies
 * from memory, while getCookieForCode rereads the saved copy.
 */
package coop.nisc.android.core.pojo.Cookie

import com.google.gson.Gson

import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.preference.PreferenceManager

import javax.inject.Inject

import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * Uses preference manager to store and retrieve cookies between restarts
 */
class PersistentCookieJar @Inject constructor(
    val preferenceManager: PreferenceManager
): CookieJar {
    private val cookieStore = getCookieStore()

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
        try {
            val tempCookieStore = HashMap<String, Cookie>()
            cookies.forEach {
                when {
                    // Matches are stored under the enum name, so the last matching cookie in a
                    // response wins.
                    it.name.contains(CookieCode.TwoFactorRememberedToken.toString()) ->
                        tempCookieStore[CookieCode.TwoFactorRememberedToken.toString()] = it
                }
            }

            // Skipping the write when nothing matched avoids rewriting preferences for unrelated
            // responses.
            if (tempCookieStore.isNotEmpty()) {
                cookieStore.cookies.putAll(tempCookieStore)
                saveCookieStore()
            }
        } catch (e: Exception) {
            Logger.d(this::class.java, e.message ?: "")
        }
    }

    override fun loadForRequest(url: HttpUrl): MutableList<Cookie> {
        return try {
            // Only stored cookies that match the url and have not expired are sent.
            val now = System.currentTimeMillis()
            // Expired cookies stay in the store and are only filtered out here.
            cookieStore.cookies.values.filter { it.matches(url) && it.expiresAt > now }.toMutableList()
        } catch (e: Exception) {
            Logger.d(this::class.java, e.message ?: "")
            mutableListOf()
        }
    }

    fun getCookieForCode(cookieCode: CookieCode): Cookie? {
        // Reads preferences again and returns null if nothing is saved under this code.
        return getCookieStore().cookies[cookieCode.toString()]
    }

    private fun getCookieStore(): CookieStore {
        val preferences = preferenceManager.getProviderPreferences()
        val gson = Gson()
        val rawCookiesStore = preferences.getString("cookieStore", "")

        return if (rawCookiesStore.isNullOrEmpty()) {
            CookieStore(HashMap())
        } else {
            gson.fromJson(rawCookiesStore, CookieStore::class.java)
        }
    }

    private fun saveCookieStore() {
        val preferences = preferenceManager.getProviderPreferences()
        val gson = Gson()
        val cookiesStoreString = gson.toJson(cookieStore)
        // commit writes synchronously, so the store is persisted before saveFromResponse returns.
        preferences.edit().putString("cookieStore", cookiesStoreString).commit()
    }
}
