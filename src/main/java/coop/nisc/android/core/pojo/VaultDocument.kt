/*
 * Lets a stored document's metadata travel between Android components as a Parcel, writing and
 * reading the fields in one fixed order.
 */
package coop.nisc.android.core.pojo

import android.os.Parcel
import android.os.Parcelable

data class VaultDocument(
    val id: String,
    val global: Boolean,
    val name: String,
    val date: Long,
    val documentType: String,
    val customerNumber: String?,
    val accountNumber: String?
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The Boolean travels as an int, 1 for true and 0 for false, and the reader treats any
        // nonzero value as true.
        parcel.writeInt(if (global) 1 else 0)
        parcel.writeString(name)
        parcel.writeLong(date)
        parcel.writeString(documentType)
        // writeString accepts null, so the optional customer and account numbers need no presence
        // flag and read back as null.
        parcel.writeString(customerNumber)
        parcel.writeString(accountNumber)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VaultDocument> = Creator()
    }

    class Creator : Parcelable.Creator<VaultDocument> {
        override fun createFromParcel(parcel: Parcel): VaultDocument = VaultDocument(
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.readLong(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()
        )

        override fun newArray(size: Int): Array<VaultDocument?> = arrayOfNulls(size)
    }
}
