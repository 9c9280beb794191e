/*
 * Reads and writes prepaid settings in the store returned by
 * PreferenceManager.getProviderPreferences, taking every key from a string resource. All values,
 * counts and amounts included, are kept as Strings. Setters store toString() and commit
 * synchronously. Getters parse with Integer.valueOf or UtilCurrency.parseBigDecimalFromCurrency
 * and fall back to the defaults below when a key is absent.
 */
package coop.nisc.android.core.preference;

import android.content.Context;
import android.content.SharedPreferences;

import coop.nisc.android.core.R;
import coop.nisc.android.core.util.UtilCurrency;

import java.math.BigDecimal;

/**
 * Shared preferences for Prepaid
 */

public final class PrepaidPreferences {

    /**
     * Kept as currency text so that the missing-key path goes through the same parser as stored
     * values.
     */
    private static final String DEFAULT_MAX_COST_AMOUNT = "210.00";
    private static final int DEFAULT_DAYS = 0;
    private static final int DEFAULT_MAX_DAYS = 30;
    private static final BigDecimal DEFAULT_PAY_AMOUNT = BigDecimal.ZERO;

    private PrepaidPreferences() {
    }

    public static int getMaxDayAmount(final Context context, final PreferenceManager preferenceManager) {
        final String maxDaysKey = context.getString(R.string.pref_key_prepaid_max_days);
        // An absent key parses the default "30" to 30, and a stored "14" gives 14. Text that is
        // not a whole number makes Integer.valueOf throw NumberFormatException.
        return Integer.valueOf(preferenceManager.getProviderPreferences().getString(maxDaysKey, String.valueOf(DEFAULT_MAX_DAYS)));
    }

    public static BigDecimal getMaxCostAmount(final Context context, final PreferenceManager preferenceManager) {
        final String maxCostAmountKey = context.getString(R.string.pref_key_prepaid_max_cost_amount);
        return UtilCurrency.parseBigDecimalFromCurrency(preferenceManager.getProviderPreferences().getString(maxCostAmountKey, DEFAULT_MAX_COST_AMOUNT));
    }

    public static String getType(final Context context, final PreferenceManager preferenceManager) {
        final String paymentTypeKey = context.getString(R.string.pref_key_prepaid_type);
        final String defaultType = context.getString(R.string.pref_key_prepaid_default_payment_amount);
        return preferenceManager.getProviderPreferences().getString(paymentTypeKey, defaultType);
    }

    public static int getDayAmount(final Context context, final PreferenceManager preferenceManager) {
        final String dayAmountKey = context.getString(R.string.pref_key_prepaid_default_day_amount);
        // Parses the same way as getMaxDayAmount, but an absent key yields 0.
        return Integer.valueOf(preferenceManager.getProviderPreferences().getString(dayAmountKey, String.valueOf(DEFAULT_DAYS)));
    }

    public static BigDecimal getPaymentAmount(final Context context, final PreferenceManager preferenceManager) {
        final String paymentAmountKey = context.getString(R.string.pref_key_prepaid_default_payment_amount);
        // BigDecimal.ZERO.toString() is "0", so an absent key reaches the currency parser as "0".
        return UtilCurrency.parseBigDecimalFromCurrency(preferenceManager.getProviderPreferences().getString(paymentAmountKey, DEFAULT_PAY_AMOUNT.toString()));
    }

    public static void setMaxDayAmount(final Context context, final PreferenceManager preferenceManager, final Integer maxDays) {
        final String maxDaysKey = context.getString(R.string.pref_key_prepaid_max_days);
        // commit() writes synchronously on the calling thread, and a null maxDays throws
        // NullPointerException at toString().
        preferenceManager.getProviderPreferences().edit().putString(maxDaysKey, maxDays.toString()).commit();
    }

    public static void setMaxCostAmount(final Context context, final PreferenceManager preferenceManager, final BigDecimal maxCost) {
        final String maxCostKey = context.getString(R.string.pref_key_prepaid_max_cost_amount);
        // Written with BigDecimal.toString(), which is the text getMaxCostAmount later hands to
        // the currency parser.
        preferenceManager.getProviderPreferences().edit().putString(maxCostKey, maxCost.toString()).commit();
    }

    public static void setDayAmount(final Context context, final PreferenceManager preferenceManager, final Integer days) {
        final String dayAmountKey = context.getString(R.string.pref_key_prepaid_default_day_amount);
        preferenceManager.getProviderPreferences().edit().putString(dayAmountKey, days.toString()).commit();
    }

    public static void setPaymentAmount(final Context context, final PreferenceManager preferenceManager, final BigDecimal paymentAmount) {
        final String paymentAmountKey = context.getString(R.string.pref_key_prepaid_default_payment_amount);
        // Stored under the key getPaymentAmount reads, and a null amount throws at toString().
        preferenceManager.getProviderPreferences().edit().putString(paymentAmountKey, paymentAmount.toString()).commit();
    }

    public static void setType(final Context context, final PreferenceManager preferenceManager, final String type) {
        final String typeKey = context.getString(R.string.pref_key_prepaid_type);
        // Stored as given; a null type is written as null, which Android treats as removing the
        // key.
        preferenceManager.getProviderPreferences().edit().putString(typeKey, type).commit();
    }

    public static void registerOnSharedPreferenceChangeListener(final PreferenceManager preferenceManager, final SharedPreferences.OnSharedPreferenceChangeListener listener) {
        // Registers on the store current at call time. SharedPreferences holds listeners weakly,
        // so callers must keep their own reference.
        preferenceManager.getProviderPreferences().registerOnSharedPreferenceChangeListener(listener);
    }
}
