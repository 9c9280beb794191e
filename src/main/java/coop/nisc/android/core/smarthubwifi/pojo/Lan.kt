/*
 * Pairs LanUxData with a last-update time in milliseconds for Parcel transfer. The LAN fields are
 * written inline and then the long, and createFromParcel reads them back in that order through
 * LanUxData.CREATOR.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class Lan(
    val uxData: LanUxData,
    val lastUpdateTimeMs: Long
) :
    Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        uxData.writeToParcel(dest, flags)
        dest.writeLong(lastUpdateTimeMs)
    }

    companion object CREATOR : Parcelable.Creator<Lan> {
        override fun createFromParcel(parcel: Parcel): Lan {
            return Lan(LanUxData.CREATOR.createFromParcel(parcel), parcel.readLong())
        }

        override fun newArray(size: Int): Array<Lan?> {
            return arrayOfNulls(size)
        }
    }
}
