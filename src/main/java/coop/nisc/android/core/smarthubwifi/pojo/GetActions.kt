/*
 * Parcelable holder for five untyped action slots that are not themselves parceled. writeToParcel
 * writes only the constant 1, and createFromParcel reads and discards that int before returning a
 * new instance. A round trip therefore yields an object whose five fields are all null, whatever
 * they held before.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class GetActions : Parcelable {
    var wifi24g: Any? = null
    var wifi24gGuest: Any? = null
    var wifi5g: Any? = null
    var wifi5gGuest: Any? = null
    var connectedDevices: Any? = null
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<GetActions?> = object : Parcelable.Creator<GetActions?> {
            override fun createFromParcel(`in`: Parcel): GetActions {
                // Reads the single int that was written so the parcel's read position stays in
                // step.
                `in`.readInt()
                return GetActions()
            }

            override fun newArray(size: Int): Array<GetActions?> {
                return arrayOfNulls(size)
            }
        }
    }
}
