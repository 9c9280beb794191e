/*
 * Declares how a Wi-Fi settings update is sent to one device; the interval defaults to null, and
 * implementations inherit that default, so callers may leave it out.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.UpdateWifiSettingsRequest

interface WIFISettingsProvider
{
    fun updateSettings (cpeID: String, request: UpdateWifiSettingsRequest, interval: Long? = null): PollableLiveUpdateActionResponse
}
