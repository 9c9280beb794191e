package coop.nisc.android.core.dependencyinjection.provider

import java.io.IOException
import javax.inject.Inject
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.Response
import okio.BufferedSink
import okio.GzipSink
import okio.buffer

/**
 * Plain Http client whose request bodies are sent gzip-compressed.
 */
class OkHttpClientProvider @Inject constructor() : Provider<OkHttpClient> {

    override fun get(): OkHttpClient {
        return OkHttpClient.Builder()
            .addNetworkInterceptor(GzipRequestInterceptor())
            .build()
    }

    /**
     * Compresses every request body with gzip and marks it with "Content-Encoding: gzip". Requests
     * without a body, or whose body already carries a content encoding, are sent unchanged.
     */
    class GzipRequestInterceptor : Interceptor {

        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val body = originalRequest.body
            if (body == null || originalRequest.header(CONTENT_ENCODING) != null) {
                return chain.proceed(originalRequest)
            }

            val compressedRequest = originalRequest.newBuilder()
                .header(CONTENT_ENCODING, GZIP)
                .method(originalRequest.method, gzip(body))
                .build()
            return chain.proceed(compressedRequest)
        }

        private fun gzip(body: RequestBody): RequestBody = object : RequestBody() {
            override fun contentType(): MediaType? = body.contentType()

            // The compressed length is not known in advance.
            override fun contentLength(): Long = -1

            @Throws(IOException::class)
            override fun writeTo(sink: BufferedSink) {
                val gzipSink = GzipSink(sink).buffer()
                body.writeTo(gzipSink)
                gzipSink.close()
            }
        }

        private companion object {
            const val CONTENT_ENCODING = "Content-Encoding"
            const val GZIP = "gzip"
        }
    }
}
