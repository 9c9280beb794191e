/*
 * Moves settings into the per-provider store. All values from the global and prepaid stores are
 * copied into the provider store. Provider keys, both constants and preference-screen keys read
 * from string resources, are then queued for removal from the global store, and global keys are
 * queued for removal from the provider store. The prepaid store is cleared last. Copies are
 * applied as each source is read and removals only at the end, so a global key copied into the
 * provider store is stripped from it again.
 */
package coop.nisc.android.core.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import coop.nisc.android.core.R;

import java.util.Map;
import java.util.Set;

public final class PreferenceMigration {

    private PreferenceMigration() {}

    public static void migrate(final Context context, final SharedPreferences globalPreferences,
            final SharedPreferences providerPreferences, SharedPreferences prepaidPreferences) {
        // Edits on globalEditor take effect only at its apply below, and reads of
        // globalPreferences meanwhile still see every old value.
        final Editor globalEditor = globalPreferences.edit();
        final Editor providerEditor = providerPreferences.edit();
        // copy the old global and prepaid values into the provider preferences
        addAll(globalPreferences, providerEditor);
        // Runs after the global copy, so when both stores hold the same key the prepaid value
        // wins: global x=1 and prepaid x=2 leave x=2 in the provider store.
        addAll(prepaidPreferences, providerEditor);

        // remove the provider keys from the global preferences
        globalEditor.remove(ProviderPreferenceKeys.PRIMARY_EMAIL_KEY).remove(ProviderPreferenceKeys.USER_AUTH_KEY)
                .remove(ProviderPreferenceKeys.PASSWORD_KEY).remove(ProviderPreferenceKeys.PASSWORD_SALT_KEY)
                .remove(ProviderPreferenceKeys.LAST_USED_EMAIL_KEY).remove(ProviderPreferenceKeys.COOP_NAME_KEY)
                .remove(ProviderPreferenceKeys.COOP_EMAIL_KEY).remove(ProviderPreferenceKeys.COOP_PHONE_NUMBER_KEY)
                .remove(ProviderPreferenceKeys.AUTH_SOURCE_KEY).remove(ProviderPreferenceKeys.COMPANY_ID_KEY)
                .remove(ProviderPreferenceKeys.GATEWAY_COMPANY_ID_KEY).remove(ProviderPreferenceKeys.GATEWAY_URL_KEY)
                .remove(ProviderPreferenceKeys.COOP_IMAGE_RESOURCE_KEY)
                .remove(ProviderPreferenceKeys.USER_HAS_MULTIPLE_ACCOUNTS_KEY)
                .remove(ProviderPreferenceKeys.RSS_FEED_DELIMITER).remove(ProviderPreferenceKeys.RSS_FEED_TYPE_DELIMITER)
                .remove(ProviderPreferenceKeys.DEFAULT_RSS_FEED_TYPE_KEY)
                .remove(ProviderPreferenceKeys.CONTACT_TRACKING_JSON)
                .remove(ProviderPreferenceKeys.CONTACT_TRACKING_JSON_AGE).remove(ProviderPreferenceKeys.COOP_CONFIG_JSON)
                .remove(ProviderPreferenceKeys.COOP_CONFIG_JSON_AGE)
                .remove(ProviderPreferenceKeys.SUBSCRIBER_REPORT_CDS_JSON)
                .remove(ProviderPreferenceKeys.SUBSCRIBER_REPORT_CDS_JSON_AGE)
                .remove(ProviderPreferenceKeys.NO_SERVICE_LOCATIONS)
                .remove(ProviderPreferenceKeys.TIMESTAMP_OF_LAST_NOTIFICATION_CHECK)
                .remove(ProviderPreferenceKeys.USER_PROFILE_JSON).remove(ProviderPreferenceKeys.USER_PROFILE_JSON_AGE)
                .remove(ProviderPreferenceKeys.SHOW_WEATHER).remove(ProviderPreferenceKeys.USER_PERMISSIONS)
                .remove(ProviderPreferenceKeys.SHOW_USAGE).remove(ProviderPreferenceKeys.SHOW_DEMAND)
                .remove(ProviderPreferenceKeys.BLOCKED_NOTIFICATIONS_JSON)
                .remove(ProviderPreferenceKeys.SHOULD_LOGOUT).remove(ProviderPreferenceKeys.COOP_DETAIL_JSON)
                .remove(ProviderPreferenceKeys.SERVER_TIMEZONE).remove(ProviderPreferenceKeys.SHOW_COST)
                .remove(ProviderPreferenceKeys.SHOW_OFFICES_ON_MAP)
                .remove(ProviderPreferenceKeys.SHOW_DROPBOXES_ON_MAP)
                .remove(ProviderPreferenceKeys.SHOW_MY_LOCATION_ON_MAP)
                .remove(ProviderPreferenceKeys.PAPERLESS_BILLING_PROMPTED_USERS)
                .remove(ProviderPreferenceKeys.PAPERLESS_BILLING_PROMPTED_IN_CURRENT_SESSION)
                .remove(ProviderPreferenceKeys.SELECTED_USAGE_METER_HASH_STRING)
                .remove(ProviderPreferenceKeys.COOP_HOSTNAME).remove(ProviderPreferenceKeys.USAGE_FETCH_AGE)
                .remove(ProviderPreferenceKeys.SENT_PUSH_TOKEN_TO_CLOUD_PORTAL)
          .remove(context.getString(R.string.pref_key_group_account))
          .remove(context.getString(R.string.pref_key_group_other))
          .remove(context.getString(R.string.pref_key_service_provider))
          .remove(context.getString(R.string.pref_key_email))
          .remove(context.getString(R.string.pref_key_identity))
          .remove(context.getString(R.string.pref_key_password))
          .remove(context.getString(R.string.pref_key_manage_payment_methods))
          .remove(context.getString(R.string.pref_key_select_service_provider))
          .remove(context.getString(R.string.pref_key_security))
          .remove(context.getString(R.string.pref_key_about_member))
          .remove(context.getString(R.string.pref_key_about_nisc))
          .remove(context.getString(R.string.pref_key_acknowledgements))
          .remove(context.getString(R.string.pref_key_clear_cache))
          .remove(context.getString(R.string.pref_key_version));

        // remove the global keys from the provider preferences
        providerEditor.remove(GlobalPreferenceKeys.CURRENT_SERVICE_PROVIDER_DOMAIN)
                .remove(GlobalPreferenceKeys.AVAILABLE_SERVICE_PROVIDER_DOMAINS)
                .remove(GlobalPreferenceKeys.CURRENT_CLOUD_ENVIRONMENT)
                .remove(GlobalPreferenceKeys.MIGRATED_SHARED_PREFERENCES)
                .remove(GlobalPreferenceKeys.GLOBAL_APP_PREFERENCES).remove(GlobalPreferenceKeys.SMARTHUB_VERSION)
                .remove(GlobalPreferenceKeys.SMARTHUB_VERSION_NAME)
                .remove(GlobalPreferenceKeys.CRASH_REPORTING_ENABLED)
                .remove(GlobalPreferenceKeys.BIOMETRIC_LOGIN).remove(GlobalPreferenceKeys.AUTO_LOGOUT);
        // Global removals are written only now, after their values were copied into the provider
        // store, so nothing from the old global file is dropped before it is copied.
        globalEditor.apply();
        // Provider removals land after the copies applied inside addAll, so global-only keys such
        // as AUTO_LOGOUT do not stay in the provider store.
        providerEditor.apply();
        // Cleared last, after addAll has already written its values to the provider store.
        prepaidPreferences.edit().clear().apply();
    }

    /**
     * Copies every entry of sourcePrefs into editor, using the put method that matches each
     * value's runtime type. It then applies, so the source's values are written before any later
     * edits on the same editor.
     */
    private static void addAll(final SharedPreferences sourcePrefs, final Editor editor) {
        for (final Map.Entry<String, ?> prefEntry : sourcePrefs.getAll().entrySet()) {
            final Object value = prefEntry.getValue();
            final String key = prefEntry.getKey();
            // The branches cover each type SharedPreferences can store, and any other value would
            // be skipped without error.
            if (value instanceof String) {
                editor.putString(key, (String)value);
            } else if (value instanceof Set) {
                //noinspection unchecked
                editor.putStringSet(key, (Set<String>)value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer)value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long)value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float)value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean)value);
            }
        }
        // Queued writes go out asynchronously, but a later read of the target store in the same
        // process already sees them.
        editor.apply();
    }
}
