/*
 * Parcels a single fetch time in milliseconds for a second diagnostic test. The object's whole
 * parcel is one long, written by writeToParcel and read back by createFromParcel.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiDiagTest2(val lastUpdateTimeMs: Long): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiDiagTest2> = object : Parcelable.Creator<WifiDiagTest2> {
            override fun createFromParcel(parcel: Parcel): WifiDiagTest2 {
                return WifiDiagTest2(parcel.readLong())
            }

            override fun newArray(size: Int): Array<WifiDiagTest2?> {
                return arrayOfNulls(size)
            }
        }
    }

}
