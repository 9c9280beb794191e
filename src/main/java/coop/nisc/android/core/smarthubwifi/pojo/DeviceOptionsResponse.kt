/*
 * Holds one device's CPE id, its set of optional feature entries and a server time in
 * milliseconds, and carries them across an Android Parcel. writeToParcel and CREATOR must use the
 * same order: id string, feature count, each feature record, then the long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

/**
 * Top-level object representing a subscriber's optional feature device settings.
 */
class DeviceOptionsResponse(
    val cpeId: String,
    private val features: Set<DeviceOptionFeatureData>,
    private val acsCurrentTimeMillis: Long,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(cpeId)
        // Features are written as a count followed by each entry
        dest.writeInt(features.size)
        for (data in features) {
            data.writeToParcel(dest, flags)
        }
        dest.writeLong(acsCurrentTimeMillis)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DeviceOptionsResponse> = object : Parcelable.Creator<DeviceOptionsResponse> {
            override fun createFromParcel(parcel: Parcel): DeviceOptionsResponse {
                // The !! throws a NullPointerException if a null string sits at this position.
                val cpeId = parcel.readString()!!
                val size = parcel.readInt()
                // LinkedHashSet keeps the parcel's order. If two records read back as equal, the
                // set keeps only one, so the result can hold fewer entries than size.
                val features = LinkedHashSet<DeviceOptionFeatureData>(size)
                repeat(size) {
                    features.add(DeviceOptionFeatureData.CREATOR.createFromParcel(parcel))
                }
                val acsCurrentTimeMillis = parcel.readLong()
                return DeviceOptionsResponse(cpeId, features, acsCurrentTimeMillis)
            }

            override fun newArray(size: Int): Array<DeviceOptionsResponse?> {
                return arrayOfNulls(size)
            }
        }
    }
}
