/*
 * Wraps a FeatureSets value for parceling; unlike its inline siblings it uses writeParcelable,
 * which also records the class name, so readParcelable needs a class loader to find that class
 * again.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class UpdateDeviceOptionsRequest(
    var getActions: FeatureSets
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(getActions, flags)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UpdateDeviceOptionsRequest> {
            override fun createFromParcel(source: Parcel) = UpdateDeviceOptionsRequest(
                source.readParcelable(UpdateDeviceOptionsRequest::class.java.classLoader)!!
            )

            override fun newArray(size: Int) = arrayOfNulls<UpdateDeviceOptionsRequest>(size)
        }
    }
}
