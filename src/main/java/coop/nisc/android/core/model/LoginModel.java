/*
 * Signs a user in with a username and password, keeping an encrypted copy of the password and its
 * salt in provider preferences so later sign-ins can reuse it. login checks the request and
 * resolves which plain password to send, then calls basic auth. On success it stores credentials,
 * runs an OAuth sign-in, loads the session through initSession and may set up WiFi, Bidgely and
 * net meters. Other statuses return the response, store the earlier credentials or become a
 * DataProviderException. Failed attempts are counted per username in a static map shared by every
 * instance, and the co-op's configured limit turns repeated failures into a locked-out error.
 */
package coop.nisc.android.core.model;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;

import coop.nisc.android.core.ServiceProviderContext;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.concurrent.NoOpSubscriber;
import coop.nisc.android.core.database.repository.HomeScreenUsageRepository;
import coop.nisc.android.core.dependencyinjection.SmartHubToothpick;
import coop.nisc.android.core.intent.ResultCode;
import coop.nisc.android.core.model.modelcontroller.NetMeterModelController;
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.pojo.userprofile.UserProfileManager;
import coop.nisc.android.core.pojo.utility.ConfigurationManager;
import coop.nisc.android.core.pojo.utility.CoopConfiguration;
import coop.nisc.android.core.pojo.utility.CoopDetail;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.repository.oauth.ShwaWebViewOauthTokenStorage;
import coop.nisc.android.core.server.provider.AccountProvider;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.LoginResponseStatuses;
import coop.nisc.android.core.server.response.OAuthLoginResponse;
import coop.nisc.android.core.smarthubwifi.model.SubscriberRetrievalModel;
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken;
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload;
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISetupProvider;
import coop.nisc.android.core.util.UtilAuth;
import coop.nisc.android.core.util.UtilCrypto;
import coop.nisc.android.core.util.UtilString;

import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

/**
 * Login business logic
 */
public class LoginModel {

    /**
     * Message of the IllegalArgumentException that login throws when the username is missing, or
     * when both password forms are missing; package-private, so code in this package can read it.
     */
    static final String LOGIN_ILLEGAL_ARGUMENT_EXCEPTION_TEXT = "Cannot login without a username and password";

    /**
     * Failed-attempt counts keyed by lowercased username. The map is static, so every LoginModel
     * shares it, and it lives only in memory for the life of the process. storeCredentials resets
     * an entry to 0 and incrementFailCount raises it.
     */
    private static final HashMap<String, Integer> FAILED_LOGIN_ATTEMPTS = new HashMap<>();

    private final Context context;
    private final PreferenceManager preferenceManager;
    private final ConfigurationManager configurationManager;
    private final AccountProvider accountProvider;
    private final UserProfileManager userProfileManager;
    private final ServiceProviderContext serviceProviderContext;
    private final NetMeterModelController netMeterModelController;
    private final WIFISetupProvider wifiSetupProvider;
    private final HomeScreenUsageRepository homeScreenUsageRepository;

    @Inject
    LoginModel(Context context,
               PreferenceManager preferenceManager,
               ConfigurationManager configurationManager,
               AccountProvider accountProvider,
               UserProfileManager userProfileManager,
               ServiceProviderContext serviceProviderContext,
               NetMeterModelController netMeterModelController,
               WIFISetupProvider wifiSetupProvider,
               HomeScreenUsageRepository homeScreenUsageRepository) {
        // Keeps the application context instead of the one passed in, so this model never holds a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
        this.preferenceManager = preferenceManager;
        this.configurationManager = configurationManager;
        this.accountProvider = accountProvider;
        this.userProfileManager = userProfileManager;
        this.serviceProviderContext = serviceProviderContext;
        this.netMeterModelController = netMeterModelController;
        this.wifiSetupProvider = wifiSetupProvider;
        this.homeScreenUsageRepository = homeScreenUsageRepository;
    }

