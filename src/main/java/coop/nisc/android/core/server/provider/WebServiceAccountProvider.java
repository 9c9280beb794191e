/*
 * Implements AccountProvider by calling account, login and password REST endpoints under a base
 * URL from UrlProvider. Each method builds a URL and its query or form parameters, picks either
 * the @Secured or the plain RestClient, and passes a ResponseHandler. Most handlers pass the
 * response stream to AccountConsumer in onSuccess and return a fixed default from onEmptyResponse.
 * The base URL is read again on every request rather than stored.
 */
package coop.nisc.android.core.server.provider;

import android.content.Context;

import coop.nisc.android.core.R;
import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.pojo.account.Account;
import coop.nisc.android.core.pojo.reading.PresentmentProfile;
import coop.nisc.android.core.pojo.registration.ExpiredPasswordResponse;
import coop.nisc.android.core.pojo.registration.ExpiredPasswordSubmission;
import coop.nisc.android.core.pojo.two_factor_auth.AuthenticationRequest;
import coop.nisc.android.core.pojo.usage.BidgelyEligibleAccountInfo;
import coop.nisc.android.core.pojo.userprofile.UserDetails;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.AccountConsumer;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.server.response.LoginResponse;
import coop.nisc.android.core.server.response.OAuthLoginResponse;
import coop.nisc.android.core.util.UtilNetwork;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Provider;

public class WebServiceAccountProvider implements AccountProvider {

    /**
     * Sent as the "application" query value in getPresentmentProfiles.
     */
    private static final String DEFAULT_APPLICATION = "CONSUMER";

    /**
     * Source of the base URL; getBaseUrl reads it on each call, so the host a request uses is
     * whatever this returns at that moment.
     */
    UrlProvider urlProvider;

    /**
     * Client for the /secured paths and both password-change calls; get() is called per request,
     * so the client is never held in a field.
     */
    private final Provider<RestClient> securedRestClientProvider;

    /**
     * Unqualified client, used only by basicAuthLogin, oAuthLogin and oAuthRefreshToken.
     */
    private final Provider<RestClient> restClientProvider;

    /**
     * Needed for the connectivity check and the localized no-connection message in
     * getAccountsByEmail.
     */
    private final Context context;

    // Builds the response objects from the response streams
    final AccountConsumer accountConsumer;

    /**
     * Used only through SimpleResponseHandler in changePasswordTwoFactor; every other method
     * parses with accountConsumer.
     */
    Parser parser;

    @Inject
    public WebServiceAccountProvider(UrlProvider urlProvider,
                                     @Secured Provider<RestClient> securedRestClient,
                                     Provider<RestClient> restClientProvider,
                                     Context context,
                                     AccountConsumer accountConsumer,
                                     Parser parser) {
        this.urlProvider = urlProvider;
        this.securedRestClientProvider = securedRestClient;
        this.restClientProvider = restClientProvider;
        this.context = context;
        this.accountConsumer = accountConsumer;
        this.parser = parser;
    }

    @Override
    public ArrayList<Account> getAccountsByEmail(String email) throws DataProviderException {
        // Only this method checks connectivity first. When offline it throws with status 400
        // before building any URL, and no request is sent.
        if (!UtilNetwork.networkConnectionAvailable(context)) {
            throw new DataProviderException(context.getString(R.string.generic_dialog_msg_no_connection), 400);
        }

        String url = getBaseUrl() + "/secured/aggregate/customerAccountBilling/totals";

        QueryParameters queryParams = new QueryParameters.Builder()
                .add("email", email)
                .build();

        return securedRestClientProvider.get().get(url, queryParams, new ResponseHandler<ArrayList<Account>>() {
            @Override
            public ArrayList<Account> onSuccess(InputStream responseStream) throws Exception {
                return accountConsumer.getAccounts(responseStream);
            }

            @Override
            public ArrayList<Account> onEmptyResponse() throws Exception {
                // An empty body yields a new, mutable empty list rather than parsed accounts.
                return new ArrayList<>();
            }
        });
    }

    @Override
    public Map<String, PresentmentProfile> getPresentmentProfiles(long identifier) throws DataProviderException {
        String url = getBaseUrl() + "/secured/presentmentProfiles";

        // identifier is sent as its decimal string, so 12345 becomes serviceLocationNumber
        // "12345", along with application "CONSUMER".
        QueryParameters queryParams = new QueryParameters.Builder()
                .add("serviceLocationNumber", String.valueOf(identifier))
                .add("application", DEFAULT_APPLICATION)
                .build();

        Map<String, PresentmentProfile> presentmentProfile = securedRestClientProvider.get().get(url, queryParams,
                new ResponseHandler<Map<String, PresentmentProfile>>() {
                    @Override
                    public Map<String, PresentmentProfile> onSuccess(InputStream responseStream) throws Exception {
                        return accountConsumer.getPresentmentProfiles(responseStream);
                    }

                    @Override
                    public Map<String, PresentmentProfile> onEmptyResponse() throws Exception {
                        // Collections.emptyMap is immutable, so a caller that adds to the result
                        // after an empty response gets UnsupportedOperationException.
                        return Collections.emptyMap();
                    }
                });

        return presentmentProfile;
    }

