/*
 * Decides whether the logged-in user should see the paper-bills prompt and the coop's custom
 * notification prompt. It combines coop settings with profile fields and, for paper bills, the
 * login response and a stored set of users already prompted. Both methods only read their inputs,
 * return a boolean, and return false when any required argument is null.
 */
package coop.nisc.android.core.util;

import android.content.SharedPreferences;

import coop.nisc.android.core.pojo.bill.PaperBillsPrompt;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.utility.CoopSettings;
import coop.nisc.android.core.server.response.LoginResponse;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

/**
 * Handles checks related to the {@link Profile} of the logged in current user.
 */
public final class UtilProfile {

    private UtilProfile() {
    }

    /**
     * The first-login modes prompt only while the profile flags an action as required and the
     * user's email is not in the stored prompted set. The every-login modes prompt while the
     * registration date plus the configured months still lies in the future.
     */
    public static boolean shouldPromptPaperBills(LoginResponse loginResponse, CoopSettings settings,
                                                 SharedPreferences providerPreferences, Profile profile) {
        if (loginResponse == null || settings == null || providerPreferences == null || profile == null) {
            return false;
        }
        final PaperBillsPrompt paperBillsPrompt = settings.getPaperBillsPrompt();
        final Integer promptNumberOfMonths = settings.getPaperBillsPromptMonths();
        final Long registrationDate = profile.getRegisteredOn();
        final Boolean actionRequired = profile.isPaperBillsActionRequired();

        // User details that say paper bills are already off end the check; when the details are
        // absent, the settings decide.
        if (loginResponse.getUserDetails() != null && !loginResponse.getUserDetails().getPaperBills()) {
            return false;
        }

        // Users are tracked by email address; an absent preference reads as an empty set, so
        // nobody counts as prompted yet.
        final Set<String> promptedUserIds = providerPreferences.getStringSet("paperlessBillingPromptedUsers", new HashSet<>());

        if (actionRequired && (PaperBillsPrompt.FIRST_LOGIN_OFF.equals(paperBillsPrompt) ||
                PaperBillsPrompt.FIRST_LOGIN_ON.equals(paperBillsPrompt))
                && !promptedUserIds.contains(profile.getEmailAddress())) {
            return true;
        } else if (PaperBillsPrompt.EVERY_LOGIN_OFF.equals(paperBillsPrompt) || PaperBillsPrompt.EVERY_LOGIN_ON.equals(paperBillsPrompt)) {
            // Without a registration date the window starts now, so any positive month count still
            // yields a prompt.
            Date registrationDateDate = new Date();

            if (registrationDate != null) {
                registrationDateDate = new Date(registrationDate);
            }

            // Zero months means prompt on every login with no time limit.
            if (promptNumberOfMonths == 0) {
                return true;
            } else {
                final Calendar validAfterDate = Calendar.getInstance();
                validAfterDate.setTime(registrationDateDate);
                // Example: registered two months ago with a three-month setting, the end is one
                // month ahead, so this returns true; registered five months ago, it has passed and
                // falls through to false.
                validAfterDate.add(Calendar.MONTH, promptNumberOfMonths);

                if (validAfterDate.getTime().after(new Date())) {
                    return true;
                }
            }
        }

        return false;
    }

    public static boolean shouldPromptCustomNotification(CoopSettings coopSettings, Profile userProfile) {
        if (coopSettings == null || userProfile == null || !coopSettings.getEnableCustomPrompt()
                || UtilString.isNullOrEmpty(coopSettings.getCustomPromptTitle())
                || UtilString.isNullOrEmpty(coopSettings.getMobileCustomPromptText())) {
            return false;
        }

        final int mobileCustomPromptVersion = coopSettings.getMobileCustomPromptVersion();
        final int lastViewedCustomPromptVersionMobile = userProfile.getLastViewedCustomPromptVersionMobile();

        switch (coopSettings.getCustomPromptFrequency()) {
            case EVERY_LOGIN:
                return true;

            case FIRST_LOGIN:
                return mobileCustomPromptVersion != lastViewedCustomPromptVersionMobile;

            case NUMBER_OF_DAYS:
                final long lastPromptedOnMillis = userProfile.getLastViewedCustomPromptOnMobile();
                final long millisSincePrompted = System.currentTimeMillis() - lastPromptedOnMillis;
                // Days are whole days, truncated: 47 hours since the last view counts as 1. A
                // changed prompt version prompts regardless of the days elapsed.
                final int daysSincePrompt = (int) (millisSincePrompted / UtilDate.MILLISECONDS_IN_DAY);

                return daysSincePrompt >= coopSettings.getCustomPromptDays()
                        || mobileCustomPromptVersion != lastViewedCustomPromptVersionMobile;

            default:
                return false;
        }
    }
}
