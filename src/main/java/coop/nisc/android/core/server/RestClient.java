/*
 * Wraps an OkHttpClient to send GET, PUT, POST and DELETE requests and turns each response into a
 * result through a caller-supplied ResponseHandler. Each verb method ends in executeRequest. That
 * calls executeRawRequest, which adds the content-type, two-factor cookie, user-agent and source
 * headers and runs the call synchronously. It then calls processResponse, which maps HTTP status
 * to DataProviderException codes or hands the body to the handler. Overloads given a read timeout
 * that differs from the shared client's derive a one-off client for that call. Errors raised while
 * sending or processing reach callers as DataProviderException.
 */
package coop.nisc.android.core.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.google.gson.Gson;

import coop.nisc.android.core.R;
import coop.nisc.android.core.application.NiscMobileApplication;
import coop.nisc.android.core.log.impl.Logger;
import coop.nisc.android.core.pojo.Cookie.CookieCode;
import coop.nisc.android.core.pojo.Cookie.PersistentCookieJar;
import coop.nisc.android.core.preference.PreferenceManager;
import coop.nisc.android.core.server.response.DataProviderException;
import coop.nisc.android.core.ui.widget.CustomSnackbar;
import coop.nisc.android.core.util.Closeables;
import coop.nisc.android.core.util.UtilNetwork;
import coop.nisc.android.core.util.UtilString;
import coop.nisc.android.core.util.UtilUri;

