/*
 * Measures Wi-Fi throughput in two ways: on the device, by timing an HTTP download of a sized
 * image and a multipart upload of random bytes against a deadline, and at the home equipment, by
 * posting a speed-test task to the wifi service and reading its result. The device methods return
 * megabits per second rounded to two places, or null for a zero, negative or failed measurement,
 * and rethrow only a no-connection error. The home methods return true while the service still
 * reports a pending task, after waiting its poll interval and handing the task id to the poll
 * manager. Once a final result arrives, they publish the rounded speed to the speed test manager's
 * holder for that cpeId and return false.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Mockable
import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.log.impl.Logger
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.PollAction
import coop.nisc.android.core.smarthubwifi.pojo.SpeedPollResponse
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import coop.nisc.android.core.smarthubwifi.server.WIFISpeedTestManager
import coop.nisc.android.core.viewmodel.LoadableResource

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.HttpURLConnection

import javax.inject.Inject
import javax.inject.Provider

import kotlin.random.Random

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response

@Mockable
open class WIFIWebServiceSpeedTestProvider @Inject constructor(@Secured private val wifiRestClientProvider: Provider<WIFIRestClient>,
                                                   private val parser: Parser,
                                                   private val pollManager: WIFIPollManager,
                                                   private val urlProvider: UrlProvider,
                                                  internal val speedTestManager: WIFISpeedTestManager
) : WIFISpeedTestProvider {

    /**
     * Each entry is used as both width and height in the download URL, so a higher index asks for
     * a larger file.
     */
    private val FILE_DIMENSIONS = arrayOf(350, 500, 750, 1000, 1500, 2000, 2500, 3000, 3500, 4000)

    private val BASE_DOWNLOAD_URL = "http://speedtest.example/"

    private val UPLOAD_URL = "http://speedtest.example/upload.php"

    private val UPLOAD_FILE_NAME = "randUploadTestFile.dat"

    /**
     * Downloads the file for currentFileIndex and reports how fast bytes arrived before
     * downloadEndTime, a wall-clock timestamp in milliseconds.
     */
    override suspend fun getDeviceDownloadRateForFile(currentFileIndex: Int, downloadEndTime: Long): Double? {
        // An out-of-range index is clamped to the last entry: with ten entries, index 12 becomes
        // 9, which requests the 4000 image.
        val sizeIndex: Int = if (currentFileIndex >= FILE_DIMENSIONS.size) FILE_DIMENSIONS.size - 1 else currentFileIndex
        val urlString = buildUrlForFileDimension(FILE_DIMENSIONS[sizeIndex])

        val request = Request.Builder().url(urlString).get().build()

        var inputStream: InputStream? = null
        val out = ByteArrayOutputStream()

        try {
            val response: Response = wifiRestClientProvider.get().executeWIFIRawRequest(request)
            // The start time is taken after the response is returned, so the time to get the
            // response is left out of the rate.
            val startTime = System.currentTimeMillis()

            val body = response.body
            // A missing body is thrown as NO_CONNECTION, which the catch below rethrows instead of
            // turning into null.
            if (body == null) {
                Logger.e(WIFIWebServiceSpeedTestProvider::class.java, "Received an empty response when trying to download file")
                throw DataProviderException("Received an empty response when trying to download file", ResultCode.NO_CONNECTION)
            }

            val responseCode = response.code
            // Only 2xx codes are accepted; anything else is thrown as SERVER_ERROR, which the
            // catch turns into null.
            if (responseCode< HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                throw DataProviderException("Bad Response code", ResultCode.SERVER_ERROR)
            }

            inputStream = body.byteStream()

            var totalDownloadedBytes = 0
            var bytesRead: Int
            val buffer = ByteArray(1024)

            bytesRead = inputStream!!.read(buffer) ?: -1

            // Reading goes on in 1024-byte chunks until the stream ends or the deadline passes; if
            // the first read is empty or the deadline has already passed, nothing is counted.
            if (bytesRead > 0 && System.currentTimeMillis() < downloadEndTime) {
                do {
                    out.write(buffer, 0, bytesRead)
                    totalDownloadedBytes += bytesRead

                    bytesRead = inputStream.read(buffer) ?: -1
                } while (bytesRead > 0 && System.currentTimeMillis() < downloadEndTime)
            }

            // Elapsed time runs from startTime to the deadline passed in, not to the moment
            // reading stopped.
            val deviceDownloadRate = getRateInMbps(totalDownloadedBytes, startTime, downloadEndTime)

            // A total of zero bytes, or a deadline already behind startTime, gives a rate of zero
            // or less, which is reported as null.
            return if (deviceDownloadRate > 0.0) deviceDownloadRate else null

        } catch (de: DataProviderException) {
            // A connection failure is rethrown with a fresh message, while other provider errors
            // yield null.
            return if (de.resultCode == ResultCode.NO_CONNECTION) {
                Logger.e(WIFIWebServiceSpeedTestProvider::class.java, "No connection when trying to download file")
                throw DataProviderException("No Connection.", ResultCode.NO_CONNECTION)
            } else null
        } catch (e: Exception) {
            return null
        } finally {
            // Both streams are closed on every path, including when the no-connection exception is
            // rethrown.
            inputStream?.close()
            out.close()
        }
    }

    /**
     * Sends fileSize random bytes as the multipart part "upfile" and times the whole request.
     */
    override suspend fun getDeviceUploadRateForFile(fileSize: Int, uploadEndTime: Long): Double? {

        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("upfile", UPLOAD_FILE_NAME,
                Random.nextBytes(fileSize).toRequestBody("text/plain".toMediaType()))
            .build()

        val request = Request.Builder().url(UPLOAD_URL).post(body).build()

        try {
            val uploadStartTime = System.currentTimeMillis()

            // The milliseconds left before the deadline are passed with the request; the Int cast
            // assumes the gap fits in an Int.
            val currentUploadTime = (uploadEndTime - uploadStartTime).toInt()
            val response = wifiRestClientProvider.get().executeRawRequest(request, currentUploadTime)

            // This measured end time shadows the deadline parameter, so the upload rate uses the
            // real elapsed time.
            val uploadEndTime = System.currentTimeMillis()
            val uploadBody = response.body
            if (uploadBody == null) {
                Logger.e(WIFIWebServiceSpeedTestProvider::class.java, "Received an empty response when trying to upload file")
                throw DataProviderException("Received an empty response when trying to upload file", ResultCode.NO_CONNECTION)
            }

            val responseCode = response.code
            if (responseCode< HttpURLConnection.HTTP_OK || responseCode >= HttpURLConnection.HTTP_MULT_CHOICE) {
                throw DataProviderException("Bad Response code", ResultCode.SERVER_ERROR)
            }

            // For example, 1,048,576 bytes over 2000 ms gives 1 MB × 8 / 2 s = 4.0 Mbps.
            val deviceUploadRate = getRateInMbps(fileSize, uploadStartTime, uploadEndTime)
            return if(deviceUploadRate > 0.0) deviceUploadRate else null

        } catch (e: DataProviderException) {

            // Errors are mapped the same way as in the download: no connection is rethrown, and
            // other provider errors and any other exception become null.
            return if (e.resultCode == ResultCode.NO_CONNECTION) {
                Logger.e(WIFIWebServiceSpeedTestProvider::class.java, "No connection when trying to upload file")
                throw DataProviderException("No Connection.", ResultCode.NO_CONNECTION)
            }else null
        } catch (e: Exception) {
            return null
        }
    }

    /**
     * Posts an empty body to the device task endpoint for this cpeId and reads the parsed
     * SpeedPollResponse.
     */
    override suspend fun startHomeDownloadSpeedPolling(cpeId: String): Boolean {
        val pollURL = urlProvider.wifiService + "deviceTask/" + cpeId + "/downloadTest"

        val responseType = object : TypeToken<SpeedPollResponse>() {}
        val responseHandler = SimpleResponseHandler(responseType, parser, null)
        val pollResponse = wifiRestClientProvider.get()

            .post(pollURL, "", responseHandler)

        //check to see if we are still reporting results
        pollResponse.taskResultInfo?.let { taskResultInfo ->
            delay(taskResultInfo.pollIntervalMs)
            // A present taskResultInfo means the test is still running: after the service's
            // interval, the poll manager is asked to check the task again under the DOWNLOAD
            // action.
            pollManager.poll(cpeId, PollAction.DOWNLOAD, taskResultInfo.taskId)

            return true
        }
        //otherwise we have a final response, so get the speed
        val downloadSpeed = pollResponse.responseObject?.resultData?.downloadSpeed?.toDouble() ?: 0.0
        //round it to two decimal places
        val roundedDownloadSpeed = BigDecimal(downloadSpeed).setScale(2, RoundingMode.HALF_UP)

        // The holder's value is assigned on the main dispatcher; if the manager has no holder for
        // this cpeId, nothing is set. A missing speed is published as 0.0, and HALF_UP rounding to
        // two places turns 93.456 into 93.46.
        withContext(Dispatchers.Main) {
            speedTestManager.getHomeDownloadSpeed(cpeId)?.value = LoadableResource.success(roundedDownloadSpeed.toDouble())
        }
        // False tells the caller that a final result was published and no further polling is
        // pending.
        return false
    }


    /**
     * Mirrors the download polling against the uploadTest endpoint, reading uploadSpeed and
     * publishing to the upload holder.
     */
    override suspend fun startHomeUploadSpeedPolling(cpeId: String): Boolean {
        val pollURL = urlProvider.wifiService + "deviceTask/" + cpeId + "/uploadTest"

        val responseType = object : TypeToken<SpeedPollResponse>() {}
        val responseHandler = SimpleResponseHandler(responseType, parser, null)

        val pollResponse = wifiRestClientProvider.get()
            .post(pollURL, "", responseHandler)

        //check to see if we are still reporting results
        pollResponse.taskResultInfo?.let { taskResultInfo ->
            delay(taskResultInfo.pollIntervalMs)
            // Still pending: wait the given interval, then poll again under the UPLOAD action and
            // return true.
            pollManager.poll(cpeId, PollAction.UPLOAD, taskResultInfo.taskId)

            return true
        }
        //otherwise we have a final response, so get the speed
        val uploadSpeed = pollResponse.responseObject?.resultData?.uploadSpeed?.toDouble() ?: 0.0
        //round it to two decimal places
        val roundedUploadSpeed = BigDecimal(uploadSpeed).setScale(2, RoundingMode.HALF_UP)

        // The final speed, 0.0 if absent, is rounded to two places and published on the main
        // dispatcher.
        withContext(Dispatchers.Main) {
            speedTestManager.getHomeUploadSpeed(cpeId)?.value = LoadableResource.success(roundedUploadSpeed.toDouble())
        }
        return false
    }

    /**
     * Builds the URL to download the randomly generated file of the given dimension from
     * @param fileDimen Width and height of the image file, usually an entry of FILE_DIMENSIONS
     * @return The URL string that has the dimensions embedded so we can hit the correct filesize
     */
    private fun buildUrlForFileDimension(fileDimen: Int): String{
        // For 1000 this yields the base URL followed by random1000x1000.jpg.
        return "$BASE_DOWNLOAD_URL$RANDOM_IMAGE_URL$fileDimen${IMAGE_URL_DIMENSIONS}$fileDimen$IMAGE_JPG"
    }

    /**
     * Gets the Mbps rate at which the file was uploaded or downloaded
     * @param fileSize bytes uploaded or downloaded
     * @param startTime timestamp when the file operation began
     * @param endTime timestamp when the file operation ended
     * @return results in Mbps
     */
    private fun getRateInMbps(fileSize: Int, startTime: Long, endTime: Long):Double {
        // Bytes are divided by 1024 twice, times 8, over the elapsed seconds; zero elapsed time
        // gives an infinite double, and the BigDecimal constructor then throws
        // NumberFormatException, which callers catch as a generic exception and return null.
        val mbps = BigDecimal(fileSize.toDouble()/1024.0/1024.0 * 8 / ((endTime-startTime).toDouble()/1000))
        return mbps.setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * These pieces are joined in buildUrlForFileDimension to form the image file name.
     */
    companion object {
        private const val RANDOM_IMAGE_URL = "random"
        private const val IMAGE_URL_DIMENSIONS = "x"
        private const val IMAGE_JPG = ".jpg"
    }



}
