/*
 * Holds five status strings for an interface and moves them through an Android Parcel.
 * writeToParcel writes the strings in constructor order, and CREATOR.createFromParcel reads them
 * back in that same order, so both lists must change together.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class InterfaceStatusUxData (
    val type: String,
    val name: String,
    val status: String,
    val dataRate: String,
    val instanceId: String) : Parcelable {
    var alerts: Any? = null
        private set

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(status)
        dest.writeString(dataRate)
        dest.writeString(instanceId)
    }

    companion object CREATOR : Parcelable.Creator<InterfaceStatusUxData> {
        override fun createFromParcel(parcel: Parcel): InterfaceStatusUxData {
            // Each readString()!! throws NullPointerException if the parcel holds null at that
            // position, so every field must be non-null when written.
            return InterfaceStatusUxData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<InterfaceStatusUxData?> {
            return arrayOfNulls(size)
        }
    }

}
