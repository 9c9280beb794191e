/*
 * Static helpers for login decisions. They choose an authentication source label and read stored
 * provider and global preferences to decide whether an automatic login may proceed. They also
 * check fingerprint and biometric-prompt support and compare timestamps against the refresh
 * interval from UtilWifi. The class keeps no state, and preferences are re-read on every call.
 */
package coop.nisc.android.core.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.smarthubwifi.util.UtilWifi;

import java.util.Collection;

public final class UtilAuth {
    public static final String RANDOM_STRING = "eoiusohdfhnoieanncmnzoieusnjkhf";
    public static final String ADMIN_MODE = "ACTIVE_DIRECTORY";

    private UtilAuth() {
    }

    /**
     * Joins username, subdomain and RANDOM_STRING with no separator, so the same pair always gives
     * the same string; a null argument appears as the text "null".
     */
    public static String generateKeyPassword(final String username, final String subDomain) {
        return username + subDomain + RANDOM_STRING;
    }

    /**
     * Returns "SIS" if any entry equals it ignoring case, so ["cis", "Sis"] gives "SIS"; null,
     * empty or any other contents give "CIS".
     */
    public static String generateSource(final Collection<String> authSources) {
        if (authSources != null) {
            for (final String authSource: authSources) {
                if ("SIS".equalsIgnoreCase(authSource)) {
                    return "SIS";
                }
            }
        }
        return "CIS";
    }

    /**
     * Everything that is not a letter or digit counts, including spaces, underscores and
     * punctuation.
     */
    public static boolean isSpecialCharacter(final char aChar) {
        return !Character.isLetterOrDigit(aChar);
    }

    public static boolean isAdminMode(SharedPreferences providerPreferences) {
        // A null preferences object short-circuits to false, and a missing auth_source key reads
        // as empty, which also gives false.
        return providerPreferences != null && ADMIN_MODE.equalsIgnoreCase(providerPreferences.getString("auth_source", ""));
    }

    /**
     * Requires a non-empty domain, a stored email and password, and auto_logout off. It then needs
     * either globallyLoggedOut false, or fingerprint login usable with biometric_login on. So a
     * globally logged-out user with enrolled fingerprints and biometric_login true still gets
     * true. All three arguments are dereferenced.
     */
    public static boolean shouldLogIn(PreferenceManager preferenceManager, ServiceProviderContext providerContext, Context context) {
        SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        SharedPreferences globalPreferences = preferenceManager.getGlobalPreferences();
        String current_domain = providerContext.getCurrentDomain();
        String userName = providerPreferences.getString("email", null);
        String password = providerPreferences.getString("password", null);
        boolean autoLogout = globalPreferences.getBoolean("auto_logout", false);
        boolean globallyLoggedOut = globalPreferences.getBoolean("globallyLoggedOut", false);
        boolean fingerprintAuth = canUseFingerprintAuth(context) && globalPreferences.getBoolean("biometric_login", false);
        return (!UtilString.isNullOrEmpty(current_domain)
                && (!UtilString.isNullOrEmpty(userName)
                && !UtilString.isNullOrEmpty(password)))
                && !autoLogout
                && (!globallyLoggedOut || fingerprintAuth);
    }

    public static boolean canUseFingerprintAuth(Context context) {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(context);
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    public static Boolean deviceSupportsBiometricPrompt() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    }

    /**
     * Both values are unboxed, so a null argument throws NullPointerException; a difference
     * exactly equal to the refresh time already counts as expired.
     */
    public static boolean ussTokenExpired(Long currentTime, Long refreshTime) {
        if(currentTime - refreshTime >= UtilWifi.Companion.getDEFAULT_REFRESH_TIME()) {
            return true;
        }
        return false;
    }
}
