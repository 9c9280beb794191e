/*
 * Parcels one line item of a trouble ticket, where every field is nullable. Strings go through
 * writeString/readString directly. The nullable Boolean and Long each get a presence Int first, so
 * null can be told apart from a real value. This class is also read inline by TmsTroubleTicket, so
 * its field order is shared with that parent's stream.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsTroubleTicketSubEntry(
        val serviceAddress: String?,
        val secondaryCallbackNumber: String?,
        val requestCallBackSwitch: Boolean?,
        val typeOfService: String?,
        val accountNumber: Long?,
        val issueReportedDescription: String?,
        val serviceIdentifier: String?
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<TmsTroubleTicketSubEntry> {
        override fun createFromParcel(parcel: Parcel): TmsTroubleTicketSubEntry {
            val serviceAddress = parcel.readString()

            val secondaryCallbackNumber = parcel.readString()

            // A flag of 0 means null. Otherwise a second Int holds the value, where nonzero means
            // true. So false arrives as 1,0 and true as 1,1.
            val requestCallBackSwitch = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            val typeOfService = parcel.readString()

            // The Long is read only after a nonzero flag, because a null accountNumber is written
            // as the single Int 0.
            val accountNumber = if (parcel.readInt() == 0) null else parcel.readLong()

            val issueReportedDescription = parcel.readString()

            val serviceIdentifier = parcel.readString()

            return TmsTroubleTicketSubEntry(
                    serviceAddress,
                    secondaryCallbackNumber,
                    requestCallBackSwitch,
                    typeOfService,
                    accountNumber,
                    issueReportedDescription,
                    serviceIdentifier
            )
        }

        override fun newArray(size: Int): Array<TmsTroubleTicketSubEntry?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(serviceAddress)

        dest.writeString(secondaryCallbackNumber)

        // Null writes only 0. The elvis runs because let returns null when the receiver is null.
        requestCallBackSwitch?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        dest.writeString(typeOfService)

        // Writing the presence flag before the Long keeps the reader's position correct whether or
        // not the number is present.
        accountNumber?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        dest.writeString(issueReportedDescription)

        dest.writeString(serviceIdentifier)
    }
}