    /**
     * Returns the server response for SUCCESS, TWO_FACTOR_INVALID, change-password statuses and
     * OLD_CREDENTIALS, and throws DataProviderException for the rest. It also overwrites the
     * password on the given request.
     */
    public LoginResponse login(@NonNull AuthenticationRequest authenticationRequest) throws Exception {
        // Needs a username plus either a plain or an encrypted password. For example, username
        // "abc" with both password fields empty fails here, before any preference is read.
        if (UtilString.isNullOrEmpty(authenticationRequest.getUsername()) ||
            (UtilString.isNullOrEmpty(authenticationRequest.getPassword()) && UtilString.isNullOrEmpty(authenticationRequest.getEncryptedPassword()))
        ) throw new IllegalArgumentException(LOGIN_ILLEGAL_ARGUMENT_EXCEPTION_TEXT);

        // Lowercasing makes "ABC" and "abc" share stored preferences and one fail counter.
        String userName = authenticationRequest.getUsername().toLowerCase();
        SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        // The salt is null when none has been stored yet; the branches below either create one or
        // reject the login.
        String passwordSalt = providerPreferences.getString("passwordSalt", null);

        // When only the encrypted form is given, the plain password is recovered with the key from
        // getKeyPassword. That key uses the "user" value stored before this call, not this
        // request's username.
        if (UtilString.isNullOrEmpty(authenticationRequest.getPassword()) && !UtilString.isNullOrEmpty(authenticationRequest.getEncryptedPassword())) {
            authenticationRequest.setPassword(
                UtilCrypto.secureDecrypt(authenticationRequest.getEncryptedPassword(), getKeyPassword(), passwordSalt)
            );
        }

        // If the device supports biometric login or has been logged in, the password has been encrypted and stored, so the request
        // password will need to be decrypted. It will be encrypted in the calls that follow if the login is successful.
        String oldEncryptedPassword;
        // When shouldLogIn returns false, the username is saved as "email" and "user", and the
        // request password is encrypted now. "user" must be written before the encryption, because
        // getKeyPassword reads it to build the key.
        if (!UtilAuth.shouldLogIn(preferenceManager, serviceProviderContext, context)) {
            providerPreferences.edit().putString("email", userName).apply();
            providerPreferences.edit().putString("user", userName).apply();
            // A new salt is made only when none is stored; it is persisted later by
            // storeCredentials, not here.
            if (passwordSalt == null) passwordSalt = UtilCrypto.getSalt();
            oldEncryptedPassword = UtilCrypto.secureEncrypt(authenticationRequest.getPassword(), getKeyPassword(), passwordSalt);
        } else {
            // The stored-credential path cannot decrypt without a salt, so the stored password is
            // removed and INVALID_ENCRYPTION is thrown.
            if (passwordSalt == null) {
                providerPreferences.edit().remove("password").apply(); // No biometric login, log in normally.
                throw new DataProviderException("INVALID_ENCRYPTION", ResultCode.INVALID_ENCRYPTION);
            }
            // No earlier encrypted password is kept on this path, so a change-password status
            // saves only last_used_email.
            oldEncryptedPassword = null;

            if (!preferenceManager.getGlobalPreferences().getBoolean("biometricLoginCanceled", false)) // skipping decryption means use passed in instead of encrypted
                authenticationRequest.setPassword(UtilCrypto.secureDecrypt(providerPreferences.getString("password", null), getKeyPassword(), passwordSalt));
        }

        // Every path that reaches this call has put a plain password on the request.
        LoginResponse loginResponse = accountProvider.basicAuthLogin(authenticationRequest);
        String loginResponseStatus = loginResponse.getStatus();

        // Only SUCCESS is compared case-insensitively; the statuses below must match exactly.
        if ("SUCCESS".equalsIgnoreCase(loginResponseStatus)) {
            SharedPreferences globalPreferences = preferenceManager.getGlobalPreferences();
            globalPreferences.edit().putBoolean("globallyLoggedOut", false).apply(); // They were able to login using credentials so they are no longer logged out.
            globalPreferences.edit().putBoolean("biometricLoginCanceled", false).apply(); // They were able to login with credentials, so if they go to biometrics later, we should ask again

            // passwordSalt is non-null here, because the first branch creates one if missing and
            // the second branch throws without one.
            String encryptedPassword = UtilCrypto.secureEncrypt(authenticationRequest.getPassword(), getKeyPassword(), passwordSalt);
            // Stores the new encrypted password and salt and last_used_email, and resets this
            // username's fail count to 0.
            storeCredentials(userName, passwordSalt, encryptedPassword);
            NiscMobileApplication.shouldRefreshConfig = true;

            // Stays null only if oAuthLogin itself throws; null then skips My Services, WiFi and
            // Bidgely setup below.
            OAuthLoginResponse loginResponse2 = null;
            try {
                loginResponse2 = accountProvider.oAuthLogin(
                    authenticationRequest.getUsername(),
                    authenticationRequest.getPassword(),
                    authenticationRequest.getTwoFactorCode(),
                    authenticationRequest.getRememberTwoFactorAuth()
                );
                Gson gson = new Gson();
                // A missing expiration is stored as 0.
                long expiration = loginResponse2.getExpiration() != null ? loginResponse2.getExpiration() : 0L;
                providerPreferences.edit().putString("oauthToken", loginResponse2.getAuthorizationToken()).apply();
                providerPreferences.edit().putLong("oauthTokenExpiration", expiration).apply();
                providerPreferences.edit().putString("oauthLoginResponseJson", gson.toJson(loginResponse2)).apply();

                // For a secondary registration, this overwrites the "email" saved earlier with the
                // primary username.
                setupAdditionalUser(providerPreferences, loginResponse2);
            } catch (Exception e) {
                //dont want to stop customers login if oauthLogin fails for any reason
                providerPreferences.edit().putBoolean("wifiManageableDevices", false).apply();
                // Any failure in this OAuth step turns off WiFi device management and blanks the
                // Bidgely account info, while the basic-auth login still goes on.
                providerPreferences.edit().putString("bidgelyEligibleAccountInfo", "").apply();
            }

            // Runs after credentials and OAuth tokens are stored, so configuration and profile
            // load for the new session; its exceptions propagate out of login.
            initSession(userName);

            // True only when the co-op enables My Services for mobile and the first OAuth login
            // returned status SUCCESS.
            Boolean shouldManageMyServices =
                    configurationManager.getCoopConfiguration() != null
                    && configurationManager.getCoopConfiguration().getSettings() != null
                    && configurationManager.getCoopConfiguration().getSettings().getEnableMyServicesMobile()
                    && loginResponse2 != null
                    && "SUCCESS".equals(loginResponse2.getStatus());

            CoopConfiguration config = configurationManager.getCoopConfiguration();
            // Depends only on the co-op setting, not on OAuth success, but setupBidgely below
            // still runs only when loginResponse2 is non-null.
            boolean shouldSetupBidgely = config != null
                    && config.getSettings() != null
                    && config.getSettings().getMobileBidgelySettings() != null
                    && config.getSettings().getMobileBidgelySettings().getBidgelyIntegrationEnabled();

            // A second OAuth login, without remembering two-factor auth, fills the web view token
            // storage; if it fails, the storage is cleared so it holds no earlier response.
            if (shouldManageMyServices || shouldSetupBidgely) {
                try {
                    OAuthLoginResponse loginResponse3 = accountProvider.oAuthLogin(
                            authenticationRequest.getUsername(),
                            authenticationRequest.getPassword(),
                            authenticationRequest.getTwoFactorCode(),
                            false
                    );
                    String jsonString = new Gson().toJson(loginResponse3);
                    ShwaWebViewOauthTokenStorage.INSTANCE.setLoginResponseJson(jsonString);
                } catch (Exception ex) {
                    ShwaWebViewOauthTokenStorage.INSTANCE.clear();
                }
            }

            if (loginResponse2 != null) {
                CoopDetail detail = configurationManager.getCoopDetail();
                // Also requires the co-op detail's SmartHub WiFi flag, which initSession loaded
                // above.
                if (detail != null && detail.getSmarthubWifiEnabled()) {
                    setupWifi(providerPreferences, loginResponse2);
                }
                if (shouldSetupBidgely) {
                    setupBidgely(providerPreferences, loginResponse2);
                }
            }

            // Net meters are requested without waiting for them.
            fetchNetMeters(userName);
        } else if ("TWO_FACTOR_INVALID".equals(loginResponseStatus)) {
            // Returns without storing anything or changing fail counts.
            return loginResponse;
        } else if (LoginResponseStatuses.CHANGE_PASSWORD_RESPONSES.contains(loginResponseStatus)) {
            // Saves last_used_email and resets the fail count; the password is saved only if the
            // first branch encrypted it.
            storeCredentials(userName, passwordSalt, oldEncryptedPassword);
        } else if ("OFFLINE".equals(loginResponseStatus)) {
            throw new DataProviderException(loginResponse.getMessage(), ResultCode.OFFLINE);
        } else if (!"OLD_CREDENTIALS".equals(loginResponseStatus)) {
            // OLD_CREDENTIALS falls through to return the response; every other unmatched status
            // becomes an exception from getException.
            throw getException(loginResponseStatus, userName);
        }
        return loginResponse;
    }

