/*
 * Declares the data calls behind Wi-Fi setup. They cover authentication (a session check, and
 * logins and refresh that return an AccessToken), co-op lookup by a search query, and reads and
 * writes of a device's feature set and configuration keyed by cpeID. Every method except
 * nonMemberRefreshToken carries @Throws(DataProviderException), which makes that exception checked
 * for Java callers. Kotlin callers are not forced to catch it either way.
 */
package coop.nisc.android.core.smarthubwifi.server.provider

import coop.nisc.android.core.pojo.authentication.UssLoginSession
import coop.nisc.android.core.pojo.utility.CoopDetail
import coop.nisc.android.core.server.response.DataProviderException
import coop.nisc.android.core.smarthubwifi.pojo.AccessToken
import coop.nisc.android.core.smarthubwifi.pojo.CachedDeviceFeatureSetInfo
import coop.nisc.android.core.smarthubwifi.pojo.DeviceConfiguration
import coop.nisc.android.core.smarthubwifi.pojo.MemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberLoginPayload
import coop.nisc.android.core.smarthubwifi.pojo.NonMemberRefreshPayload
import coop.nisc.android.core.smarthubwifi.pojo.PollableLiveUpdateActionResponse
import coop.nisc.android.core.smarthubwifi.pojo.SubscriberData
import coop.nisc.android.core.smarthubwifi.pojo.UpdateDeviceOptionsRequest

interface WIFISetupProvider
{
    @Throws(DataProviderException::class)
    fun getSubscribers(): SubscriberData

    @Throws(DataProviderException::class)
    fun checkSession(): UssLoginSession

    @Throws(DataProviderException::class)
    fun memberLogin(memberLoginPayload: MemberLoginPayload): AccessToken

    @Throws(DataProviderException::class)
    fun nonMemberLogin(nonMemberLoginPayload: NonMemberLoginPayload): AccessToken

    // This is the only member without @Throws, so Java callers are not made to handle
    // DataProviderException here.
    fun nonMemberRefreshToken(nonMemberRefreshPayload: NonMemberRefreshPayload): AccessToken

    @Throws(DataProviderException::class)
    fun nonMemberBrandSearch(query: String): List<CoopDetail>

    // Returns the same pollable live-update response type that WIFISettingsProvider.updateSettings
    // returns.
    @Throws(DataProviderException::class)
    fun updateDeviceFeatureSet(cpeID: String, updateDeviceOptionsRequest: UpdateDeviceOptionsRequest): PollableLiveUpdateActionResponse

    @Throws(DataProviderException::class)
    fun getCachedDeviceFeatureSet(cpeID: String): CachedDeviceFeatureSetInfo

    @Throws(DataProviderException::class)
    fun getDeviceConfiguration(cpeID: String): DeviceConfiguration
}
