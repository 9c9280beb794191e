/*
 * Bundles a device status, object info and device data for parceling. The status and object info
 * are written inline through their own writeToParcel and CREATOR. The data goes through
 * writeParcelable, which records its class, so the reader can rebuild whatever concrete type
 * implements DeviceData.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.annotation.Mockable

@Mockable
open class CachedDeviceFeatureSetInfo(
    open val deviceStatus: DeviceStatus,
    open val objectInfo: ObjectInfo,
    open val data: DeviceData
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CachedDeviceFeatureSetInfo> =
            object : Parcelable.Creator<CachedDeviceFeatureSetInfo> {

                override fun createFromParcel(`in`: Parcel): CachedDeviceFeatureSetInfo {
                    return CachedDeviceFeatureSetInfo(
                        DeviceStatus.CREATOR.createFromParcel(`in`),
                        ObjectInfo.CREATOR.createFromParcel(`in`),
                        `in`.readParcelable<Parcelable>(CachedDeviceFeatureSetInfo::class.java.classLoader) as DeviceData
                    )
                }

                override fun newArray(size: Int): Array<CachedDeviceFeatureSetInfo?> {
                    return arrayOfNulls(size)
                }
            }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        deviceStatus.writeToParcel(dest, flags)
        objectInfo.writeToParcel(dest, flags)
        // The cast requires the DeviceData implementation to also be Parcelable, otherwise writing
        // throws ClassCastException.
        dest.writeParcelable(data as Parcelable, flags)
    }

}
