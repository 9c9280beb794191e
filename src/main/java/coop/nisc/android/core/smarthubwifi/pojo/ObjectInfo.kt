/*
 * Holds three strings, href, type and instanceId, and parcels them in that fixed order.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class ObjectInfo(val href: String, val type: String, val instanceId: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(href)
        dest.writeString(type)
        dest.writeString(instanceId)
    }

    class Creator : Parcelable.Creator<ObjectInfo> {
        /**
         * Strings are read in write order, so swapping any two would silently mix up the fields,
         * and a null string fails the !! check.
         */
        override fun createFromParcel(parcel: Parcel) =
            ObjectInfo(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

        override fun newArray(size: Int): Array<ObjectInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ObjectInfo> = Creator()
    }
}