    /**
     * Loads what a signed-in session needs before home: the co-op configuration, the user's permissions and profile,
     * the co-op detail and settings; the contact tracking options and home usage of an earlier session are dropped.
     */
    public void initSession(String userName) throws Exception {
        // Get the config before getting the user profile
        configurationManager.clearCoopConfiguration();
        configurationManager.initCoopConfiguration();
        configurationManager.initUserPermissions();
        userProfileManager.initUserProfile(userName);
        configurationManager.initCoopDetail();
        configurationManager.initSmarthubSettings();
        configurationManager.clearContactTrackingOptions();
        this.homeScreenUsageRepository.clear();
    }

    /**
     * Does nothing when the OAuth token is null; otherwise the WiFi login uses that token.
     */
    private void setupWifi(SharedPreferences providerPreferences, OAuthLoginResponse loginResponse2) {
        if (loginResponse2.getAuthorizationToken() != null) {
            try {
                // The live-update flag is set before the WiFi login and stays true even if the
                // login then fails.
                preferenceManager.getProviderPreferences().edit().putBoolean("wifiForceLiveUpdate", true).apply();
                MemberLoginPayload memberLoginPayload = new MemberLoginPayload(loginResponse2.getAuthorizationToken());
                AccessToken mWifiToken = wifiSetupProvider.memberLogin(memberLoginPayload);
                // A null token, or a token with a null value, is stored as an empty string.
                String wifiToken = (mWifiToken == null || mWifiToken.getAccessToken() == null) ? "" : mWifiToken.getAccessToken();
                preferenceManager.getProviderPreferences().edit().putString("wifiToken", wifiToken).apply();
                preferenceManager.getProviderPreferences().edit().putLong("wifiTokenLatestRefreshTime", System.currentTimeMillis()).apply();
                // SubscriberRetrievalModel comes from the global injector rather than from this
                // model's scope.
                SubscriberRetrievalModel subscriberRetrievalModel = SmartHubToothpick.getInjector().getInstance(SubscriberRetrievalModel.class);
                subscriberRetrievalModel.initSubscribers();
            } catch (Exception e) {
                // Any failure in WiFi setup turns off device management; the login result is not
                // affected.
                providerPreferences.edit().putBoolean("wifiManageableDevices", false).apply();
            }
        }
    }

