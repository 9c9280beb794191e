/*
 * Holds one snapshot of a router's feature sections, each of which may be null, and moves it
 * between Android components as a Parcelable. Gson's SerializedName maps the four Wi-Fi sections
 * and the mesh section to their JSON keys; the other sections use their property names.
 * getFeaturesSets copies the seven var sections into an empty instance to build an update request.
 * writeToParcel and CREATOR use one fixed layout: for each of the 21 sections in constructor
 * order, an int presence flag, then that section's own parcel data. Adding, removing or reordering
 * a section means changing the constructor, writeToParcel and CREATOR together.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import coop.nisc.android.core.annotation.Mockable

/**
 * Every parameter defaults to null, so FeatureSets() builds an instance with no sections, which
 * getFeaturesSets starts from.
 */
@Mockable
open class FeatureSets(
    val mgmtSrvr: MgmtSrvr? = null,
    val wan: Wan? = null,
    val dslConfig: DslConfig? = null,
    val lan: Lan? = null,
    val interfaceStatus: InterfaceStatus? = null,
    val dynamicDns: DynamicDns? = null,
    val reservedIps: ReservedIps? = null,
    var connectedDevices: ConnectedDevices? = null,
    @SerializedName("mesh_wifi")
    var meshWifi: MeshWifi? = null,
    @SerializedName("wifi_24G")
    var wifi24g: WifiSettings? = null,
    @SerializedName("wifi_50G")
    var wifi50g: WifiSettings? = null,
    @SerializedName("wifi_24G_guest")
    var wifi24gGuest: WifiSettings? = null,
    @SerializedName("wifi_50G_guest")
    var wifi50gGuest: WifiSettings? = null,
    val portMapping: PortMapping? = null,
    var bedtimePC: BedtimePC? = null,
    val upnp: Upnp? = null,
    val dmz: Dmz? = null,
    val wanDailyDataUsage: WanDailyDataUsage? = null,
    val deviceInfo: DeviceInfo? = null,
    val subscriberInfo: SubscriberInfo? = null,
    val deviceGuiAccess: DeviceGuiAccess? = null
) : Parcelable {

    // Builds an update request holding only the writable feature sets.
    fun getFeaturesSets(): UpdateDeviceOptionsRequest {
        // The copy begins with every section null, and only the seven var sections can be filled
        // in. For example, if only wan and wifi24g are set on this object, the request carries
        // just wifi24g and wan is dropped.
        val feature = FeatureSets()
        // A null section is skipped, which leaves the copy's default null in place. A non-null one
        // is assigned by reference, so the request and this object share that section instance.
        this.connectedDevices?.let {
            feature.connectedDevices = it
        }
        this.meshWifi?.let {
            feature.meshWifi = it
        }
        this.wifi24g?.let {
            feature.wifi24g = it
        }
        this.wifi50g?.let {
            feature.wifi50g = it
        }
        this.wifi24gGuest?.let {
            feature.wifi24gGuest = it
        }
        this.wifi50gGuest?.let {
            feature.wifi50gGuest = it
        }
        this.bedtimePC?.let {
            feature.bedtimePC = it
        }
        return UpdateDeviceOptionsRequest(feature)
    }

    /**
     * Each section is written as 0 when absent, or as 1 followed by its own writeToParcel output.
     * For example, a null mgmtSrvr followed by a present wan starts the parcel 0, 1, wan data.
     * CREATOR depends on this exact order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This is a plain let, not ?.let, so the block also runs for null and can write the 0
        // marker.
        mgmtSrvr.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        wan.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dslConfig.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        lan.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        interfaceStatus.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dynamicDns.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        reservedIps.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        connectedDevices.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        meshWifi.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        // The four WifiSettings sections share one type and are read back with the same CREATOR.
        // Only their position here (2.4G, 5.0G, 2.4G guest, 5.0G guest) tells them apart, so that
        // position must match the constructor.
        wifi24g.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        wifi50g.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        wifi24gGuest.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        wifi50gGuest.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        portMapping.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        bedtimePC.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        upnp.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        dmz.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        wanDailyDataUsage.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        deviceInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        subscriberInfo.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
        deviceGuiAccess.let {
            if (it == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                it.writeToParcel(dest, flags)
            }
        }
    }

    /**
     * Returns 0 because no section is reported as holding special objects such as file
     * descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<FeatureSets?> =
            object : Parcelable.Creator<FeatureSets?> {
                override fun createFromParcel(`in`: Parcel): FeatureSets {
                    // Kotlin evaluates arguments left to right, so each flag and section is read
                    // in constructor order, matching writeToParcel. A flag of 0 gives null without
                    // reading anything more. Any other value reads that section's data.
                    return FeatureSets(
                        if (`in`.readInt() == 0) null else
                            MgmtSrvr.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Wan.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else DslConfig.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Lan.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else InterfaceStatus.CREATOR.createFromParcel(
                            `in`
                        ),
                        if (`in`.readInt() == 0) null else DynamicDns.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else ReservedIps.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else ConnectedDevices.CREATOR.createFromParcel(
                            `in`
                        ),
                        if (`in`.readInt() == 0) null else MeshWifi.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else WifiSettings.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else WifiSettings.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else WifiSettings.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else WifiSettings.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else PortMapping.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else BedtimePC.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Upnp.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else Dmz.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else WanDailyDataUsage.CREATOR.createFromParcel(
                            `in`
                        ),
                        if (`in`.readInt() == 0) null else DeviceInfo.CREATOR.createFromParcel(`in`),
                        if (`in`.readInt() == 0) null else SubscriberInfo.CREATOR.createFromParcel(
                            `in`
                        ),
                        if (`in`.readInt() == 0) null else DeviceGuiAccess.CREATOR.createFromParcel(
                            `in`
                        )
                    )
                }

                // Returns an array of the requested size with every slot null.
                override fun newArray(size: Int): Array<FeatureSets?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
