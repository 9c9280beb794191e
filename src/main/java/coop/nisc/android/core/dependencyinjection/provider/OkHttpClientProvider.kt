/*
 * Hands out the OkHttpClient built by BasicOkHttpClientProvider, delegating each get call to it.
 * The file also defines a gzip interceptor for outgoing requests. That interceptor passes a
 * request on untouched when it has no body or already names a content encoding. Otherwise it
 * writes the body through a gzip sink into an in-memory buffer, then rebuilds the request with the
 * compressed body, a gzip Content-Encoding header and a Content-Length equal to the compressed
 * size.
 */
package coop.nisc.android.core.dependencyinjection.provider

import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import okio.GzipSink
import okio.buffer

/**
 * The app's Http client. DefaultModule binds OkHttpClient both to this provider and to
 * [BasicOkHttpClientProvider], and which of the two bindings Toothpick keeps depends on the order of
 * its binding set, so this one hands out the same client: the basic one, whose cookie jar RestClient
 * reads.
 */
class OkHttpClientProvider @Inject constructor(
    private val basicOkHttpClientProvider: BasicOkHttpClientProvider
) : Provider<OkHttpClient> {

    override fun get(): OkHttpClient = basicOkHttpClientProvider.get()

    /**
     * Compresses every request body with gzip and marks it with "Content-Encoding: gzip". Requests
     * without a body, or whose body already carries a content encoding, are sent unchanged.
     */
    class GzipRequestInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val body = originalRequest.body
            // Checking for an existing Content-Encoding keeps a body that is already encoded from
            // being compressed a second time.
            if (body == null || originalRequest.header(CONTENT_ENCODING) != null) {
                return chain.proceed(originalRequest)
            }

            val compressedBody = gzip(body)
            // The Content-Length is replaced with the compressed size because the original length
            // would no longer match the bytes sent.
            val compressedRequest = originalRequest.newBuilder()
                .header(CONTENT_ENCODING, GZIP)
                .header(CONTENT_LENGTH, compressedBody.contentLength().toString())
                .method(originalRequest.method, compressedBody)
                .build()
            return chain.proceed(compressedRequest)
        }

        /**
         * Runs as a network interceptor, after OkHttp has set the body's length, so the body is
         * compressed up front and sent with its compressed length.
         */
        private fun gzip(body: RequestBody): RequestBody {
            val buffer = Buffer()
            // The use block closes the gzip sink, which writes the gzip trailer into the buffer;
            // reading the buffer before the close would yield an incomplete stream.
            GzipSink(buffer).buffer().use { body.writeTo(it) }
            // The original content type is kept, so the media type still describes the data once
            // it is decompressed.
            return buffer.readByteString().toRequestBody(body.contentType())
        }

        private companion object {
            const val CONTENT_ENCODING = "Content-Encoding"
            const val GZIP = "gzip"
            const val CONTENT_LENGTH = "Content-Length"
        }
    }
}
