/*
 * Talks to the user-profile web service under /secured/userProfile. Each request method joins the
 * UrlProvider's base URL, BASE_PATH and a sub-path, takes a RestClient from the injected provider,
 * and sends a GET, PUT or POST with a ResponseHandler that turns the response stream into the
 * result. Profile, hint-question and status bodies go through the Parser. The JSON and create
 * calls return the raw body text from parseStringFromResponseStream. The paper-bill and
 * notification calls parse a GenericStatus and turn a reported failure into a
 * DataProviderException.
 */
package coop.nisc.android.core.server.provider;

import com.google.gson.reflect.TypeToken;

import coop.nisc.android.core.annotation.Secured;
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.hintquestions.HintQuestions;
import coop.nisc.android.core.pojo.industry.SystemOfRecord;
import coop.nisc.android.core.pojo.userprofile.Profile;
import coop.nisc.android.core.pojo.utility.GenericStatus;
import coop.nisc.android.core.server.QueryParameters;
import coop.nisc.android.core.server.ResponseHandler;
import coop.nisc.android.core.server.RestClient;
import coop.nisc.android.core.server.SimpleResponseHandler;
import coop.nisc.android.core.server.consumer.Parser;
import coop.nisc.android.core.server.response.DataProviderException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * User profile provider that fetches data from a remote web service.
 */
public final class WebServiceUserProfileProvider implements UserProfileProvider {

    /**
     * Appended to urlProvider.get() by every request here; endpoints either use it alone or add a
     * sub-path.
     */
    private static final String BASE_PATH = "/secured/userProfile";
    /**
     * Held as a Provider, so get() is called per request instead of keeping one client from
     * construction.
     */
    private final Provider<RestClient> restClientProvider;
    /**
     * Used by the SimpleResponseHandlers and by the anonymous handlers that parse a GenericStatus
     * from the response.
     */
    final Parser parser;
    private final UrlProvider urlProvider;

    @Inject
    public WebServiceUserProfileProvider(@Secured Provider<RestClient> restClientProvider, Parser parser, UrlProvider urlProvider) {
        this.restClientProvider = restClientProvider;
        this.parser = parser;
        this.urlProvider = urlProvider;
    }

    @Override
    public Profile getUserProfile(String emailAddress) throws DataProviderException {
        // Same GET as getUserProfileJson; only the handler differs, and here the body is parsed
        // into a Profile.
        return getUserProfile(emailAddress, new SimpleResponseHandler<>(Profile.class, parser));
    }

    @Override
    public String getUserProfileJson(String emailAddress) throws DataProviderException {
        // Yields the body as text with line breaks removed, or "" when the service sends an empty
        // response.
        return getUserProfile(emailAddress, new ResponseHandler<String>() {
            @Override
            public String onEmptyResponse() throws Exception {
                return "";
            }

            @Override
            public String onSuccess(InputStream responseStream) throws Exception {
                return parseStringFromResponseStream(responseStream);
            }
        });
    }

    @Override
    public String createUserProfile(final Profile userProfile) throws DataProviderException {
        // Sends the Profile as a PUT to the base path and returns the raw response text, or "" if
        // the body is empty.
        final String urlRoot = urlProvider.get() + BASE_PATH;
        return restClientProvider.get().put(urlRoot, userProfile, new ResponseHandler<String>() {
            @Override
            public String onEmptyResponse() throws Exception {
                return "";
            }

            @Override
            public String onSuccess(InputStream responseStream) throws Exception {
                return parseStringFromResponseStream(responseStream);
            }
        });
    }

    @Override
    public Profile saveMeterDescriptions(Profile userProfile) throws DataProviderException {
        String urlRoot = urlProvider.get() + BASE_PATH;
        // Same PUT as createUserProfile, but the response is parsed back into a Profile through a
        // TypeToken.
        return restClientProvider.get().put(urlRoot, userProfile, new SimpleResponseHandler<>(new TypeToken<Profile>() {
        }, parser));
    }

    @Override
    public void setPaperBillChoice(String emailAddress, Boolean paperBillOn) throws DataProviderException {
        final String paperBillURL = urlProvider.get() + BASE_PATH + "/printedBill/user";
        Map<String, String> paperOptions = new HashMap<>();
        // A null choice leaves printedBillOn out, so only user is posted; for example (email,
        // true) posts printedBillOn="true" and user=email.
        if (paperBillOn != null) {
            paperOptions.put("printedBillOn", String.valueOf(paperBillOn));
        }
        paperOptions.put("user", emailAddress);
        restClientProvider.get().postForm(paperBillURL, paperOptions, new ResponseHandler<Void>() {

            @Override
            public Void onSuccess(InputStream responseStream) throws Exception {
                // Any status other than SUCCESS reported in the body becomes a
                // DataProviderException carrying the server's message.
                GenericStatus status = parser.parse(responseStream, GenericStatus.class);
                if (GenericStatus.Status.SUCCESS != status.getStatus()) {
                    throw new DataProviderException(status.getMessage());
                }
                return null;
            }

            // An empty body counts as success, and the method returns normally.
            @Override
            public Void onEmptyResponse() throws Exception {
                // Do nothing
                return null;
            }
        });

    }

