/*
 * Declares the account operations the app asks of the server: OAuth and basic-auth login, token
 * refresh, looking up accounts by email, two ways to change a password, presentment profiles for
 * an account and an eligibility lookup by system code. Every method throws the checked
 * DataProviderException, so callers handle every failure through that one type.
 */
package coop.nisc.android.core.server.provider;

import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.PresentmentProfile;
import coop.nisc.android.core.pojo.registration.ExpiredPasswordResponse;
import coop.nisc.android.core.pojo.registration.ExpiredPasswordSubmission;
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.OAuthLoginResponse;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

public interface AccountProvider {
    /**
     * rememberMe is a boxed Boolean, so a caller may pass null as well as true or false.
     */
    OAuthLoginResponse oAuthLogin(String name, String authDataHash, String authType, Boolean rememberMe) throws DataProviderException;

    LoginResponse basicAuthLogin(AuthenticationRequest request) throws DataProviderException;

    OAuthLoginResponse oAuthRefreshToken(String refreshToken) throws DataProviderException;

    ArrayList<Account> getAccountsByEmail(String email) throws DataProviderException;

    /**
     * The two-factor variant takes and returns typed objects, while changePassword below takes
     * plain strings and returns a string-to-string map.
     */
    ExpiredPasswordResponse changePasswordTwoFactor(ExpiredPasswordSubmission request) throws DataProviderException;

    Map<String, String> changePassword(String name, String oldPassword, String newPassword) throws DataProviderException;

    Map<String, PresentmentProfile> getPresentmentProfiles(long accountId) throws DataProviderException;

    Set<BidgelyEligibleAccountInfo> bidgelyEligibleAccountInfo(String systemCode) throws DataProviderException;
}
