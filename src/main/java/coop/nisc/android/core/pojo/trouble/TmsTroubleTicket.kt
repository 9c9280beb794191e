/*
 * Flattens a trouble ticket, including its nested sub-entries, into a Parcel and rebuilds it.
 * Sub-entries are written inline as a count followed by each entry's own writeToParcel output. On
 * the way back, CREATOR reads the count and calls TmsTroubleTicketSubEntry.createFromParcel that
 * many times on the same parcel. The nullable appointment time uses a presence flag before its
 * Long, while nullable strings rely on readString/writeString.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsTroubleTicket (
    val ticketSummarySubEntries: ArrayList<TmsTroubleTicketSubEntry>,
    val reportedByName: String,
    val customerComments: ArrayList<String>,
    val companyComments: ArrayList<String>,
    val appointmentDtTm: Long?,
    val ticketIdNumber: String,
    val createdOnDateTime: Long,
    val holdReasonDescription: String,
    val status: String,
    val troubleTicketType: String,
    val publicNotes: String?
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TmsTroubleTicket> {
        override fun createFromParcel(parcel: Parcel): TmsTroubleTicket {
            // The entry count comes first. For two entries, the reader sees Int 2 and then two
            // consecutive sub-entry blocks. A count of 0 yields an empty list.
            val listSize = parcel.readInt()
            val ticketSummarySubEntries = ArrayList<TmsTroubleTicketSubEntry>(listSize).also {
                for (i in 0 until listSize) {
                    // Each sub-entry consumes its fields straight from this parcel. Its own read
                    // and write orders must agree, or every field after the list is misread.
                    it.add(TmsTroubleTicketSubEntry.createFromParcel(parcel))
                }
            }

            val reportedByName = parcel.readString()

            val customerComments = parcel.createStringArrayList()

            val companyComments = parcel.createStringArrayList()

            // A flag of 0 means null, and no Long follows. A flag of 1 means the next value is the
            // Long. This mirrors the let/elvis branch in writeToParcel.
            val appointmentDtTm = if (parcel.readInt() == 0) null else parcel.readLong()

            val ticketIdNumber = parcel.readString()

            val createdOnDateTime = parcel.readLong()

            val holdReasonDescription = parcel.readString()

            val status = parcel.readString()

            val troubleTicketType = parcel.readString()

            // This is nullable, but no flag is needed because writeString/readString handle null
            // strings themselves.
            val publicNotes = parcel.readString()

            return TmsTroubleTicket(
                ticketSummarySubEntries,
                reportedByName,
                customerComments,
                companyComments,
                appointmentDtTm,
                ticketIdNumber,
                createdOnDateTime,
                holdReasonDescription,
                status,
                troubleTicketType,
                publicNotes
            )
        }

        override fun newArray(size: Int): Array<TmsTroubleTicket?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(ticketSummarySubEntries.size)
        ticketSummarySubEntries.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeString(reportedByName)

        dest.writeStringList(customerComments)

        dest.writeStringList(companyComments)

        // When the time is null, only Int 0 is written. The reader then skips readLong, which
        // keeps ticketIdNumber in the next slot.
        appointmentDtTm?.let {
            dest.writeInt(1)
            dest.writeLong(it)
        } ?: dest.writeInt(0)

        dest.writeString(ticketIdNumber)

        dest.writeLong(createdOnDateTime)

        dest.writeString(holdReasonDescription)

        dest.writeString(status)

        dest.writeString(troubleTicketType)

        dest.writeString(publicNotes)
    }
}
