/*
 * Builds and carries one CPE device's Wi-Fi configuration: per-band settings, connected devices,
 * alerts and feature flags, all derived from access-control strings in a DeviceConfiguration and
 * from cached feature-set data. The secondary constructor starts from the defaults and then calls
 * setFields, which computes the flags first, because buildWifiSettingsMap reads meshWifiEnabled,
 * and then builds the collections and derives the nickname from the finished map. writeToParcel
 * and CREATOR.createFromParcel must keep the same field order: the map, device list and alert
 * list, each prefixed by its count, then the flags as ints, the interval, the two strings and the
 * id.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * The defaults mirror the fallbacks in setFields; for example, parentalControlMinuteInterval is 60
 * both here and when the device gives no usable value.
 */
data class CpeConfiguration(
    var wifiSettingsMap: LinkedHashMap<WifiBand, WifiSettingsData> = linkedMapOf(),
    var connectedDevices: List<ConnectedDevice> = arrayListOf(),
    var alerts: List<Alert> = arrayListOf(),
    var speedTestDownloadEnabled: Boolean = true,
    var speedTestUploadEnabled: Boolean = true,
    var rebootEnabled: Boolean = true,
    var meshWifiEnabled: Boolean = false,
    var parentalControlsEnabled: Boolean = false,
    var parentalControlMinuteInterval: Int = 60,
    var pauseDeviceEnabled: Boolean = false,
    var signalStrengthEnabled: Boolean = false,
    var cpeId: String = "",
    var cpeNickName: String = "",
    var id: Long = 0
) : Parcelable {

    constructor(
        deviceConfig: DeviceConfiguration,
        cachedDeviceFeatureSetInfo: CachedDeviceFeatureSetInfo,
        cpeId: String
    ) : this() {
        // Construction and any later refresh share the same path, so one instance can be rebuilt
        // in place by calling setFields again.
        setFields(deviceConfig, cachedDeviceFeatureSetInfo, cpeId)
    }

    @Suppress("ComplexMethod", "LongMethod")
    fun setFields(
        deviceConfig: DeviceConfiguration,
        cachedDeviceFeatureSetInfo: CachedDeviceFeatureSetInfo,
        cpeId: String
    ) {
        val deviceConfigTasks = deviceConfig.data.deviceTasks
        val deviceFeatureSets = cachedDeviceFeatureSetInfo.data.featureSets

        // This flag needs exactly "RO", while the others below need "R/W"; any missing key along
        // the chain, or a different string, gives false.
        signalStrengthEnabled = deviceConfig.data.featureSets["connectedDevices"]
            ?.propertyMapping?.get("signalStrength")?.accessControl == "RO"
        speedTestDownloadEnabled =
            deviceConfigTasks["downloadDiagTest"]?.accessControl == "R/W"
        speedTestUploadEnabled =
            deviceConfigTasks["uploadDiagTest"]?.accessControl == "R/W"
        rebootEnabled =
            deviceConfigTasks["reboot"]?.accessControl == "R/W"
        // This must be set before buildWifiSettingsMap runs below, because that method drops both
        // 5 GHz bands when mesh is on.
        meshWifiEnabled = deviceFeatureSets.meshWifi?.uxData?.enabled ?: false

        parentalControlsEnabled =
            deviceConfig.data.featureSets["bedtimePC"]?.accessControl == "R/W"

        // A default value of "15" gives 15; a missing mapping, a null value or non-numeric text
        // such as "abc" falls back to 60.
        parentalControlMinuteInterval = deviceConfig.data.featureSets["bedtimePC"]
            ?.propertyMapping?.get("minuteInterval")?.defaultValue?.toIntOrNull() ?: 60

        pauseDeviceEnabled =
            deviceConfigTasks["pauseLanDevice"]?.accessControl == "R/W"

        alerts = buildAlertList(cachedDeviceFeatureSetInfo, cpeId)
        wifiSettingsMap = buildWifiSettingsMap(deviceConfig, deviceFeatureSets, cpeId)
        connectedDevices = buildConnectedDeviceList(deviceFeatureSets, cpeId)
        // This depends on wifiSettingsMap already being rebuilt on the line above.
        cpeNickName = getCpeNickName(wifiSettingsMap)
        // The property is qualified because the parameter of the same name shadows it.
        this.cpeId = cpeId
    }

    private fun buildAlertList(
        cachedDeviceFeatureSetInfo: CachedDeviceFeatureSetInfo,
        cpeId: String
    ): List<Alert> {
        // apply returns the cached alert list itself, so the alerts are changed in place and the
        // same list is shared with the cached info.
        return cachedDeviceFeatureSetInfo.data.alerts.apply {
            forEach { alert ->
                alert.selfCareAlertAction = SelfCareAlertAction(alert)
                alert.cpeId = cpeId
            }
        }
    }

    @Suppress("LongMethod")
    private fun buildWifiSettingsMap(
        deviceConfig: DeviceConfiguration,
        cachedFeatureSets: FeatureSets,
        cpeId: String
    ): LinkedHashMap<WifiBand, WifiSettingsData> {
        // Insertion order is 2.4 GHz, 5 GHz, 2.4 GHz guest, then 5 GHz guest, and this order is
        // kept through parceling.
        val cachedWifiSettingsMap = LinkedHashMap<WifiBand, WifiSettingsData>()

        deviceConfig.data.featureSets.let { featureSets ->
            cachedFeatureSets.wifi24g?.uxData?.apply {
                if (featureSets["wifi_24G"]?.accessControl == "R/W") {
                    this.cpeId = cpeId
                    this.wifiBand = WifiBand.WIFI_24G
                    // Compares the stored passphrase with the UNKNOWN security code to flag that
                    // the real passphrase is not available.
                    this.passphraseUnknown = this.passphrase == WifiSecurityType.UNKNOWN.code
                    cachedWifiSettingsMap[WifiBand.WIFI_24G] = this
                }
            }

            // With mesh enabled, the map holds at most the two 2.4 GHz entries.
            if (!meshWifiEnabled) {
                cachedFeatureSets.wifi50g?.uxData?.apply {
                    if (featureSets["wifi_50G"]?.accessControl == "R/W") {
                        this.cpeId = cpeId
                        this.wifiBand = WifiBand.WIFI_50G
                        this.passphraseUnknown = this.passphrase == WifiSecurityType.UNKNOWN.code
                        cachedWifiSettingsMap[WifiBand.WIFI_50G] = this
                    }
                }
            }

            cachedFeatureSets.wifi24gGuest?.uxData?.apply {
                if (featureSets["wifi_24G_guest"]?.accessControl == "R/W") {
                    this.cpeId = cpeId
                    this.wifiBand = WifiBand.WIFI_24G_GUEST
                    this.passphraseUnknown = this.passphrase == WifiSecurityType.UNKNOWN.code
                    cachedWifiSettingsMap[WifiBand.WIFI_24G_GUEST] = this
                }
            }

            if (!meshWifiEnabled) {
                cachedFeatureSets.wifi50gGuest?.uxData?.apply {
                    if (featureSets["wifi_50G_guest"]?.accessControl == "R/W") {
                        this.cpeId = cpeId
                        this.wifiBand = WifiBand.WIFI_50G_GUEST
                        this.passphraseUnknown = this.passphrase == WifiSecurityType.UNKNOWN.code
                        cachedWifiSettingsMap[WifiBand.WIFI_50G_GUEST] = this
                    }
                }
            }
        }

        return cachedWifiSettingsMap
    }

    private fun buildConnectedDeviceList(
        cachedFeatureSets: FeatureSets,
        cpeId: String
    ): ArrayList<ConnectedDevice> {
        // When present, the cached list is returned and changed in place; otherwise a new empty
        // list is used.
        val deviceList = cachedFeatureSets.connectedDevices?.uxData ?: arrayListOf()

        val bedtimePCs = hashMapOf<String, BedtimePCListItem>()
        cachedFeatureSets.bedtimePC?.uxData?.forEach {
            // Keyed by MAC address; if two entries share a MAC, the later one wins.
            bedtimePCs[it.macAddr] = it
        }

        // If there are no bedtime entries, each device keeps whatever bedTimePc it already had
        // instead of being cleared.
        if (bedtimePCs.isNotEmpty() && deviceList.isNotEmpty()) {
            deviceList.forEach {
                // A device with no matching MAC gets null.
                it.bedTimePc = bedtimePCs[it.macAddr]
            }
        }

        return deviceList
    }

    /**
     * Call this after changing an SSID in wifiSettingsMap so the nickname follows it.
     */
    fun updateCpeNickName() {
        this.cpeNickName = getCpeNickName(this.wifiSettingsMap)
    }

    /**
     * Takes the first non-empty SSID in fixed band priority; for example, an empty 2.4 GHz SSID
     * and a 5 GHz SSID of "Home5" give "Home5", and no non-empty SSID gives "".
     */
    private fun getCpeNickName(wifiSettingsMap: LinkedHashMap<WifiBand, WifiSettingsData>): String =
        when {
            wifiSettingsMap[WifiBand.WIFI_24G]?.ssid?.isNotEmpty() == true -> wifiSettingsMap[WifiBand.WIFI_24G]!!.ssid
            wifiSettingsMap[WifiBand.WIFI_50G]?.ssid?.isNotEmpty() == true -> wifiSettingsMap[WifiBand.WIFI_50G]!!.ssid
            wifiSettingsMap[WifiBand.WIFI_24G_GUEST]?.ssid?.isNotEmpty() == true -> {
                wifiSettingsMap[WifiBand.WIFI_24G_GUEST]!!.ssid
            }

            wifiSettingsMap[WifiBand.WIFI_50G_GUEST]?.ssid?.isNotEmpty() == true -> {
                wifiSettingsMap[WifiBand.WIFI_50G_GUEST]!!.ssid
            }

            else -> ""
        }

    /**
     * The home speed test is offered if either direction is allowed.
     */
    fun speedTestHomeEnabled(): Boolean {
        return speedTestUploadEnabled || speedTestDownloadEnabled
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // The count comes first so the reader knows how many key/value pairs follow; each key
            // is written as its enum name and read back with valueOf.
            writeInt(wifiSettingsMap.size)
            wifiSettingsMap.entries.forEach {
                parcel.writeString(it.key.name)
                it.value.writeToParcel(parcel, flags)
            }
            writeInt(connectedDevices.size)
            connectedDevices.forEach {
                it.writeToParcel(parcel, flags)
            }
            writeInt(alerts.size)
            alerts.forEach {
                it.writeToParcel(parcel, flags)
            }
            // Booleans are written as 1 or 0, and the reader treats any non-zero int as true.
            writeInt(if (speedTestDownloadEnabled) 1 else 0)
            writeInt(if (speedTestUploadEnabled) 1 else 0)
            writeInt(if (rebootEnabled) 1 else 0)
            writeInt(if (meshWifiEnabled) 1 else 0)
            writeInt(if (parentalControlsEnabled) 1 else 0)
            writeInt(parentalControlMinuteInterval)
            writeInt(if (pauseDeviceEnabled) 1 else 0)
            writeInt(if (signalStrengthEnabled) 1 else 0)
            writeString(cpeId)
            writeString(cpeNickName)
            writeLong(id)
        }
    }

    companion object {
        /**
         * Names of the storage table and its id and CPE-id columns.
         */
        const val TABLE_NAME: String = "wifi_cpe_configurations"
        const val COLUMN_NAME_ID: String = "_id"
        const val COLUMN_NAME_CPE_ID: String = "cpe_id"

        @JvmField
        val CREATOR = object : Parcelable.Creator<CpeConfiguration> {
            override fun createFromParcel(parcel: Parcel): CpeConfiguration {

                // These local readers consume the parcel from its current position, so they must
                // run in the same order the sections were written.
                fun parcelToMap(): LinkedHashMap<WifiBand, WifiSettingsData> {
                    val count = parcel.readInt()
                    val map = LinkedHashMap<WifiBand, WifiSettingsData>(count)
                    for (i in 0 until count) {
                        val key = WifiBand.valueOf(parcel.readString()!!)
                        val value = WifiSettingsData.CREATOR.createFromParcel(parcel)
                        map[key] = value
                    }
                    return map
                }

                fun parcelToConnectedDevices(): List<ConnectedDevice> {
                    val count = parcel.readInt()
                    val list = ArrayList<ConnectedDevice>(count)
                    for (i in 0 until count) {
                        list.add(ConnectedDevice.CREATOR.createFromParcel(parcel))
                    }
                    return list
                }

                fun parcelToAlerts(): List<Alert> {
                    val count = parcel.readInt()
                    val list = ArrayList<Alert>(count)
                    for (i in 0 until count) {
                        list.add(Alert.CREATOR.createFromParcel(parcel))
                    }
                    return list
                }

                // Kotlin evaluates arguments left to right, so these reads line up with the write
                // order; adding a field means inserting its write and read at the same position.
                return CpeConfiguration(
                    parcelToMap(),
                    parcelToConnectedDevices(),
                    parcelToAlerts(),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    parcel.readInt(),
                    (parcel.readInt() != 0),
                    (parcel.readInt() != 0),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong()
                )
            }

            // Required by Parcelable.Creator for array unparceling; it returns an all-null array
            // of the requested size.
            override fun newArray(size: Int): Array<CpeConfiguration?> {
                return arrayOfNulls(size)
            }
        }
    }
}
