/*
 * Runs a background Wi-Fi speed test for one device ID, chosen by the set of tasks passed in the
 * work intent. The device download and upload tests run one after the other inside the job. Each
 * one times fixed-length segments, grows the download file index or the upload size until a
 * segment gets slower, and then averages the later segments. The home download and home upload
 * tests start polling through the provider and get their results from observers registered on the
 * poll manager's poll data. Each step finishes by handing off to the next task, or by calling
 * markSpeedTestComplete. Results and loading states go to the speed test manager on the main
 * dispatcher.
 */
package coop.nisc.android.core.smarthubwifi.server

import android.content.Context
import android.content.Intent
import androidx.core.app.JobIntentService
import coop.nisc.android.core.extensions.getApplicationScope
import coop.nisc.android.core.intent.JobCode
import coop.nisc.android.core.intent.ResultCode
import coop.nisc.android.core.pojo.exceptions.PollLimitException
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.server.service.CoroutineJobIntentService
import coop.nisc.android.core.smarthubwifi.pojo.SpeedPollResponse
import coop.nisc.android.core.smarthubwifi.pojo.SpeedTestTask
import coop.nisc.android.core.smarthubwifi.server.provider.WIFISpeedTestProvider
import coop.nisc.android.core.viewmodel.LoadableResource
import coop.nisc.android.core.viewmodel.LoadableResourceObserver
import java.math.BigDecimal
import java.math.RoundingMode
import java.util.concurrent.CancellationException
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WIFISpeedTestService: CoroutineJobIntentService() {

    companion object {
        /**
         * Both durations are in milliseconds because they are added to System.currentTimeMillis().
         * At these values a device test runs about eight 2-second segments.
         */
        private const val TEST_TIME = 16000
        private const val SEGMENT_TIME = 2000
        /**
         * This is the starting upload size passed to getDeviceUploadRateForFile.
         * resetUploadTestValues restores it before each upload test.
         */
        private const val ORIGINAL_CHUNK_SIZE = 65535
        fun enqueueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, WIFISpeedTestService::class.java, JobCode.SPEED_TEST, work)
        }
        fun cancelWork() {
            CoroutineJobIntentService.Manager.cancel(JobCode.SPEED_TEST)
        }
    }

    /**
     * The phase state of the device tests is kept in fields so the two loop methods and their
     * segment helpers share it. The reset methods must run before each test.
     */
    private var previousAverageDownloadRate = 0.0
    private var currentFileDimenIndex = 0
    private var previousAverageUploadRate = 0.0

    @Inject
    lateinit var speedTestProvider: WIFISpeedTestProvider
    @Inject
    lateinit var speedTestManager: WIFISpeedTestManager
    @Inject
    lateinit var pollManager: WIFIPollManager
    private lateinit var speedTestTasks: HashSet<SpeedTestTask>
    override val jobCode: Int = JobCode.SPEED_TEST

    /**
     * Lazy creation gives one observer instance, so the removeObserver calls detach the same
     * object that observeForever attached.
     */
    internal val downloadObserver by lazy {
        getLazyDownloadObserver()
    }

    internal val uploadObserver by lazy {
        getLazyUploadObserver()
    }

    private var downloadKeepIncreasing = true
    private val segmentDownloadRates = HashSet<Double>()
    /**
     * This holds the per-segment averages collected after the growth phase ends. Once it is
     * non-empty, each new sample in runDownloadSegment is blended with it.
     */
    internal val avgDownloadRates = HashSet<Double>()

    private var uploadFileSize = ORIGINAL_CHUNK_SIZE
    private var uploadKeepIncreasing = true
    private val segmentUploadRates = HashSet<Double>()
    internal val avgUploadRates = HashSet<Double>()

    /**
     * The empty default covers an intent that has no "cpeId" extra.
     */
    internal var cpeId = ""

    override suspend fun doWork(work: Intent) {
        cpeId = work.getStringExtra("cpeId") ?: ""
        speedTestTasks = work.getSerializableExtra("speedTestTasks") as HashSet<SpeedTestTask>
        runSpeedTest()
    }

    private suspend fun runSpeedTest() {
        // The poll manager is cleared before any task runs.
        pollManager.clear()
        // The device download and upload tests are awaited in turn inside this job.
        if (speedTestTasks.contains(SpeedTestTask.DEVICE_DOWNLOAD)) getDeviceDownloadSpeed()
        if (speedTestTasks.contains(SpeedTestTask.DEVICE_UPLOAD)) getDeviceUploadSpeed()
        // When HOME_DOWNLOAD is present, HOME_UPLOAD is not started here. It runs later through
        // handleHomeDownloadComplete once the download finishes.
        when {
            speedTestTasks.contains(SpeedTestTask.HOME_DOWNLOAD) -> getHomeDownloadSpeed()
            speedTestTasks.contains(SpeedTestTask.HOME_UPLOAD) -> getHomeUploadSpeed()
            else -> withContext(Dispatchers.Main) {
                speedTestManager.markSpeedTestComplete(cpeId)
            }
        }
    }

    private suspend fun getDeviceDownloadSpeed() {
        withContext(Dispatchers.Main) {
            speedTestManager.getDeviceDownloadSpeed(cpeId)?.value = LoadableResource.loading()
        }
        resetDownloadTestValues()
        runDeviceDownloadTest()
    }

    private suspend fun getDeviceUploadSpeed() {
        withContext(Dispatchers.Main) {
            speedTestManager.getDeviceUploadSpeed(cpeId)?.value = LoadableResource.loading()
        }
        resetUploadTestValues()
        runDeviceUploadTest()
    }

    private suspend fun getHomeDownloadSpeed() {
        withContext(Dispatchers.Main) {
            // The observer is attached before polling starts, so any poll result published
            // afterwards reaches it.
            pollManager.getPollData(cpeId).observeForever(downloadObserver)
            speedTestManager.getHomeDownloadSpeed(cpeId)?.value = LoadableResource.loading()
        }
        try {
            // When this returns true, the method returns right away, and the download observer
            // continues the chain when poll data arrives.
            val pollingStarted = speedTestProvider.startHomeDownloadSpeedPolling(cpeId)
            // If polling did not start, the result is reported as 0.0 and the chain moves on to
            // the upload step or to completion.
            if (!pollingStarted) {
                withContext(Dispatchers.Main) {
                    pollManager.getPollData(cpeId).removeObserver(downloadObserver)
                    speedTestManager.getHomeDownloadSpeed(cpeId)?.value = LoadableResource.success(0.0)
                }
                handleHomeDownloadComplete()
            }
        } catch (error: Exception) {
            handleHomeDownloadError(cpeId, error)
        }
    }

    /**
     * The outcome depends on the error. An offline device clears the poll data, reports the error
     * and cancels the job. A poll limit reports and cancels without clearing the poll data. Any
     * other error records 0.0 and continues the chain.
     */
    internal suspend fun handleHomeDownloadError(cpeId: String, error: Throwable) {
        when {
            error is DataProviderException && error.resultCode == ResultCode.CPE_OFFLINE -> {
                withContext(Dispatchers.Main) {
                    pollManager.getPollData(cpeId).removeObserver(downloadObserver)
                    pollManager.getPollData(cpeId).value = null
                    handleError(error)
                }
            }
            error is PollLimitException -> {
                withContext(Dispatchers.Main) {
                    pollManager.getPollData(cpeId).removeObserver(downloadObserver)
                    handleError(error)
                }
            }
            else -> {
                // NonCancellable lets the observer removal and the 0.0 result run even when the
                // error is a cancellation. The cancellation is then rethrown before the chain goes
                // on.
                withContext(NonCancellable + Dispatchers.Main) {
                    pollManager.getPollData(cpeId).removeObserver(downloadObserver)
                    speedTestManager.getHomeDownloadSpeed(cpeId)?.value = LoadableResource.success(0.0)
                }
                if (error is CancellationException) {
                    throw error
                }
                handleHomeDownloadComplete()
            }
        }
    }

    private suspend fun getHomeUploadSpeed() {
        withContext(Dispatchers.Main) {
            pollManager.getPollData(cpeId).observeForever(uploadObserver)
            speedTestManager.getHomeUploadSpeed(cpeId)?.value = LoadableResource.loading()
        }
        try {
            // On success this returns, and the upload observer records the speed and marks the
            // test complete.
            val pollingStarted = speedTestProvider.startHomeUploadSpeedPolling(cpeId)
            if (!pollingStarted) {
                withContext(Dispatchers.Main) {
                    pollManager.getPollData(cpeId).removeObserver(uploadObserver)
                    speedTestManager.getHomeUploadSpeed(cpeId)?.value = LoadableResource.success(0.0)
                    speedTestManager.markSpeedTestComplete(cpeId)
                }
            }
        } catch (error: Exception) {
            handleHomeUploadError(cpeId, error)
            // handleHomeUploadError runs first under NonCancellable, so the observer is removed
            // even on cancellation. After that, the cancellation still propagates.
            if (error is CancellationException) {
                throw error
            }
        }
    }

    internal suspend fun handleHomeUploadError(cpeId: String, error: Throwable) {
        withContext(NonCancellable + Dispatchers.Main) {
            pollManager.getPollData(cpeId).removeObserver(uploadObserver)
            pollManager.getPollData(cpeId).value = null
            // Only an offline device or a poll limit goes to handleError, which cancels the job.
            // Other errors record 0.0 and complete the test normally.
            if ((error is DataProviderException && error.resultCode == ResultCode.CPE_OFFLINE) || error is PollLimitException) {
                handleError(error)
            } else {
                speedTestManager.getHomeUploadSpeed(cpeId)?.value = LoadableResource.success(0.0)
                speedTestManager.markSpeedTestComplete(cpeId)
            }
        }
    }

    private fun resetDownloadTestValues() {
        previousAverageDownloadRate = 0.0
        currentFileDimenIndex = 0
        downloadKeepIncreasing = true
        segmentDownloadRates.clear()
        avgDownloadRates.clear()
    }

    /**
     * The growth phase raises currentFileDimenIndex while each segment average is at least the
     * previous one. On the first drop it steps back one index, saves the best average and stops
     * growing. Every later segment is added to avgDownloadRates.
     */
    private suspend fun runDeviceDownloadTest() {
        val endTime = System.currentTimeMillis() + TEST_TIME

        do {
            val segmentAvgDownloadRate = runDownloadSegment()

            if (downloadKeepIncreasing) {
                if (previousAverageDownloadRate > segmentAvgDownloadRate) {
                    // The index then stays fixed at the last size that had not slowed down, for
                    // the rest of the test.
                    currentFileDimenIndex--
                    downloadKeepIncreasing = false
                    avgDownloadRates.add(previousAverageDownloadRate)
                } else {
                    previousAverageDownloadRate = segmentAvgDownloadRate
                    currentFileDimenIndex++
                }
            } else {
                avgDownloadRates.add(segmentAvgDownloadRate)
            }
        } while (System.currentTimeMillis() < endTime)

        // If the speed never dropped within the test time, nothing was collected, so the best
        // growth-phase average becomes the result.
        if (avgDownloadRates.isEmpty()) {
            avgDownloadRates.add(previousAverageDownloadRate)
        }
        withContext(Dispatchers.Main) {
            speedTestManager.getDeviceDownloadSpeed(cpeId)?.value =
                LoadableResource.success(getRoundedAverage(avgDownloadRates))
        }
    }

    /**
     * Samples are taken until the segment's deadline, which is also passed to the provider. A null
     * rate is skipped.
     */
    private suspend fun runDownloadSegment(): Double {
        val segmentDownloadRates = arrayListOf<Double>()
        val segmentEndTime = System.currentTimeMillis() + SEGMENT_TIME

        do {
            try {
                speedTestProvider.getDeviceDownloadRateForFile(currentFileDimenIndex, segmentEndTime)
            } catch (error: Exception) {
                // Any provider error ends the segment with 0.0. During the growth phase, a 0.0
                // below a positive previous average stops the growth.
                return 0.0
            }?.let { rate ->
                segmentDownloadRates.add(
                    if (avgDownloadRates.isNotEmpty()) {
                        // After the growth phase, each sample is smoothed toward the averages
                        // collected so far.
                        addPreviousRatesToAverage(rate, avgDownloadRates)
                    } else {
                        rate
                    },
                )
            }
        } while (System.currentTimeMillis() < segmentEndTime)

        return getSegmentRateAverage(segmentDownloadRates)
    }

    private fun resetUploadTestValues() {
        previousAverageUploadRate = 0.0
        uploadFileSize = ORIGINAL_CHUNK_SIZE
        uploadKeepIncreasing = true
        segmentUploadRates.clear()
        avgUploadRates.clear()
    }

    /**
     * This mirrors runDeviceDownloadTest but changes the upload size. The size doubles while rates
     * hold up, then drops by a quarter on the first slowdown. For example, 65535 becomes 131070,
     * and a slowdown then gives 131070 - 131070 / 4 = 131070 - 32767 = 98303 with integer
     * division.
     */
    private suspend fun runDeviceUploadTest() {
        val endTime = System.currentTimeMillis() + TEST_TIME

        do {
            val segmentAvgUploadRate = runUploadSegment()

            if (uploadKeepIncreasing) {
                if (previousAverageUploadRate > segmentAvgUploadRate) {
                    uploadKeepIncreasing = false
                    uploadFileSize -= uploadFileSize / 4
                } else {
                    previousAverageUploadRate = segmentAvgUploadRate
                    uploadFileSize *= 2
                }
            } else {
                avgUploadRates.add(segmentAvgUploadRate)
            }
        } while (System.currentTimeMillis() < endTime)

        // This falls back to the best growth-phase average when no segment was collected after a
        // slowdown.
        if (avgUploadRates.isEmpty()) {
            avgUploadRates.add(previousAverageUploadRate)
        }
        withContext(Dispatchers.Main) {
            speedTestManager.getDeviceUploadSpeed(cpeId)?.value =
                LoadableResource.success(getRoundedAverage(avgUploadRates))
        }
    }

    private suspend fun runUploadSegment(): Double {
        val segmentUploadRatesList = arrayListOf<Double>()
        val segmentEndTime = System.currentTimeMillis() + SEGMENT_TIME

        do {
            try {
                speedTestProvider.getDeviceUploadRateForFile(uploadFileSize, segmentEndTime)
            } catch (error: Exception) {
                // A failed upload ends the segment with 0.0, as on the download side.
                return 0.0
            }?.let { rate ->
                segmentUploadRatesList.add(
                    if (avgUploadRates.isNotEmpty()) {
                        addPreviousRatesToAverage(rate, avgUploadRates)
                    } else {
                        rate
                    },
                )
            }
        } while (System.currentTimeMillis() < segmentEndTime)

        return getSegmentRateAverage(segmentUploadRatesList)
    }

    // Averages the fastest half of the measured rates.
    private fun getSegmentRateAverage(segmentDownloadRates: ArrayList<Double>): Double {
        // The sort is descending, so the first arrayLimit entries are the largest.
        if (segmentDownloadRates.isEmpty()) return 0.0
        if (segmentDownloadRates.size > 1) segmentDownloadRates.sortByDescending { it }
        // Math.round rounds half up. For example, 5 samples give round(2.5) = 3 averaged, and a
        // single sample gives round(0.5) = 1, so arrayLimit is never 0 for a non-empty list.
        val arrayLimit = Math.round(segmentDownloadRates.size.toDouble() / 2.0).toInt()
        var segmentDownloadRate = 0.0
        for (i in 0 until arrayLimit)
            segmentDownloadRate += segmentDownloadRates[i]

        segmentDownloadRate /= arrayLimit
        // BigDecimal(Double) keeps the double's exact binary value, and HALF_UP then rounds it to
        // two decimals.
        return BigDecimal(segmentDownloadRate).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * The result is the mean of the earlier averages plus the new rate. For example, the set
     * {10.0, 20.0} with rate 30.0 gives 60.0 / 3 = 20.0.
     */
    private fun addPreviousRatesToAverage(segmentAvgRate: Double, avgRateSet: HashSet<Double>): Double {
        if (avgRateSet.isEmpty()) return segmentAvgRate

        var prevTotal = 0.0
        avgRateSet.forEach { avgRate ->
            prevTotal += avgRate
        }

        val currentTotal = prevTotal + segmentAvgRate
        val totalNumTests = (avgRateSet.size + 1).toDouble()
        val roundedOutput = BigDecimal(currentTotal / totalNumTests).setScale(2, RoundingMode.HALF_UP).toDouble()
        return roundedOutput
    }

    /**
     * An empty set gives 0.0. Otherwise the mean is rounded to two decimals; for example, {10.0,
     * 12.5} gives 11.25.
     */
    internal fun getRoundedAverage(set: HashSet<Double>): Double {
        if (set.isEmpty()) return 0.0
        return BigDecimal(set.average()).setScale(2, RoundingMode.HALF_UP).toDouble()
    }

    /**
     * After reporting the error to the manager, this cancels every queued SPEED_TEST job through
     * the shared job code.
     */
    private fun handleError(error: Throwable) {
        speedTestManager.handleError(cpeId, error)
        cancelWork()
    }

    /**
     * This is the single continuation point after the home download, whether it succeeded, could
     * not start or failed with a non-fatal error.
     */
    internal suspend fun handleHomeDownloadComplete() {
        when {
            speedTestTasks.contains(SpeedTestTask.HOME_UPLOAD) -> getHomeUploadSpeed()
            else -> withContext(Dispatchers.Main) {
                speedTestManager.markSpeedTestComplete(cpeId)
            }
        }
    }

    /**
     * Each callback first detaches the observer and nulls the poll data, so a stale value cannot
     * trigger it again.
     */
    private fun getLazyDownloadObserver(): LoadableResourceObserver<Any> {
        return LoadableResourceObserver(
            onSuccess = { result ->
                val pollData = pollManager.getPollData(cpeId)
                pollData.removeObserver(downloadObserver)
                pollData.value = null
                val pollResponse = result as? SpeedPollResponse
                val downloadSpeed = pollResponse?.responseObject?.resultData?.downloadSpeed
                val roundedDownloadSpeed = BigDecimal(downloadSpeed?.toDouble() ?: 0.0).setScale(2, RoundingMode.HALF_UP).toDouble()
                speedTestManager.getHomeDownloadSpeed(cpeId)?.value = LoadableResource.success(roundedDownloadSpeed)
                getApplicationScope().launch(Dispatchers.IO) {
                    // The observer callback cannot suspend, so the next step runs in the
                    // application scope on the IO dispatcher instead of in this job.
                    handleHomeDownloadComplete()
                }
            },
            onError = { error ->
                val pollData = pollManager.getPollData(cpeId)
                pollData.removeObserver(downloadObserver)
                pollData.value = null
                getApplicationScope().launch {
                    // A null error is ignored, and the chain then stays where it is.
                    error?.let { handleHomeDownloadError(cpeId, it) }
                }
            },
            onLoading = { },
        )
    }

    /**
     * A missing or non-SpeedPollResponse result is recorded as 0.0. This observer ends the whole
     * test directly, because upload is the last task.
     */
    private fun getLazyUploadObserver(): LoadableResourceObserver<Any> {
        return LoadableResourceObserver(
            onSuccess = { result ->
                val pollData = pollManager.getPollData(cpeId)
                pollData.removeObserver(uploadObserver)
                pollData.value = null
                val pollResponse = result as? SpeedPollResponse
                val uploadSpeed = pollResponse?.responseObject?.resultData?.uploadSpeed
                val roundedUploadSpeed = BigDecimal(uploadSpeed?.toDouble() ?: 0.0).setScale(2, RoundingMode.HALF_UP).toDouble()
                speedTestManager.getHomeUploadSpeed(cpeId)?.value = LoadableResource.success(roundedUploadSpeed)
                speedTestManager.markSpeedTestComplete(cpeId)
            },
            onError = { error ->
                val pollData = pollManager.getPollData(cpeId)
                pollData.removeObserver(uploadObserver)
                pollData.value = null
                getApplicationScope().launch {
                    // This goes through handleHomeUploadError, which clears the poll data again
                    // and either reports the error or records 0.0.
                    error?.let { handleHomeUploadError(cpeId, it) }
                }
            },
            onLoading = { },
        )
    }
}
