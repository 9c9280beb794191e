/*
 * Bundles a speed result with a millisecond timestamp and carries both through an Android Parcel.
 * The nested SpeedResultData writes its strings first and the Long follows, so the parcel
 * constructor must read them in that same order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class SpeedResponseObject (
    val resultData: SpeedResultData, val lastUpdateTimeMs: Long
) : Parcelable {
    constructor(parcel: Parcel) : this(
        SpeedResultData.CREATOR.createFromParcel(parcel),
        parcel.readLong()
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        resultData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is how Android finds a Parcelable's
         * creator.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<SpeedResponseObject> {
            override fun createFromParcel(parcel: Parcel): SpeedResponseObject {
                return SpeedResponseObject(parcel)
            }

            override fun newArray(size: Int): Array<SpeedResponseObject?> {
                return arrayOfNulls(size)
            }
        }
    }
}
