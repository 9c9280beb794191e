/*
 * Sends connected-device changes for one CPE to the wifi web service. Each method builds a URL by
 * appending a path under the service base. It then wraps the parser in a SimpleResponseHandler
 * typed to that call's response class. Finally it passes the body and handler to a WIFIRestClient
 * fetched from the provider at call time. The pause and bedtime calls pass an explicit timeout and
 * wrap their single item in a list, while the full device update sends the caller's list as is.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import com.google.gson.reflect.TypeToken

import coop.nisc.android.core.annotation.Secured
import coop.nisc.android.core.dependencyinjection.provider.UrlProvider
import coop.nisc.android.core.server.SimpleResponseHandler
import coop.nisc.android.core.server.consumer.Parser
import coop.nisc.android.core.smarthubwifi.pojo.BedtimePCListItem
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDevice
import coop.nisc.android.core.smarthubwifi.pojo.ConnectedDeviceResponse
import coop.nisc.android.core.smarthubwifi.pojo.PollableBedtimePCResponse
import coop.nisc.android.core.smarthubwifi.pojo.PollablePauseResponse
import coop.nisc.android.core.smarthubwifi.server.WIFIPollManager
import coop.nisc.android.core.smarthubwifi.server.WIFIRestClient
import coop.nisc.android.core.smarthubwifi.server.WIFIUpdateConnectedDevicesManager

import javax.inject.Inject
import javax.inject.Provider

class WIFIWebServiceUpdateConnectedDevicesProvider @Inject constructor(
        @Secured val wifiRestClientProvider: Provider<WIFIRestClient>,
        private val parser: Parser,
        private val urlProvider: UrlProvider,
        private val pollManager: WIFIPollManager,
        private val updateConnectedDevicesManager: WIFIUpdateConnectedDevicesManager
): WIFIUpdateConnectedDevicesProvider {

    /**
     * Passed as the timeout argument on the pause and bedtime requests only.
     * updateConnectedDevices calls put without one.
     */
    private val PAUSE_AND_BEDTIME_TIMEOUT = 25_000
    /**
     * Read once at construction. The paths below are concatenated directly onto it, so any
     * separator has to come from the base value itself.
     */
    private val BASE_URL = urlProvider.wifiService

    override fun updateConnectedDevices(cpeId: String, updateConnectedDevices: ArrayList<ConnectedDevice>): ConnectedDeviceResponse {
        // For cpeId "abc" this gives BASE_URL + "deviceTask/abc/updateConnectedDevices". The id is
        // inserted into the path without encoding.
        val url = BASE_URL + "deviceTask/$cpeId/updateConnectedDevices"
        // The anonymous TypeToken subclass keeps the generic response type available at runtime so
        // the parser can build the right class. The third handler argument is left null.
        val handler = SimpleResponseHandler<ConnectedDeviceResponse>(
                object : TypeToken<ConnectedDeviceResponse>() {}, parser, null)

        // The caller's whole list is the PUT body, and the handler's parsed result is returned
        // directly.
        return wifiRestClientProvider.get().put(url, updateConnectedDevices, handler)
    }

    override fun updateDevicePauseStatus(cpeId: String, macAddress: String, pauseDevice: Boolean): PollablePauseResponse {
        // The flag is part of the path, e.g. "deviceTask/abc/pause/true". The body carries only
        // the MAC address.
        val url = BASE_URL + "deviceTask/$cpeId/pause/$pauseDevice"
        val handler = SimpleResponseHandler<PollablePauseResponse>(
                object: TypeToken<PollablePauseResponse>() {}, parser, null)
        // The request body is a list, so the single MAC address becomes a one-element list.
        val deviceList = arrayListOf(macAddress)

        // A POST with null as its third argument and the longer timeout, unlike the two PUT calls
        // in this class.
        return wifiRestClientProvider.get().post(url, deviceList, null, PAUSE_AND_BEDTIME_TIMEOUT, handler)
    }

    override fun updateBedtimePC(cpeId: String, bedtimePC: BedtimePCListItem): PollableBedtimePCResponse {
        val url = BASE_URL + "deviceTask/$cpeId/bedtimePCSettings"
        val handler = SimpleResponseHandler<PollableBedtimePCResponse>(
                object: TypeToken<PollableBedtimePCResponse>() {}, parser, null)
        // As with pause, the single bedtime item is sent inside a one-element list.
        val deviceList = arrayListOf(bedtimePC)

        return wifiRestClientProvider.get().put(url, deviceList, PAUSE_AND_BEDTIME_TIMEOUT, handler)
    }

}