    @Override
    public LoginResponse basicAuthLogin(AuthenticationRequest authenticationRequest) throws DataProviderException {

        String url = getBaseUrl() + "/user-login/authenticate";

        // The plain client is used here, and the request object itself is handed to post as the
        // body.
        return restClientProvider.get().post(url, authenticationRequest, new ResponseHandler<LoginResponse>() {

            @Override
            public LoginResponse onSuccess(InputStream responseStream) throws Exception {
                return accountConsumer.getLoginResponse(responseStream);
            }

            @Override
            public LoginResponse onEmptyResponse() throws Exception {
                // An empty body gives a LoginResponse with an empty string and a fresh UserDetails
                // instead of a parsed result.
                return new LoginResponse("", new UserDetails());
            }
        });
    }

    @Override

    public OAuthLoginResponse oAuthLogin(String username, String password, String twoFactorCode, Boolean rememberTwoFactorAuth) throws DataProviderException {

        String url = getBaseUrl() + "/oauth/auth/v2";

        // userId and password are always sent; the two optional fields are added only when
        // non-null, so a null value is left out of the form rather than sent as text.
        Map<String, String> params = new HashMap<>();
        params.put("userId", username);
        params.put("password", password);
        if (twoFactorCode!=null) {
            params.put("twoFactorCode", twoFactorCode);
        }
        if (rememberTwoFactorAuth!=null) {
            // Boolean.toString sends "true" or "false".
            params.put("rememberTwoFactorAuth", rememberTwoFactorAuth.toString());
        }

        return restClientProvider.get().postForm(url, params, new ResponseHandler<OAuthLoginResponse>() {
            @Override
            public OAuthLoginResponse onSuccess(InputStream responseStream) throws Exception {
                return accountConsumer.getOauthLoginResponse(responseStream);
            }

            @Override
            public OAuthLoginResponse onEmptyResponse() throws Exception {
                // Placeholder response for an empty body: empty strings, 0L and false.
                return new OAuthLoginResponse("", "", "", 0L, "", false);
            }
        });
    }

    @Override
    public OAuthLoginResponse oAuthRefreshToken(String token) throws DataProviderException {

        String url = getBaseUrl() + "/oauth/auth/v2/refresh";

        Map<String, String> params = new HashMap<>();
        // The refresh call sends only this single form field, with no user credentials.
        params.put("token", token);

        return restClientProvider.get().postForm(url, params, new ResponseHandler<OAuthLoginResponse>() {
            @Override
            public OAuthLoginResponse onSuccess(InputStream responseStream) throws Exception {
                // Parsed with getOauthRefreshResponse, not the login parser used by oAuthLogin,
                // although both return OAuthLoginResponse.
                return accountConsumer.getOauthRefreshResponse(responseStream);
            }

            @Override
            public OAuthLoginResponse onEmptyResponse() throws Exception {
                return new OAuthLoginResponse("", "", "", 0L, "", false);
            }
        });
    }

    @Override
    public Map<String, String> changePassword(String email, String currentPassword, String newPassword)
            throws DataProviderException {

        String url = getBaseUrl() + "/auth/password";

        Map<String, String> keyValues = new HashMap<>();
        // The email is sent under the key userId, the same key oAuthLogin uses for the username.
        keyValues.put("userId", email);
        keyValues.put("password", currentPassword);
        keyValues.put("newPassword", newPassword);

        // Unlike the login calls, this form post goes through the secured client.
        return securedRestClientProvider.get().postForm(url, keyValues, new ResponseHandler<Map<String, String>>() {
            @Override
            public Map<String, String> onSuccess(InputStream responseStream) throws Exception {
                return accountConsumer.changePassword(responseStream);
            }

            @Override
            public Map<String, String> onEmptyResponse() throws Exception {
                // Immutable empty map, with the same mutation limit as in getPresentmentProfiles.
                return Collections.emptyMap();
            }
        });
    }

    @Override
    public ExpiredPasswordResponse changePasswordTwoFactor(ExpiredPasswordSubmission request)
            throws DataProviderException {
        String url = getBaseUrl() + "/user-login/change";
        // Unlike the other methods, the body is converted by a generic handler bound to
        // ExpiredPasswordResponse and the injected parser, so the empty-body result comes from
        // SimpleResponseHandler.
        SimpleResponseHandler<ExpiredPasswordResponse> respHandler =
                new SimpleResponseHandler<>(ExpiredPasswordResponse.class, parser);
        return securedRestClientProvider.get().post(url, request, respHandler);
    }

    @Override
    public Set<BidgelyEligibleAccountInfo> bidgelyEligibleAccountInfo(final String email) throws DataProviderException {
        String url = getBaseUrl() + "/secured/bidgely-eligible-account-info";

        // The email is sent under the query key userId.
        QueryParameters queryParams = new QueryParameters.Builder()
                .add("userId", email)
                .build();

        return securedRestClientProvider.get().get(url, queryParams, new ResponseHandler<Set<BidgelyEligibleAccountInfo>>() {
            @Override
            public Set<BidgelyEligibleAccountInfo> onSuccess(InputStream responseStream) throws Exception {
                return accountConsumer.getBidgelyEligibleAccountInfo(responseStream);
            }

            @Override
            public Set<BidgelyEligibleAccountInfo> onEmptyResponse() throws Exception {
                // Immutable empty set returned when the body is empty.
                return Collections.emptySet();
            }
        });
    }

    /**
     * Every path appended to this value starts with "/", so the value returned by urlProvider is
     * expected to have no trailing slash.
     */
    private String getBaseUrl() {
        return urlProvider.get();
    }
}
