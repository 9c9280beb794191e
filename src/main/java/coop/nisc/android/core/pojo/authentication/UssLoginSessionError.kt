/*
 * Parcels an error's optional numeric status and code plus three optional strings. Each nullable
 * Int is written as a flag, 0 for absent and 1 for present, followed by the value only when
 * present. createFromParcel reads the fields back in the same order.
 */
package coop.nisc.android.core.pojo.authentication

import android.os.Parcel
import android.os.Parcelable

class UssLoginSessionError(
    val status: Int?,
    val code: Int?,
    val category: String?,
    val message: String?,
    val stackTrace: String?
) : Parcelable
{
    companion object CREATOR : Parcelable.Creator<UssLoginSessionError>
    {
        override fun createFromParcel(parcel: Parcel) = UssLoginSessionError(
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int) = arrayOfNulls<UssLoginSessionError?>(size)
    }

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int)
    {
        // Status 5 writes 1 then 5, while a null status writes just 0.
        if (null == status)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeInt(status)
        }

        if (null == code)
        {
            dest.writeInt(0)
        }
        else
        {
            dest.writeInt(1)
            dest.writeInt(code)
        }

        dest.writeString(category)
        dest.writeString(message)
        dest.writeString(stackTrace)
    }
}
