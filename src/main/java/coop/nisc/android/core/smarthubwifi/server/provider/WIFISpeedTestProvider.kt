/*
 * Declares suspending speed-test calls. Two start home download or upload polling for a device,
 * and two compute a per-file device transfer rate that may be null.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.server.response.DataProviderException

import java.io.IOException

interface WIFISpeedTestProvider
{
    @Throws(DataProviderException::class)
    suspend fun startHomeDownloadSpeedPolling (cpeId: String): Boolean
    suspend fun startHomeUploadSpeedPolling (cpeId: String): Boolean
    // Only the download-rate call declares IOException, and only the home download start declares
    // DataProviderException.
    @Throws(IOException::class)
    suspend fun getDeviceDownloadRateForFile (currentFileIndex: Int, downloadEndTime: Long): Double?
    suspend fun getDeviceUploadRateForFile (fileSize: Int, uploadEndTime: Long): Double?
}