    private void setupBidgely(SharedPreferences preferences, OAuthLoginResponse loginResponse2) {
        try {
            // Looks up eligibility by the primary username, so a secondary user gets the primary
            // account's set.
            Set<BidgelyEligibleAccountInfo> bidgelyEligibleAccountInfoSet = accountProvider.bidgelyEligibleAccountInfo(loginResponse2.getPrimaryUsername());
            Gson gson = new Gson();
            preferences.edit().putString("bidgelyEligibleAccountInfo", gson.toJson(bidgelyEligibleAccountInfoSet)).apply();
        } catch (Exception e) {
            // On failure, stores the same empty string that login stores when its OAuth step
            // fails.
            preferences.edit().putString("bidgelyEligibleAccountInfo", "").apply();
        }
    }

    private static void setupAdditionalUser(SharedPreferences preferences, OAuthLoginResponse oAuthLoginResponse) {
        // Boolean.TRUE.equals treats a null flag as false.
        if (Boolean.TRUE.equals(oAuthLoginResponse.isSecondaryRegistration())) {
            // Both values go in one edit, so "email" and "secondaryEmail" are applied together.
            preferences.edit().putString("email", oAuthLoginResponse.getPrimaryUsername()).putString("secondaryEmail",
                oAuthLoginResponse.getUsername()).apply();
        }
    }

    private void storeCredentials(String userName, String passwordSalt, String oldEncryptedPassword) {
        SharedPreferences providerPreferences = preferenceManager.getProviderPreferences();
        // A null password skips the write, so any stored password and salt stay as they were.
        if (oldEncryptedPassword != null) {
            providerPreferences.edit().putString("password", oldEncryptedPassword)
                .putString("passwordSalt", passwordSalt).apply();
        }

        providerPreferences.edit().putString("last_used_email", userName).apply();
        // After this reset, the next failure counts from 1 again.
        FAILED_LOGIN_ATTEMPTS.put(userName, 0);
    }

