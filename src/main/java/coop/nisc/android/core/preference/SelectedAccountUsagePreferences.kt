/*
 * Keeps the selected usage account ID, service location and industry as three string preferences
 * in the provider preferences, each under a key from string resources. saveAccount writes the
 * values through private helpers, and each helper commits its own edit. wipeAccount removes all
 * three keys in one asynchronous edit. The string getters return an empty string when a value is
 * absent. getAccountID parses its value to Long and falls back to -1.
 */
package coop.nisc.android.core.preference

import android.annotation.SuppressLint
import android.content.Context
import coop.nisc.android.core.R

class SelectedAccountUsagePreferences {

    companion object {
        fun saveAccount(
            context: Context,
            preferenceManageer: PreferenceManager,
            accountID: String,
            serviceLocation: String,
            industry: String
        ) {
            // Each helper commits separately, so the three values are written one after another
            // rather than as one atomic edit.
            saveAccountID(context, preferenceManageer, accountID)
            saveServiceLocation(context, preferenceManageer, serviceLocation)
            saveIndustry(context, preferenceManageer, industry)
        }

        /**
         * Removes the same three keys that saveAccount writes.
         */
        fun wipeAccount(
            context: Context,
            preferenceManageer: PreferenceManager
        ) {
            val backing = preferenceManageer.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_account)
            val prefKeyServiceLocation = context.getString(R.string.pref_key_usage_service_location)
            val prefKeyIndustry = context.getString(R.string.pref_key_usage_industry)

            // A single editor removes all three keys together. apply() updates memory at once and
            // writes to disk in the background.
            backing.edit()
                .remove(prefKeyAccount)
                .remove(prefKeyServiceLocation)
                .remove(prefKeyIndustry)
                .apply()
        }

        /**
         * Returns -1 for a missing value, and also for one that can't be parsed as a Long.
         */
        fun getAccountID(context: Context, preferenceManageer: PreferenceManager): Long {
            val backing = preferenceManageer.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_account)
            var existingAccount = ""
            val preValue: String? = backing.getString(prefKeyAccount, "")

            if (preValue != null) {
                existingAccount = preValue
            }

            // For example, "12345" gives 12345. An empty string, "abc", or a number beyond the
            // Long range throws NumberFormatException and yields -1.
            return try {
                existingAccount.toLong()
            } catch (ne: NumberFormatException) {
                -1
            }
        }

        /**
         * Suppresses the lint warning that prefers apply(); commit() here blocks until the write
         * finishes.
         */
        @SuppressLint("ApplySharedPref")
        private fun saveAccountID(
            context: Context,
            preferenceManager: PreferenceManager,
            accountID: String
        ) {
            val backing = preferenceManager.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_account)

            backing.edit()
                .putString(prefKeyAccount, accountID)
                .commit()
        }

        /**
         * Returns an empty string when no service location has been saved or it was wiped.
         */
        fun getServiceLocation(context: Context, preferenceManageer: PreferenceManager): String {
            val backing = preferenceManageer.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_service_location)
            var existingServiceLocation = ""
            val preValue: String? = backing.getString(prefKeyAccount, "")
            if (preValue != null) {
                existingServiceLocation = preValue
            }
            return existingServiceLocation
        }

        /**
         * Same synchronous commit pattern as saveAccountID, under the service-location key.
         */
        @SuppressLint("ApplySharedPref")
        private fun saveServiceLocation(
            context: Context,
            preferenceManager: PreferenceManager,
            serviceLocation: String
        ) {
            val backing = preferenceManager.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_service_location)

            backing.edit()
                .putString(prefKeyAccount, serviceLocation)
                .commit()
        }

        /**
         * Returns an empty string when no industry has been saved or it was wiped.
         */
        fun getIndustry(context: Context, preferenceManageer: PreferenceManager): String {
            val backing = preferenceManageer.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_industry)
            var existingIndustry = ""
            val preValue: String? = backing.getString(prefKeyAccount, "")
            if (preValue != null) {
                existingIndustry = preValue
            }
            return existingIndustry
        }

        /**
         * Same synchronous commit pattern as saveAccountID, under the industry key.
         */
        @SuppressLint("ApplySharedPref")
        private fun saveIndustry(
            context: Context,
            preferenceManager: PreferenceManager,
            industry: String
        ) {
            val backing = preferenceManager.providerPreferences

            val prefKeyAccount = context.getString(R.string.pref_key_usage_industry)

            backing.edit()
                .putString(prefKeyAccount, industry)
                .commit()
        }
    }
}