    @Override
    public void setAccountPaperBillChoice(String accountNumber, Boolean printedBillOn, SystemOfRecord systemOfRecord) throws DataProviderException {
        final String paperBillURL = urlProvider.get() + BASE_PATH + "/printedBill";
        Map<String, String> paperOptions = new HashMap<>();
        paperOptions.put("accountNbr", accountNumber);
        // printedBillOn and systemOfRecord are dereferenced here, so both must be non-null; the
        // system of record is sent by its enum name.
        paperOptions.put("printedBillOn", printedBillOn.toString());
        paperOptions.put("systemOfRecord", systemOfRecord.name());

        restClientProvider.get().postForm(paperBillURL, paperOptions, new ResponseHandler<Void>() {
            @Override
            public Void onSuccess(InputStream responseStream) throws Exception {
                GenericStatus status = parser.parse(responseStream, GenericStatus.class);
                // Throws only when a status object was parsed, its status is non-null, and that
                // status is not SUCCESS. A null parse result or a missing status is treated as
                // success.
                if (status != null && GenericStatus.Status.SUCCESS != status.getStatus() && status.getStatus() != null) {
                    throw new DataProviderException(status.getMessage());
                }
                return null;
            }

            @Override
            public Void onEmptyResponse() throws Exception {
                // Do nothing
                return null;
            }
        });
    }

    @Override
    public void setNotificationSeen(String emailAddress) throws DataProviderException {
        // Posts only the user to mobileCustomPromptViewedOn; a non-SUCCESS status throws just as
        // in setPaperBillChoice.
        final String urlRoot = urlProvider.get() + BASE_PATH + "/mobileCustomPromptViewedOn";
        Map<String, String> paperOptions = new HashMap<>();
        paperOptions.put("user", emailAddress);
        restClientProvider.get().postForm(urlRoot, paperOptions, new ResponseHandler<Void>() {
            @Override
            public Void onSuccess(InputStream responseStream) throws Exception {
                GenericStatus status = parser.parse(responseStream, GenericStatus.class);
                if (GenericStatus.Status.SUCCESS != status.getStatus()) {
                    throw new DataProviderException(status.getMessage());
                } else {
                    return null;
                }
            }

            @Override
            public Void onEmptyResponse() throws Exception {
                return null;
            }
        });
    }

    @Override
    public HintQuestions getSecretHintQuestions(String customer, SystemOfRecord systemOfRecord) throws DataProviderException {
        String urlRoot = urlProvider.get() + BASE_PATH + "/hintQuestions";
        // Both values go on the query string, with systemOfRecord sent by enum name, so it must
        // not be null.
        QueryParameters queryParameters = new QueryParameters.Builder()
                .add("customer", customer)
                .add("systemOfRecord", systemOfRecord.name())
                .build();
        return restClientProvider.get().get(urlRoot, queryParameters, new SimpleResponseHandler<>(
                HintQuestions.class, parser, null));
    }

    @Override
    public GenericStatus updateHintQuestions(HintQuestions hintQuestions) throws DataProviderException {
        String urlRoot = urlProvider.get() + BASE_PATH + "/hintQuestions";
        // Posts the hint questions as the request body and returns the parsed GenericStatus to the
        // caller, so a non-success status does not throw here.
        return restClientProvider.get().post(urlRoot, hintQuestions, new SimpleResponseHandler<>(
                GenericStatus.class, parser, null));
    }

    /**
     * Shared GET for both profile lookups: the email goes on the query string as emailAddress, and
     * the caller's handler fixes the result type T.
     */
    private <T> T getUserProfile(String emailAddress, ResponseHandler<T> responseHandler) throws DataProviderException {
        final String urlRoot = urlProvider.get() + BASE_PATH;
        final QueryParameters queryParameters = new QueryParameters.Builder().add("emailAddress", emailAddress).build();

        return restClientProvider.get().get(urlRoot, queryParameters, responseHandler);
    }

    /**
     * Reads the stream line by line and joins the lines with no separator, so "a\nb" becomes "ab".
     * An IOException while reading is logged and yields null, but one thrown while closing
     * propagates to the caller.
     */
    static String parseStringFromResponseStream(InputStream responseStream) throws IOException {
        String content;
        InputStreamReader reader = new InputStreamReader(responseStream);
        BufferedReader bufferedReader = new BufferedReader(reader);
        try {
            String line = bufferedReader.readLine();
            StringBuilder stringBuilder = new StringBuilder();
            while (line != null) {
                stringBuilder.append(line);
                line = bufferedReader.readLine();
            }
            content = stringBuilder.toString();
        } catch (IOException e) {
            Logger.e(WebServiceUserProfileProvider.class, "Unable to load user profile json", e);
            content = null;
        } finally {
            // Runs even after a read error; closing the readers also closes responseStream.
            reader.close();
            bufferedReader.close();
        }
        return content;
    }

}
