/*
 * Carries only the time of a diagnostic test fetch, in milliseconds, through a parcel. resultData
 * is not written, so a copy rebuilt from a parcel has null results.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiDiagTest(val lastUpdateTimeMs: Long): Parcelable {

    /**
     * Outside the parcel, so passing this object between components through CREATOR leaves
     * resultData null.
     */
    var resultData: List<Any>? = null
        private set

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(lastUpdateTimeMs)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WifiDiagTest> = object : Parcelable.Creator<WifiDiagTest> {
            override fun createFromParcel(parcel: Parcel): WifiDiagTest {
                return WifiDiagTest(parcel.readLong())
            }

            override fun newArray(size: Int): Array<WifiDiagTest?> {
                return arrayOfNulls(size)
            }
        }
    }

}
