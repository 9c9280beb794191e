/*
 * Parcels a login session's time-to-live string with an optional error. An int presence flag is
 * written before the error so that createFromParcel knows whether to read one.
 */
package coop.nisc.android.core.pojo.authentication

import android.os.Parcel
import android.os.Parcelable

class UssLoginSession(
    val timeToLiveSecs: String?,
    val error: UssLoginSessionError?
) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<UssLoginSession>
    {
        override fun createFromParcel(parcel: Parcel) = UssLoginSession(
            parcel.readString(),
            if (parcel.readInt() == 0) null else UssLoginSessionError.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int) = arrayOfNulls<UssLoginSession?>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        dest.writeString(timeToLiveSecs)
        if (null == error)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            error.writeToParcel(dest, flags)
        }
    }
}
