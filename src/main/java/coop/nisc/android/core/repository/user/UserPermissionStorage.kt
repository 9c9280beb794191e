/*
 * Keeps the user's permission list as one JSON string in the SharedPreferences that
 * ProviderPreferencesProvider returns, converting it with Gson in both directions. The getter
 * parses the stored string on every access. The setter and clear write to the same key. Nothing is
 * cached in memory, so every read shows the last write.
 */
package coop.nisc.android.core.repository.user

import android.content.SharedPreferences

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.dependencyinjection.provider.ProviderPreferencesProvider
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.pojo.permissions.Permission

import javax.inject.Inject

class UserPermissionStorage @Inject constructor(
        private val preferencesProvider: ProviderPreferencesProvider,
        private val gson: Gson) {

    /**
     * Fetched from the provider on each use, so reads and writes go to whatever preferences it
     * returns at that moment.
     */
    private val providerPreferences: SharedPreferences
        get() = preferencesProvider.get()

    var userPermissions: List<Permission>?
        get() {
            val json = providerPreferences.getString(PERMISSIONS_PREF_KEY, null)
            var permissions: List<Permission>? = null
            // If the key is missing, json is null and Gson returns null. Malformed JSON is logged
            // as a warning and also gives null, so callers cannot tell an absent list from a
            // corrupt one.
            try {
                permissions = gson.fromJson(json, PERMISSION_LIST_TYPE_TOKEN)
            } catch (ex: JsonSyntaxException) {
                Logger.w(UserPermissionStorage::class.java, PARSE_ERROR_MESSAGE, ex)
            }
            return permissions
        }
        set(permissions) {
            // Gson writes a null list as the JSON literal null, which the getter reads back as
            // null.
            val json = gson.toJson(permissions)
            providerPreferences.edit().putString(PERMISSIONS_PREF_KEY, json).apply()
        }

    /**
     * Removes the key rather than storing a value, so the next read gets a null string and returns
     * null.
     */
    fun clear() {
        providerPreferences.edit().remove(PERMISSIONS_PREF_KEY).apply()
    }

    companion object {
        private const val PERMISSIONS_PREF_KEY = "userPermissions"
        /**
         * The anonymous subclass keeps the full List<Permission> type at runtime, so Gson builds
         * Permission elements rather than generic maps.
         */
        private val PERMISSION_LIST_TYPE_TOKEN = object : TypeToken<List<Permission>>() {}
        private const val PARSE_ERROR_MESSAGE = "Error parsing stored permission list: "
    }

}
