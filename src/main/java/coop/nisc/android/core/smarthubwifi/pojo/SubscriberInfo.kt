/*
 * Pairs a subscriber's UX data with a millisecond timestamp for passing through a Parcel, writing
 * the nested data before the Long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class SubscriberInfo(
    val uxData: SubscriberInfoUxData, val lastUpdateTimeMs: Long
) : Parcelable {
    /**
     * Must mirror writeToParcel. The nested creator consumes all of its strings before the Long is
     * read; otherwise every value would shift.
     */
    constructor(parcel: Parcel) : this(
        SubscriberInfoUxData.CREATOR.createFromParcel(parcel),
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uxData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriberInfo> {
            override fun createFromParcel(parcel: Parcel): SubscriberInfo {
                return SubscriberInfo(parcel)
            }

            override fun newArray(size: Int): Array<SubscriberInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
