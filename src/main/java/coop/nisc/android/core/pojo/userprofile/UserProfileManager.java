/*
 * Keeps one user profile in memory, backed by its JSON text in the provider SharedPreferences
 * under "userProfileJson" with a "userProfileJsonAge" timestamp. getUserProfile fills the profile
 * lazily from that cache, and initUserProfile fetches it from the server by email and refreshes
 * the cache. acceptTermsAndConditions either creates the profile on the server or submits the
 * acceptance and reloads through initUserProfile. All three methods read or replace the shared
 * userProfile field.
 */
package coop.nisc.android.core.pojo.userprofile;

import android.content.SharedPreferences;

import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.terms.TermsAndConditionsTypes;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.provider.TermsAndConditionsProvider;
import coop.nisc.android.core.server.provider.UserProfileProvider;
import coop.nisc.android.core.util.UtilString;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class UserProfileManager {

    private final PreferenceManager preferenceManager;
    private final Parser parser;
    private final UserProfileProvider userProfileProvider;
    private final TermsAndConditionsProvider termsAndConditionsProvider;
    /**
     * Null until loaded; initUserProfile can set it back to null when parsing yields null.
     */
    private Profile userProfile;

    @Inject
    public UserProfileManager(PreferenceManager preferenceManager, UserProfileProvider userProfileProvider,
                               Parser parser, TermsAndConditionsProvider termsAndConditionsProvider) {
        this.preferenceManager = preferenceManager;
        this.userProfileProvider = userProfileProvider;
        this.parser = parser;
        this.termsAndConditionsProvider = termsAndConditionsProvider;
    }

    /**
     * Get the user profile, loading it from preferences if it is not yet in memory.
     * @return The user profile, which may be null.
     */
    public Profile getUserProfile() throws Exception {
        // A profile already in memory is never reread from preferences; while the field stays
        // null, each call tries the cache again.
        if (userProfile == null) {
            try {
                SharedPreferences preferences = preferenceManager.getProviderPreferences();
                // Defaults to null when nothing has been cached yet.
                String userProfileJson = preferences.getString("userProfileJson", null);
                userProfile = parser.parse(userProfileJson, Profile.class);
            } catch (Exception e) {
                // Failures are logged and swallowed, so callers get null or an earlier profile
                // rather than an exception.
                Logger.d(UserProfileManager.class, "An exception occurred while trying to retrieve the user " +
                        "profile.", e);
            }
        }
        return userProfile;
    }

    /**
     * Initialize the user profile from the server.
     * @param emailAddress The email address of the user's profile to fetch.
     */
    public void initUserProfile(String emailAddress) throws Exception {
        // Errors are logged at debug level and not rethrown, so callers must check the profile
        // afterwards to learn whether the fetch worked.
        try {
            String userProfileJson = userProfileProvider.getUserProfileJson(emailAddress);
            userProfile = parser.parse(userProfileJson, Profile.class);
            // Only a profile that parsed to a non-null value is cached, together with the time it
            // was stored in epoch milliseconds.
            if (userProfile != null) {
                final SharedPreferences.Editor providerPreferencesEditor =
                        preferenceManager.getProviderPreferences().edit();
                providerPreferencesEditor.putString("userProfileJson", userProfileJson);
                providerPreferencesEditor.putLong("userProfileJsonAge", System.currentTimeMillis());
                providerPreferencesEditor.apply();
            }
        } catch (Exception e) {
            Logger.d(UserProfileManager.class, "An exception occurred while trying to initialize the user " +
                    "profile.", e);
        }
    }

    /**
     * Accept any type of terms and conditions.
     * @param profileTermsAndConditionsAcceptance The profile term type acceptance to submit
     * @return The current user profile, or null if the terms were not accepted
     */
    public Profile acceptTermsAndConditions(String emailAddress, ProfileTermsAndConditionsAcceptance profileTermsAndConditionsAcceptance) {
        // This method does not load the profile itself; getUserProfile or initUserProfile must
        // have filled it first, or the result is null.
        if (userProfile == null) {
            return null;
        }

        try {
            SharedPreferences.Editor providerPreferencesEditor =
                    preferenceManager.getProviderPreferences().edit();

            // A profile without an email address has not been created on the server yet
            if (UtilString.isNullOrEmpty(userProfile.getEmailAddress())){
                // The new profile carries the email argument, only this one acceptance, and the
                // domain, registration date and paper-bill flag of the current profile.
                Profile newLocalProfile = new Profile();
                List<ProfileTermsAndConditionsAcceptance> newAcceptedTerms = new ArrayList<>();
                newAcceptedTerms.add(profileTermsAndConditionsAcceptance);
                List<TermsAndConditionsTypes> termTypesRequiringApproval = userProfile.getTermTypesRequiringApproval();
                // The accepted type is removed so it is no longer reported as pending: with [A, B]
                // pending and A accepted, [B] remains; a type not in the list leaves it unchanged.
                termTypesRequiringApproval.remove(profileTermsAndConditionsAcceptance.getTermType());

                newLocalProfile.setEmailAddress(emailAddress);
                newLocalProfile.setAcceptedTerms(newAcceptedTerms);
                newLocalProfile.setDomain(userProfile.getDomain());
                newLocalProfile.setRegisteredOn(userProfile.getRegisteredOn());
                newLocalProfile.setPaperBillsActionRequired(userProfile.isPaperBillsActionRequired());

                String userProfileJson = userProfileProvider.createUserProfile(newLocalProfile);
                userProfile = parser.parse(userProfileJson, Profile.class);
                if (userProfile != null) {
                    // The server's reply replaces the profile, so the reduced pending list is put
                    // back on the parsed result before caching.
                    userProfile.setTermTypesRequiringApproval(termTypesRequiringApproval);
                    providerPreferencesEditor.putString("userProfileJson", userProfileJson);
                    providerPreferencesEditor.putLong("userProfileJsonAge",
                            System.currentTimeMillis());
                    providerPreferencesEditor.apply();
                }
            } else {
                boolean wasAccepted;
                wasAccepted = termsAndConditionsProvider.acceptTermsAndConditions(emailAddress, profileTermsAndConditionsAcceptance);

                if (wasAccepted) {
                    // The stored age is dropped before reloading; initUserProfile writes a fresh
                    // JSON copy and age only if its fetch succeeds.
                    providerPreferencesEditor.remove("userProfileJsonAge");
                    providerPreferencesEditor.apply();
                    // initUserProfile swallows its own errors, so the profile returned below may
                    // be the earlier one or null.
                    initUserProfile(emailAddress);
                } else {
                    // A rejected acceptance leaves the in-memory profile and cache untouched.
                    return null;
                }
            }
        } catch (Exception e) {
            Logger.e(UserProfileManager.class, "An error occurred while accepting terms and conditions.", e);

            return null;
        }

        // In the create branch this is null when the server reply did not parse to a profile.
        return userProfile;
    }

}