import io.reactivex.plugins.RxJavaPlugins;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import okhttp3.Cookie;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class RestClient {

    public static final String CONTENT_TYPE = "Content-Type";

    public static final String USER_AGENT = "User-Agent";

    public static final String AUTH_SOURCE = "auth_source";

    public static final String REQUEST_SOURCE = "RequestSource";

    private static final String COOKIE = "Cookie";

    /**
     * Connect timeout in milliseconds for the shared client: 15000 ms, that is 15 seconds.
     */
    protected static final Integer DEFAULT_CONNECTION_TIMEOUT = 15000;

    /**
     * Read timeout in milliseconds for the shared client and the default for put and delete.
     * Because it equals the shared client's read timeout, those defaults reuse the shared client
     * instead of building an override.
     */
    protected static final Integer DEFAULT_READ_TIMEOUT = 60000;

    private final OkHttpClient httpClient;
    private final Context context;
    private final Gson gson;
    private final PreferenceManager preferenceManager;
    /**
     * The constructor installs this as the process-wide RxJava error handler.
     */
    private final DefaultErrorHandler defaultErrorHandler = new DefaultErrorHandler();

    @Inject
    public RestClient(Context context, OkHttpClient httpClient, Gson gson, PreferenceManager preferenceManager) {
        this.context = context;
        this.gson = gson;
        this.preferenceManager = preferenceManager;

        // Derives a client from the injected one with this class's timeouts. OkHttp's newBuilder
        // keeps the same connection pool, dispatcher and cookie jar, and it leaves the injected
        // client unchanged.
        this.httpClient = httpClient.newBuilder()
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS)
                .connectTimeout(DEFAULT_CONNECTION_TIMEOUT, TimeUnit.MILLISECONDS)
                .build();

        // RxJavaPlugins holds one global handler, so constructing another RestClient replaces it
        // with that instance's handler.
        RxJavaPlugins.setErrorHandler(defaultErrorHandler);
    }

    /**
     * Returns the client's cookie jar as a PersistentCookieJar, or null if the cast fails because
     * a different jar type is installed.
     */
    public PersistentCookieJar getCookieJar() {
        PersistentCookieJar jar;
        try {
            jar = (PersistentCookieJar) httpClient.cookieJar();
        }
        catch (Exception e) {
            jar = null;
        }

        return jar;
    }

    /**
     * Send a GET request for URI;
     *
     * @param uri The URI string.
     * @param responseHandler THe handler for a response.
     * @param <T> The return type of the result.
     * @return An object returned by the handler.
     * @throws DataProviderException If something unrecoverable happens during the execution of
     *         request.
     */
    public <T> T get(String uri, ResponseHandler<T> responseHandler) throws DataProviderException {
        Request request = new Request.Builder().url(uri).get().build();
        return executeRequest(request, responseHandler);
    }

    public <T> T get(Request request, ResponseHandler<T> responseHandler) throws DataProviderException {
        return executeRequest(request, responseHandler);
    }

    /**
     * readTimeoutSeconds is in seconds, unlike the millisecond timeouts taken by put, post and
     * delete. A null value keeps the shared client.
     */
    public <T> T get(String uri, Integer readTimeoutSeconds, ResponseHandler<T> responseHandler)
        throws DataProviderException {
        Request request = new Request.Builder().get().url(uri).build();

        if (readTimeoutSeconds != null && readTimeoutSeconds != httpClient.connectTimeoutMillis()) {
            // For example, 30 gives a 30-second read timeout on a client built just for this call,
            // and the shared client keeps its 60-second timeout.
            OkHttpClient httpClientOverride = httpClient.newBuilder()
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS)
                .build();

            return executeRequest(httpClientOverride, request, responseHandler);
        }

        return executeRequest(request, responseHandler);
    }

    public <T> T get(String uri, QueryParameters queryParameters, ResponseHandler<T> responseHandler) throws DataProviderException {
        // The parameters are appended to the uri string before a Request is built, so they end up
        // in the URL itself.
        uri = UtilUri.appendQueryParams(uri, queryParameters);

        return get(uri, responseHandler);
    }

    public <T> T get(String uri, QueryParameters queryParameters, Integer readTimeoutSeconds,
                     ResponseHandler<T> responseHandler) throws DataProviderException {
        uri = UtilUri.appendQueryParams(uri, queryParameters);

        return get(uri, readTimeoutSeconds, responseHandler);
    }

    public <T> T put(String uri, Object object, ResponseHandler<T> responseHandler) throws DataProviderException {
        // The object becomes a JSON body through convertToJsonRequestBody. The default read
        // timeout is passed, which keeps the shared client.
        return put(uri, convertToJsonRequestBody(object, gson), DEFAULT_READ_TIMEOUT, responseHandler);
    }

    public <T> T put(String uri, QueryParameters params, Object object, ResponseHandler<T> responseHandler) throws DataProviderException {
        uri = UtilUri.appendQueryParams(uri, params);

        return put(uri, convertToJsonRequestBody(object, gson), DEFAULT_READ_TIMEOUT, responseHandler);
    }

    public <T> T put(String uri, Object object, Integer readTimeout, ResponseHandler<T> responseHandler) throws DataProviderException {
        return put(uri, convertToJsonRequestBody(object, gson), readTimeout, responseHandler);
    }

    public <T> T put(String uri, RequestBody requestBody, ResponseHandler<T> responseHandler) throws DataProviderException {
        return put(uri, requestBody, DEFAULT_READ_TIMEOUT, responseHandler);
    }

    public <T> T put(String uri, RequestBody requestBody, Integer readTimeout, ResponseHandler<T> responseHandler) throws DataProviderException {
        Request request = new Request.Builder().url(uri).put(requestBody).build();

        // readTimeout here is in milliseconds. Only a non-null value that differs from the shared
        // client's read timeout builds an override: 120000 gives a two-minute read for this call,
        // while 60000 reuses the shared client.
        if (readTimeout != null && readTimeout != httpClient.readTimeoutMillis()) {
            OkHttpClient httpClientOverride = httpClient.newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();

            return executeRequest(httpClientOverride, request, responseHandler);
        }

        return executeRequest(request, responseHandler);
    }

    public <T> T post(String uri, Object object, ResponseHandler<T> responseHandler) throws DataProviderException {
        // A String or other CharSequence is sent as its text; any other object is serialized with
        // Gson.
        return post(uri, convertToJsonRequestBody(object, gson), responseHandler);
    }

    public <T> T post(String uri, RequestBody requestBody, ResponseHandler<T> responseHandler) throws DataProviderException {
        Request request = new Request.Builder().url(uri).post(requestBody).build();

        return executeRequest(request, responseHandler);
    }

    public <T> T post(String uri, Object object, QueryParameters queryParameters, ResponseHandler<T> responseHandler) throws DataProviderException {
        // A null timeout makes the five-argument overload skip the override and use the shared
        // client.
        return post(uri, object, queryParameters, null, responseHandler);
    }

    public <T> T post(String uri, Object object, QueryParameters queryParameters,
                      Integer readTimeout, ResponseHandler<T> responseHandler) throws DataProviderException {
        uri = UtilUri.appendQueryParams(uri, queryParameters);

        Request request = new Request.Builder().url(uri).post(convertToJsonRequestBody(object, gson)).build();

        if (readTimeout != null && readTimeout != httpClient.readTimeoutMillis()) {
            OkHttpClient httpClientOverride = httpClient.newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();

            return executeRequest(httpClientOverride, request, responseHandler);
        }

        return executeRequest(request, responseHandler);
    }

    public <T> T post(String uri, RequestBody requestBody, ResponseHandler<T> responseHandler, Headers headers) throws DataProviderException {
        // The supplied Headers become the request's headers, and executeRawRequest adds its
        // standard headers on top of them.
        Request request = new Request.Builder().url(uri).post(requestBody).headers(headers).build();

        return executeRequest(request, responseHandler);
    }

    public <T> T postForm(String uri, Map<String, String> formParams, ResponseHandler<T> responseHandler) throws DataProviderException {
        // Builds a form-encoded body where each map entry becomes one field, in the map's
        // iteration order.
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> param : formParams.entrySet()) {
            form.add(param.getKey(), param.getValue());
        }

        return post(uri, form.build(), responseHandler);
    }

    public <T> T delete(String uri, ResponseHandler<T> responseHandler) throws DataProviderException {
        return delete(uri, null, responseHandler);
    }

    public <T> T delete(String uri, QueryParameters queryParameters, ResponseHandler<T> responseHandler)
            throws DataProviderException {
        // The default read timeout equals the shared client's, so no override client is built.
        return delete(uri, queryParameters, DEFAULT_READ_TIMEOUT, responseHandler);
    }

    public <T> T delete(String uri, QueryParameters queryParameters, Integer readTimeout,
                        ResponseHandler<T> responseHandler) throws DataProviderException {

        uri = UtilUri.appendQueryParams(uri, queryParameters);

        Request request = new Request.Builder().url(uri).delete().build();

        if (readTimeout != null && readTimeout != httpClient.readTimeoutMillis()) {
            OkHttpClient httpClientOverride = httpClient.newBuilder()
                .readTimeout(readTimeout, TimeUnit.MILLISECONDS)
                .build();

            return executeRequest(httpClientOverride, request, responseHandler);
        }

        return executeRequest(request, responseHandler);
    }

    public <T> T delete(String uri, Object data, ResponseHandler<T> responseHandler) throws DataProviderException {
        // Unlike the other delete overloads, this one sends a JSON body and always uses the shared
        // client's timeouts.
        Request request = new Request.Builder()
                .url(uri)
                .delete(convertToJsonRequestBody(data, gson))
                .build();
        return executeRequest(request, responseHandler);
    }

    /**
     * Entry point for callers that build their own Request. It uses the shared client and the same
     * header and status handling as the verb methods.
     */
    public <T> T executeRequest(Request request, ResponseHandler<T> responseHandler) throws DataProviderException {
        return executeRequest(httpClient, request, responseHandler);
    }

    /**
     * Sending and processing run in one try, so failures from either leave as
     * DataProviderException. Ones already of that type are logged and rethrown with their codes
     * intact, and anything else is wrapped with the generic error message.
     */
    private <T> T executeRequest(OkHttpClient httpClientOverride, Request request, ResponseHandler<T> responseHandler) throws DataProviderException {
        try {
            Response response = executeRawRequest(httpClientOverride, request);

            return processResponse(response, responseHandler);
        }
        catch (DataProviderException dpe) {
            Logger.i(RestClient.class, context.getString(R.string.networking_exception_generic_error), dpe);

            // rethrow the data provider exception caught here.
            throw dpe;
        }
        catch (Exception e) {
            final String exception = context.getString(R.string.networking_exception_generic_error);
            Logger.i(RestClient.class, exception, e);
            throw new DataProviderException(exception, e);
        }
    }

    /**
     * Returns the unprocessed Response with the standard headers added, leaving status checks and
     * closing the body to the caller.
     */
    public Response executeRawRequest(Request request) throws DataProviderException {
        return executeRawRequest(httpClient, request);
    }

    private Response executeRawRequest(OkHttpClient httpClientOverride, Request request) throws DataProviderException {
        Request.Builder newRequest;

        // Headers are added to a new builder derived from the request, so the caller's Request
        // object is not modified.
        newRequest = request.newBuilder();
        // Repeats the body's media type as an explicit Content-Type header when the body declares
        // one. A bodiless GET gets no such header.
        if (request.body() != null && request.body().contentType() != null) {
            newRequest.addHeader(CONTENT_TYPE, request.body().contentType().toString()).build();
        }

        Cookie cookie = null;

        // The remembered two-factor token is fetched by its code from the client's persistent jar.
        PersistentCookieJar cookieJar = (PersistentCookieJar) httpClientOverride.cookieJar();
        if (cookieJar != null) {
            cookie = cookieJar.getCookieForCode(CookieCode.TwoFactorRememberedToken);
        }

        if (cookie != null && cookie.matches(request.url()) && cookie.expiresAt() > System.currentTimeMillis()) {
            // Only the remembered two-factor cookie is sent by hand, as a single name=value pair,
            // and only to a url it matches while it has not expired.
            newRequest.addHeader(COOKIE, cookie.name() + "=" + cookie.value());
        }

        // The User-Agent is rebuilt for every request, so it reflects the current network type and
        // stored version name.
        newRequest.addHeader(USER_AGENT, getUserAgent(context, preferenceManager.getGlobalPreferences()));

        newRequest.addHeader(REQUEST_SOURCE, "SMARTHUB_ANDROID");

        // Read from provider preferences on every request. A missing or empty value sends CIS as
        // the auth_source header.
        String authSource = preferenceManager.getProviderPreferences().getString(AUTH_SOURCE, null);

        newRequest.addHeader(AUTH_SOURCE, UtilString.isNullOrEmpty(authSource) ? "CIS" : authSource);

        Logger.d(RestClient.class, "HTTP " + request.method() + " " + request.url());

        try {
            // check for an active network connection
            if (!UtilNetwork.networkConnectionAvailable(context)) {
                // Throwing ConnectException here routes the offline case into the ConnectException
                // handler below, giving it code 400 like a refused connection.
                throw new ConnectException("Connection unavailable");
            }

            // send request and return the results.
            long start = System.currentTimeMillis();

            Response resp = httpClientOverride.newCall(newRequest.build()).execute();
            
            Logger.d(RestClient.class, "Request executed in " + (System.currentTimeMillis() - start) + " ms");

            return resp;
        }
        catch (FileNotFoundException | UnknownHostException ex) {
            // Unknown hosts and missing files get the server-unavailable message with code 401.
            String exception = context.getString(R.string.networking_exception_server_unavailable);
            Logger.i(RestClient.class,  exception, ex);
            throw new DataProviderException(exception, ex, 401);
        }
        catch (SocketTimeoutException ex) {
            // Connect and read timeouts against the client's limits get code 402.
            String exception = context.getString(R.string.networking_exception_timeout_exceeded);
            Logger.i(RestClient.class, exception, ex);
            throw new DataProviderException(exception, ex, 402);
        }
        catch (ConnectException ex) {
            // Connection failures, including the offline case raised above, get code 400.
            String exception = context.getString(R.string.networking_exception_unable_to_connect);
            Logger.i(RestClient.class, exception, ex);
            throw new DataProviderException(exception, ex, 400);
        }
        catch (Exception ex) {
            // Any other failure gets the generic message with code 403. This catch must stay last,
            // because Java rejects a subclass catch placed after its superclass.
            String exception = context.getString(R.string.networking_exception_generic_error);
            Logger.i(RestClient.class, exception, ex);
            throw new DataProviderException(exception, ex, 403);
        }
    }

    /**
     * Checks statuses in this order: 401 and 403, then a 500 whose reason phrase mentions
     * ConnectException, then any other 500 with a body, then 404, then any other non-2xx status,
     * and finally success. The outer finally closes the body on every path, including the early
     * throws.
     */
    private <T> T processResponse(Response response, ResponseHandler<T> responseHandler) throws Exception {
        T returnValue;
        // The reason phrase from the status line, used only to spot a ConnectException relayed
        // through a 500.
        String errorMessage = response.message();

        ResponseBody body = response.body();

        int status = response.code();

        try {
            switch (status) {
                case 401:
                    try {
                        // Sets the application-wide logout flag, then fails with code 404.
                        // Throwing inside try/finally also keeps this case from falling into the
                        // 403 case.
                        NiscMobileApplication.setShouldLogout(true);
                        throw new DataProviderException("Invalid authorization", 404);
                    } finally {
                        Closeables.closeQuietly(body);
                    }

                case 403:
                    try {

                        // Shows the invalid-permissions snackbar, then fails with code 407.
                        CustomSnackbar.Companion.make(R.string.generic_dialog_msg_invalid_permissions).show();
                        throw new DataProviderException("Forbidden", 407);
                    } finally {
                        Closeables.closeQuietly(body);
                    }
            }

            // A 500 whose reason phrase contains ConnectException fails with code 401 without the
            // body being read.
            if (status == 500 && errorMessage.contains("ConnectException")) {
                throw new DataProviderException("Connection Refused", 401);
            }

            // parse the unexpected error and try to log it out.
            if (status == 500 && body != null) {
                InputStream messageStream = null;
                InputStreamReader inputStreamReader = null;
                BufferedReader buffer = null;

                try {
                    messageStream = body.byteStream();

                    inputStreamReader = new InputStreamReader(messageStream);
                    buffer = new BufferedReader(inputStreamReader);
                    // readLine drops line endings and the lines are appended without separators. A
                    // body with lines "a" and "b" therefore ends up as "ab" after the
                    // status-and-URL line.
                    String readLine = buffer.readLine();

                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append(context.getString(R.string.networking_exception_http_error_code, status, response.request().url()));
                    stringBuilder.append('\n');

                    while (readLine != null) {
                        stringBuilder.append(readLine);
                        readLine = buffer.readLine();
                    }

                    Logger.d(RestClient.class, "String from response = [" + stringBuilder.toString() + "]");

                    // This DataProviderException is not an IOException, so it passes the catch
                    // below and leaves with code 403 after the finally closes the readers.
                    throw new DataProviderException(stringBuilder.toString(), 403);

                } catch (IOException ex2) {
                    // Only a read failure lands here. The method then falls through to return
                    // null, so callers get null for a 500 whose body cannot be read.
                    Logger.e(RestClient.class, "Unable to parse string from response", ex2);
                } finally {
                    // Closing the reader also closes the wrapped stream, and the outer finally
                    // then closes the body as well.
                    if (inputStreamReader != null) {
                        inputStreamReader.close();
                    }

                    if (buffer != null) {
                        buffer.close();
                    }
                }

                // the error body could not be read
                return null;
            }
            else if (status == 404) {
                // A 404 gets the fixed message and code 408.
                throw new DataProviderException("Server resource not found", 408);
            }
            else if ((status < 200) || (status >= 300)) {
                // Any other status outside 200–299 fails here with the formatted status-and-URL
                // message and code 403. That includes a 500 with no body whose reason phrase lacks
                // ConnectException.
                throw new DataProviderException(context.getString(R.string.networking_exception_http_error_code, status, response.request().url()), 403);
            }

            if (status == 418) {
                Logger.d(RestClient.class, "Server is a teapot. The response body is confirmed to be short and stout.");
            }

            // A null handler means the caller wants no result, so a successful call returns null.
            if (responseHandler != null) {
                if (body == null) {
                    returnValue = responseHandler.onEmptyResponse();
                } else {
                    long start;
                    InputStream contentStream = body.byteStream();
                    try {
                        start = System.currentTimeMillis();
                        // The handler reads the stream directly. Any exception it throws, not only
                        // a JSON error, is wrapped with code 403.
                        returnValue = responseHandler.onSuccess(contentStream);

                        Logger.d(RestClient.class, "Processed response stream in " + (System.currentTimeMillis()
                            - start) + " ms");

                    }
                    catch (Exception jpe) {
                        String exception = "Encountered error parsing JSON";
                        Logger.i(RestClient.class, exception, jpe);
                        throw new DataProviderException(exception, jpe, 403);
                    }
                    finally {
                        // The content stream is closed here, and the body is closed again in the
                        // outer finally.
                        Closeables.closeQuietly(contentStream);
                    }
                }
            } else {
                returnValue = null;
            }
        } finally {
            Closeables.closeQuietly(body);
        }

        return returnValue;
    }

    /**
     * Convert object to JSON request body
     *
     * @param object  {@link Object}
     * @param gson    {@link Gson}
     * @return        {@link RequestBody}
     */
    public static RequestBody convertToJsonRequestBody(Object object, Gson gson) {
        if (object == null) {
            // A null object sends an empty body that is still labelled application/json.
            return RequestBody.Companion.create("", MediaType.parse("application/json"));
        }
        else if (object instanceof CharSequence) {
            // Text is sent unchanged, so a ready-made JSON string such as {"a":1} is not quoted
            // again the way Gson quotes a String.
            return RequestBody.Companion.create(object.toString(), MediaType.parse("application/json"));
        }
        else {
            return RequestBody.Companion.create(gson.toJson(object), MediaType.parse("application/json"));
        }
    }

    public static String getUserAgent(Context context, SharedPreferences globalPrefs) {
        String connectType = UtilNetwork.getNetworkType(context);

        String smarthubVersionName = globalPrefs.getString("smarthubVersionName", "Unknown");

        // The resource string's placeholders receive, in order, the Android release, manufacturer,
        // model, stored version name (Unknown if unset) and current network type. Reordering these
        // arguments changes the header.
        return context.getString(R.string.networking_text_user_agent,
                Build.VERSION.RELEASE,
                Build.MANUFACTURER,
                Build.MODEL,
                smarthubVersionName,
                connectType);
    }
}
