/*
 * Records the user's acceptance of terms and conditions with the user profile service, and looks
 * up terms entries by type. acceptTerms reads the stored email, builds one acceptance per terms
 * entry through buildAcceptance and sends each from its own background task; getTermsForType and
 * contains are plain lookups over a settings list.
 */
package coop.nisc.android.core.util;

import android.os.AsyncTask;
import android.os.Build;

import coop.nisc.android.core.pojo.terms.TermsAndConditionsSettings;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.userprofile.ProfileTermsAndConditionsAcceptance;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.preference.PreferenceManager;

import java.util.List;

/**
 * Handles terms and conditions acceptance.
 */
public final class UtilTermsAndConditions {

    private UtilTermsAndConditions() {
    }

    public static void acceptTerms(final List<TermsAndConditionsSettings> termsAndConditions, final PreferenceManager preferenceManager,
                                   final UserProfileManager userProfileManager) {
        // Without a stored email nothing is sent. Otherwise the method returns before any
        // background work has finished, so callers cannot rely on the acceptance being saved when
        // it returns.
        final String emailAddress = preferenceManager.getProviderPreferences().getString("email", null);

        if (!UtilString.isNullOrEmpty(emailAddress)) {
            for (final TermsAndConditionsSettings settings : termsAndConditions) {
                new AsyncTask<Void, Void, Profile>() {

                    @Override
                    protected Profile doInBackground(Void... params) {
                        // The acceptance is built inside the background task, so its accept time
                        // is taken when the task runs, not when acceptTerms was called.
                        return userProfileManager.acceptTermsAndConditions(emailAddress, UtilTermsAndConditions.buildAcceptance(settings, preferenceManager));
                    }

                }.execute((Void) null);
            }
        }
    }

    public static boolean contains(TermsAndConditionsTypes termsAndConditionsType, List<TermsAndConditionsSettings> termsAndConditionsSettings) {
        return getTermsForType(termsAndConditionsType, termsAndConditionsSettings) != null;
    }

    public static TermsAndConditionsSettings getTermsForType(TermsAndConditionsTypes termsType, List<TermsAndConditionsSettings> termsAndConditionsSettings) {
        // A null type or a null or empty list yields null, which contains reports as false.
        if (termsType == null || UtilCollection.isNullOrEmpty(termsAndConditionsSettings)) {
            return null;
        }

        for (TermsAndConditionsSettings settings : termsAndConditionsSettings) {
            // The first entry whose type matches is returned; later duplicates are ignored.
            if (termsType.equals(settings.getTermsType())) {
                return settings;
            }
        }

        return null;
    }

    private static ProfileTermsAndConditionsAcceptance buildAcceptance(TermsAndConditionsSettings termsAndConditions, PreferenceManager preferenceManager) {
        final ProfileTermsAndConditionsAcceptance acceptance = new ProfileTermsAndConditionsAcceptance();

        acceptance.setTermType(termsAndConditions.getTermsType());
        acceptance.setTermMajorVersionAccepted(termsAndConditions.getMajorVersion());
        acceptance.setTermMinorVersionAccepted(termsAndConditions.getMinorVersion());
        // Accept time is in epoch milliseconds.
        acceptance.setTermAcceptDate(System.currentTimeMillis());
        acceptance.setNiscAppType("SmartHub MOBILE");
        // The app version comes from global preferences and falls back to UNKNOWN when it has not
        // been stored.
        acceptance.setNiscAppVersion(preferenceManager.getGlobalPreferences().getString("smarthubVersionName", "UNKNOWN"));
        acceptance.setOperatingSystemType("Android");
        acceptance.setOperatingSystemVersion(Build.VERSION.RELEASE);

        return acceptance;
    }
}
