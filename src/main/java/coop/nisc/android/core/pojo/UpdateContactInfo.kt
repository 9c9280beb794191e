/*
 * Carries a customer's old and new contact details, with an effective date and optional seasonal
 * dates, across Android Parcels. writeToParcel and Creator.createFromParcel must visit the fields
 * in the same order, since the parcel holds no field names.
 */
package coop.nisc.android.core.pojo

import android.os.Parcel
import android.os.Parcelable

import coop.nisc.android.core.pojo.billingaddress.ContactInfo

class UpdateContactInfo(
    val customer: String,
    val account: String,
    val oldInfo: ContactInfo,
    val newInfo: ContactInfo,
    val comments: String,
    val emailAddress: String,
    val ivueUserTakenBy: String,
    val effectiveDateInMillis: Long,
    val seasonalFromDateInMillis: Long? = null,
    val seasonalToDateInMillis: Long? = null
): Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(customer)
        dest.writeString(account)
        // Each ContactInfo writes its fields inline, and the reader rebuilds it through
        // ContactInfo.CREATOR at the same position.
        oldInfo.writeToParcel(dest, flags)
        newInfo.writeToParcel(dest, flags)
        dest.writeString(comments)
        dest.writeString(emailAddress)
        dest.writeString(ivueUserTakenBy)
        dest.writeLong(effectiveDateInMillis)
        // A nullable Long is written as a presence flag followed by the value. Null writes just 0,
        // while 5000 writes 1 and then 5000, so the reader consumes a long only after it sees 1.
        if (seasonalFromDateInMillis == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(seasonalFromDateInMillis)
        }
        if (seasonalToDateInMillis == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeLong(seasonalToDateInMillis)
        }
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateContactInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UpdateContactInfo> {
        override fun createFromParcel(parcel: Parcel): UpdateContactInfo {
            // Non-null strings are unwrapped with !!, so a parcel holding null in those positions
            // throws here.
            return UpdateContactInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                ContactInfo.CREATOR.createFromParcel(parcel),
                ContactInfo.CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<UpdateContactInfo?> = arrayOfNulls(size)
    }
}
