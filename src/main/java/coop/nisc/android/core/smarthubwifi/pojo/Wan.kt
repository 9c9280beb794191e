/*
 * Wraps one WanUxData snapshot with the time it was fetched, in milliseconds, and parcels both.
 * The WanUxData fields are written straight into the same parcel, so reading must rebuild the
 * WanUxData first and then take the long.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class Wan(val uxData: WanUxData,
          val lastUpdateTimeMs: Long): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes the nested object's fields inline with no length or marker, which is why
        // createFromParcel must call WanUxData.CREATOR before reading the timestamp.
        uxData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Wan> = object : Parcelable.Creator<Wan> {
            override fun createFromParcel(parcel: Parcel): Wan {
                return Wan(WanUxData.CREATOR.createFromParcel(parcel),
                        parcel.readLong())
            }

            override fun newArray(size: Int): Array<Wan?> {
                return arrayOfNulls(size)
            }
        }
    }
}
