/*
 * Holds the current, recommended and possible channels for two bands, and writes them to and
 * rebuilds them from a Parcel in one fixed field order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class WifiDiagTest2ResultData(
    val currentChannel24g: Int,
    val recommendedChannel24g: Int,
    val possibleChannels24g: String,
    val currentChannel50g: Int,
    val recommendedChannel50g: Int,
    val possibleChannels50g: String,

) : Parcelable {
    /**
     * Neither this nor alerts is written to the parcel, so both are null on any instance rebuilt
     * by CREATOR.
     */
    var diagResults: List<Any>?  = null
        private set

    var alerts: Any? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the six constructor values in declaration order, and createFromParcel reads them back
     * in the same order, so reordering either side alone shifts every value after it.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(currentChannel24g)
        dest.writeInt(recommendedChannel24g)
        dest.writeString(possibleChannels24g)
        dest.writeInt(currentChannel50g)
        dest.writeInt(recommendedChannel50g)
        dest.writeString(possibleChannels50g)
    }

    companion object CREATOR : Parcelable.Creator<WifiDiagTest2ResultData> {
        override fun createFromParcel(parcel: Parcel): WifiDiagTest2ResultData {
            return WifiDiagTest2ResultData(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WifiDiagTest2ResultData?> {
            return arrayOfNulls(size)
        }
    }
}