    /**
     * The key depends on the stored "user" value and the current domain, so changing "user"
     * changes which key decrypts the stored password.
     */
    private String getKeyPassword() {
        return UtilAuth.generateKeyPassword(
            preferenceManager.getProviderPreferences().getString("user", null),
            serviceProviderContext.getCurrentDomain()
        );
    }

    /**
     * Maps a status to a message key and ResultCode. A status in LOCKABLE_RESPONSES also raises
     * the fail count, and once that count reaches the co-op limit, a LOCKED_OUT exception replaces
     * the result.
     */
    private DataProviderException getException(@Nullable String loginResponseStatus, String userName) {
        String messageKey;
        int errorCode;
        if ("NO_ACCESS".equalsIgnoreCase(loginResponseStatus)) {
            messageKey = loginResponseStatus;
            errorCode = ResultCode.NO_ACCESS;
        } else if ("NETWORK_PROBLEM".equalsIgnoreCase(loginResponseStatus)) {
            messageKey = loginResponseStatus;
            errorCode = ResultCode.NETWORK_PROBLEM;
        } else if ("INVALID_PASSWORD".equalsIgnoreCase(loginResponseStatus)) {
            messageKey = loginResponseStatus;
            errorCode = ResultCode.INVALID_AUTH; // this code is only used if a login response status is invalid password
        } else if ("LOCKED_OUT".equalsIgnoreCase(loginResponseStatus)) {
            // A LOCKED_OUT status from the server is reported as NO_ACCESS, and the status is
            // rewritten so the lockable check below tests NO_ACCESS instead.
            messageKey = "NO_ACCESS";
            errorCode = ResultCode.NO_ACCESS;
            loginResponseStatus = "NO_ACCESS";
        } else if ("DISABLED".equalsIgnoreCase(loginResponseStatus)) {
            messageKey = loginResponseStatus;
            errorCode = ResultCode.DISABLED;
        } else {
            // Unknown or null statuses get this literal message with code 999.
            messageKey = "An Error has occurred while logging in, please try again later!";
            errorCode = 999;
        }

        DataProviderException dataProviderException = new DataProviderException(messageKey, errorCode);
        // Example: the limit is 3 and there were two earlier lockable failures. This call raises
        // the count to 3, isLockedOut returns true, and LOCKED_OUT is returned instead.
        if (LoginResponseStatuses.LOCKABLE_RESPONSES.contains(loginResponseStatus)) {
            incrementFailCount(userName);
            //CHECK FOR LOCK OUT
            if (isLockedOut(userName, configurationManager)) {
                dataProviderException = new DataProviderException("LOCKED_OUT", ResultCode.LOCKED_OUT);
            }
        }
        return dataProviderException;
    }

    private static void incrementFailCount(String userName) {
        Integer value = FAILED_LOGIN_ATTEMPTS.get(userName);
        // The first failure for a username starts the count at 1.
        FAILED_LOGIN_ATTEMPTS.put(userName, (value != null) ? (value + 1) : 1);
    }

    private static boolean isLockedOut(String userName, ConfigurationManager configurationManager) {
        Integer attemptCount = FAILED_LOGIN_ATTEMPTS.get(userName);
        Integer limit = getLockoutLimit(configurationManager);
        // A limit of 0 turns lockout off. attemptCount is non-null here because incrementFailCount
        // always runs first.
        return (limit > 0) && (attemptCount >= limit);
    }

    private static int getLockoutLimit(ConfigurationManager configurationManager) {
        Integer limit = 0;
        // If any part of the co-op detail is missing, or the limit is null, the result is 0.
        if (configurationManager != null && configurationManager.getCoopDetail() != null && configurationManager.getCoopDetail().getRegistrationParameters() != null) {
            limit = configurationManager.getCoopDetail().getRegistrationParameters().getFailedLoginLockoutLimit();
        }
        return (limit != null) ? limit : 0;
    }

    private void fetchNetMeters(final String userName) {
        NetMeterModelController.Parameters parameters = new NetMeterModelController.Parameters(userName);
        // subscribeWith starts the request, and NoOpSubscriber discards the result; the subscriber
        // is not kept, so nothing here can cancel it.
        netMeterModelController.getFlowable(parameters).subscribeWith(new NoOpSubscriber<>());
    }

}
