package coop.nisc.android.core.smarthubwifi.server

import android.content.Context

import com.google.gson.Gson

import coop.nisc.android.core.R
import coop.nisc.android.core.ServiceProviderContext
import coop.nisc.android.core.application.NiscMobileApplication
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.preference.PreferenceManager
import coop.nisc.android.core.server.ResponseHandler
import coop.nisc.android.core.server.RestClient
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.ui.widget.CustomSnackbar
import coop.nisc.android.core.util.Closeables
import coop.nisc.android.core.util.UtilNetwork

import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

/**
 * REST client for the WiFi endpoints. Every request goes through its own OkHttp client and gets
 * the User-Agent, RequestSource and auth_source headers. Failures surface as
 * DataProviderException.
 */
class WIFIRestClient @Inject constructor(
    private val context: Context,
    httpClient: OkHttpClient,
    private val gson: Gson,
    private val serviceProviderContext: ServiceProviderContext,
    private val preferenceManager: PreferenceManager
) : RestClient(context, httpClient, gson, preferenceManager) {
    /**
     * Header name that carries serviceProviderContext.currentDomain, sent only when the app is the
     * WiFi app.
     */
    private val NON_MEMBER_HEADER = "NON-MEMBER-HEADER"

    /**
     * [postUpdateDeviceOptions] serializes the payload object to JSON (JSON text is kept as it is) and
     * executes a post request with it
     *
     * @param uri: String. URI of the endpoint that the request will query
     *
     * @param payloadObject: Any. Object sent as the JSON request body
     *
     * @param responseHandler: ResponseHandler<I>. Switch/transformation function
     *
     * @return A generic type I (whatever came out of responseHandler)
     *
     */
    @Throws(DataProviderException::class)
    fun <T> postUpdateDeviceOptions(
        uri: String, payloadObject: Any, responseHandler: ResponseHandler<T>
    ): T {
        // A payload the caller already turned into JSON text is sent as it is; any other object is
        // serialized with the injected Gson.
        val json: String = payloadObject as? String ?: gson.toJson(payloadObject)
        return post(
            uri, json.toRequestBody("application/json".toMediaTypeOrNull()), responseHandler
        )
    }

    /**
     * Built from the injected client so it shares that client's pool and interceptors. Only the
     * read and connect timeouts change, and the values are in milliseconds. This property shadows
     * the constructor parameter, so every request here uses the rebuilt client.
     */
    private val httpClient: OkHttpClient = httpClient.newBuilder()
        .readTimeout(
            DEFAULT_READ_TIMEOUT.toLong(), TimeUnit.MILLISECONDS
        ).connectTimeout(
            DEFAULT_CONNECTION_TIMEOUT.toLong(), TimeUnit.MILLISECONDS
        ).build()

    /**
     * [executeRequest] uses the read and connect timeout settings from WIFIRestClient
     * instance (i.e. `this`) to execute the request.
     *
     * @param request: Request. The Request object to be executed
     *
     * @param responseHandler: ResponseHandler<I>. Transformation function from response data
     *
     * @return A generic type I (whatever came out of responseHandler)
     */
    @Throws(DataProviderException::class)
    override fun <T> executeRequest(
        request: Request, responseHandler: ResponseHandler<T>
    ): T? {
        // Routes the base class's request path through the client with this class's timeouts.
        return executeRequest(httpClient, request, responseHandler)
    }

    /**
     * [executeRequest] executes a request and processes the response body
     * stream upon receiving it
     *
     * @param httpClient: OkHttpClient. The configured HTTP client object used to execute the request
     *
     * @param request: Request. The Request object to be executed
     *
     * @param responseHandler: ResponseHandler<I>. Transformation function from response data
     *
     * @return A generic type I (whatever came out of responseHandler)
     */
    @Throws(DataProviderException::class)
    private fun <T> executeRequest(
        httpClient: OkHttpClient, request: Request, responseHandler: ResponseHandler<T>
    ): T? {
        try {
            // Any exception other than DataProviderException is logged and wrapped with the
            // generic error message. A DataProviderException is logged and rethrown unchanged, so
            // its code from the raw request or from status handling is kept.
            val response = executeRawRequest(httpClient, request)
            return processResponse(response, responseHandler)
        } catch (e: DataProviderException) {
            val errorMessage = context.getString(R.string.networking_exception_generic_error)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw e
        } catch (e: Exception) {
            val errorMessage = context.getString(R.string.networking_exception_generic_error)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw DataProviderException(errorMessage, e)
        }
    }

    /**
     * [executeRawRequest] executes a given request and returns
     * a response object e.g. for specs that don't return
     * properly constructed JSON
     *
     * @param request: Request. Request to be executed
     *
     * @param readTimeout: Int. Read timeout in seconds
     *
     * @return Response e.g. for handling error cases with response body string
     */
    @Throws(DataProviderException::class)
    fun executeRawRequest(request: Request, readTimeout: Int): Response {
        // The read timeout in seconds is compared against the connect timeout in milliseconds.
        // Both the comparison and the new client's units come from this line and the next. A new
        // client is built only when the two numbers differ.
        if (readTimeout != httpClient.connectTimeoutMillis) {
            val newClient = httpClient.newBuilder()
                .readTimeout(readTimeout.toLong(), TimeUnit.SECONDS)
                .build()
            return executeRawRequest(newClient, request)
        }
        return executeRawRequest(httpClient, request)
    }

    /**
     * [executeWIFIRawRequest] executes a given request and returns
     * a response object e.g. for specs that don't return
     * properly constructed JSON
     *
     * @param request: Request. Request to be executed
     *
     * @return Response e.g. for handling error cases with response body string
     */
    @Throws(DataProviderException::class)
    fun executeWIFIRawRequest(request: Request): Response {
        // Uses the single-argument executeRawRequest inherited from RestClient, not the overloads
        // declared here.
        return executeRawRequest(request)
    }

    /**
     * [executeRawRequest] executes a given request and returns
     * a response object e.g. for specs that don't return
     * properly constructed JSON
     *
     * @param httpClient: OkHttpClient. The configured HTTP client object used to execute the request
     *
     * @param request: Request. Request to be executed
     *
     * @return Response e.g. for handling error cases with response body string
     */
    @Throws(DataProviderException::class)
    private fun executeRawRequest(
        httpClient: OkHttpClient,
        request: Request): Response {
        // A new builder is needed because Request is immutable, so headers are added to a copy.
        val requestBuilder = request.newBuilder()

        // Set the Content-Type header explicitly from the request body's content type
        val contentType = request.body?.contentType()
        if (contentType != null) {
            // addHeader appends rather than replaces, so a Content-Type already set on the request
            // is sent twice. The Request built here is thrown away; only the builder changes.
            requestBuilder.addHeader("Content-Type", contentType.toString()).build()
        }
        val userAgent = RestClient.getUserAgent(context, preferenceManager.globalPreferences)
        requestBuilder.addHeader("User-Agent", userAgent)
        requestBuilder.addHeader("RequestSource", "SMARTHUB_ANDROID")

        // In the WiFi app, send the current domain in the non member header
        if (NiscMobileApplication.isWifiApp()
            && serviceProviderContext.currentDomain != null
        ) {
            requestBuilder.addHeader(
                NON_MEMBER_HEADER,
                serviceProviderContext.currentDomain
            )
        }
        val providerPrefs = preferenceManager.providerPreferences
        val authSource = providerPrefs.getString("auth_source", null)
        // When the stored auth_source is null or empty, "CIS" is sent in its place.
        requestBuilder.addHeader(
            "auth_source",
            if (!authSource.isNullOrEmpty()) authSource else "CIS"
        )
        Logger.d(
            WIFIRestClient::class.java,
            "HTTP " + request.method + " " + request.url
        )
        try {
            // Fails fast with no device connectivity. The ConnectException thrown here is caught
            // below and mapped to code 400.
            if (!UtilNetwork.networkConnectionAvailable(context)) {
                val connectException = ConnectException("Connection unavailable")
                throw connectException
            }
            val startMillis = System.currentTimeMillis()
            // Only exceptions thrown by the call are mapped here. HTTP error statuses come back as
            // a normal Response and are handled in processResponse.
            val response: Response =
                httpClient.newCall(requestBuilder.build()).execute()
            Logger.d(
                WIFIRestClient::class.java,
                "Request executed in " + (System.currentTimeMillis() - startMillis).toString() + " ms"
            )
            return response
        } catch (e: FileNotFoundException) {
            // FileNotFoundException and UnknownHostException both map to "server unavailable" with
            // code 401. SocketTimeoutException maps to 402, ConnectException to 400, and anything
            // else to 403. Order matters only if one of these types subclasses another.
            val errorMessage = context.getString(R.string.networking_exception_server_unavailable)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw DataProviderException(errorMessage, e, ResultCode.SERVER_UNAVAILABLE)
        } catch (e: UnknownHostException) {
            val errorMessage = context.getString(R.string.networking_exception_server_unavailable)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw DataProviderException(errorMessage, e, ResultCode.SERVER_UNAVAILABLE)
        } catch (e: SocketTimeoutException) {
            val errorMessage = context.getString(R.string.networking_exception_timeout_exceeded)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw DataProviderException(errorMessage, e, ResultCode.SLOW_CONNECTION)
        } catch (e: ConnectException) {
            val errorMessage = context.getString(R.string.networking_exception_unable_to_connect)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw DataProviderException(errorMessage, e, ResultCode.NO_CONNECTION)
        } catch (e: Exception) {
            val errorMessage = context.getString(R.string.networking_exception_generic_error)
            Logger.i(WIFIRestClient::class.java, errorMessage, e)
            throw DataProviderException(errorMessage, e, ResultCode.SERVER_ERROR)
        }
    }

    /**
     * [processResponse] performs a check on the status code and then
     * processes the response if no exceptions are encountered
     *
     * @param response: response to have the response body stream parsed from
     *
     * @param responseHandler: ResponseHandler<I>. Transformation function from response data
     *
     * @return The transformed type ( instance of generic type I )
     */
    @Throws(DataProviderException::class)
    private fun <T> processResponse(
        response: Response, responseHandler: ResponseHandler<T>?
    ): T? {
        val message = response.message
        val responseBody = response.body
        val responseCode = response.code
        try {
            // A 500 whose status message mentions ConnectException becomes 401 "Connection
            // Refused" without reading the body.
            if (responseCode == 500 && message.contains("ConnectException")) {
                throw DataProviderException("Connection Refused", ResultCode.SERVER_UNAVAILABLE)
            }
            // For any other 500, the body is read line by line, with line breaks dropped, into an
            // error text that starts with the status line. That text is thrown with code 403. If
            // reading fails with IOException, null is returned instead of throwing.
            if (responseCode == 500 && responseBody != null) {
                val inputStreamReader = InputStreamReader(responseBody.byteStream())
                val bufferedReader = BufferedReader(inputStreamReader)
                try {
                    var singleLine: String? = bufferedReader.readLine()
                    val errorBuffer =
                        StringBuilder()
                    errorBuffer.append(
                        context.getString(
                            R.string.networking_exception_http_error_code, responseCode,
                            response.request.url
                        )
                    )
                    errorBuffer.append('\n')
                    while (singleLine != null) {
                        errorBuffer.append(singleLine)
                        singleLine = bufferedReader.readLine()
                    }
                    Logger.d(
                        WIFIRestClient::class.java,
                        "String from response = [$errorBuffer]"
                    )
                    throw DataProviderException(errorBuffer.toString(), ResultCode.SERVER_ERROR)
                } catch (e: IOException) {
                    Logger.e(
                        WIFIRestClient::class.java,
                        "Unable to parse string from response",
                        e
                    )
                } finally {
                    // Closing the outer BufferedReader also closes the inner reader and the
                    // stream. The later close calls and the outer finally are then no-ops.
                    inputStreamReader.close()
                    bufferedReader.close()
                }
                return null
            } else if (responseCode == 552) {
                // 552 from the server means the CPE is offline, reported with code 406.
                throw DataProviderException("The CPE is Offline", ResultCode.CPE_OFFLINE)
            } else if (responseCode == 403) {
                // For 403 a snackbar is shown, and the range check below still throws with code
                // 403. This runs on whatever thread executes the request.
                CustomSnackbar.make(R.string.generic_dialog_msg_invalid_permissions).show()
            }
            // Any status outside 2xx throws here with code 403.
            if (responseCode < 200 || responseCode >= 300) {
                throw DataProviderException(
                    context.getString(
                        R.string.networking_exception_http_error_code, responseCode,
                        response.request.url
                    ), ResultCode.SERVER_ERROR
                )
            }
            // This branch never runs because 418 already threw above.
            if (responseCode == 418) {
                Logger.d(
                    WIFIRestClient::class.java,
                    "Server is a teapot. The response body is confirmed to be short and stout."
                )
            }
            // A null handler means the caller wants no body. The body is still closed in the outer
            // finally.
            if (responseHandler == null) {
                return null
            }
            // OkHttp 4 declares body as non-null on execute() responses, so this branch is
            // defensive.
            if (responseBody == null) {
                return responseHandler.onEmptyResponse()
            }
            val inputStream = responseBody.byteStream()
            val result =
                try {
                    val startMillis =
                        System.currentTimeMillis()
                    val returnCode =
                        responseHandler.onSuccess(inputStream)
                    Logger.d(
                        WIFIRestClient::class.java,
                        "Processed response stream in " + (System.currentTimeMillis() - startMillis).toString() + " ms"
                    )
                    returnCode
                } catch (e: Exception) {
                    Logger.i(
                        WIFIRestClient::class.java,
                        "Encountered error parsing JSON",
                        e
                    )
                    throw DataProviderException(
                        "Encountered error parsing JSON",
                        e, ResultCode.SERVER_ERROR
                    )
                } finally {
                    // The stream is closed here, and the body again in the outer finally. Both
                    // calls close quietly, so the double close is harmless.
                    Closeables.closeQuietly(inputStream)
                }
            return result
        } finally {
            Closeables.closeQuietly(responseBody)
        }
    }
}
