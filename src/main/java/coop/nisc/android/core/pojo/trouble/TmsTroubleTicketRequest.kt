/*
 * Carries a new trouble ticket request, with its service details and comments, through a Parcel.
 * Each list is written as its size followed by each element's writeToParcel output. CREATOR reads
 * the size and calls the element type's CREATOR that many times. The nullable callbackRequested
 * flag is stored as a presence Int followed by a value Int, giving three states. Reads in
 * createFromParcel follow exactly the order of writes in writeToParcel.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsTroubleTicketRequest (
        val accountId: String,
        val serviceDetails: ArrayList<TmsServiceDetails>,
        var reportedBy: String, // name of person reporting
        val callReceivedOn: Long,
        val problemOccurredOn: Long,
        var alternateCallbackNumber: String?,
        var callbackRequested: Boolean?,
        val createMultiple: Boolean,
        val comments: ArrayList<TmsComments>,
        val status: String
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TmsTroubleTicketRequest> {
        override fun createFromParcel(parcel: Parcel): TmsTroubleTicketRequest {
            val accountId = parcel.readString()

            // The size must be read before the elements. The loop then pulls exactly that many
            // TmsServiceDetails blocks from the parcel.
            val serviceDetailsListSize = parcel.readInt()
            val serviceDetails = ArrayList<TmsServiceDetails>(serviceDetailsListSize).also {
                for (i in 0 until serviceDetailsListSize) {
                    it.add(TmsServiceDetails.CREATOR.createFromParcel(parcel))
                }
            }

            val reportedBy = parcel.readString()

            val callReceivedOn = parcel.readLong()

            val problemOccurredOn = parcel.readLong()

            // The nullable callback number needs no flag, because readString returns null where
            // writeString stored null.
            val alternateCallbackNumber = parcel.readString()

            // The second readInt runs only when the presence flag is nonzero. For example, null is
            // stored as 0, false as 1,0, and true as 1,1.
            val callbackRequested = if (parcel.readInt() == 0) null else parcel.readInt() != 0

            val createMultiple = parcel.readInt() != 0

            // The comments list is read the same way, as a size and then that many TmsComments
            // blocks. It must come after createMultiple to match the write order.
            val commentsListSize = parcel.readInt()
            val comments = ArrayList<TmsComments>(commentsListSize).also {
                for (i in 0 until commentsListSize) {
                    it.add(TmsComments.CREATOR.createFromParcel(parcel))
                }
            }

            val status = parcel.readString()
            return TmsTroubleTicketRequest(
                    accountId,
                    serviceDetails,
                    reportedBy,
                    callReceivedOn,
                    problemOccurredOn,
                    alternateCallbackNumber,
                    callbackRequested,
                    createMultiple,
                    comments,
                    status
            )
        }

        override fun newArray(size: Int): Array<TmsTroubleTicketRequest?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(accountId)

        // Writing the size first lets the reader know how many element blocks follow. An empty
        // list writes just 0.
        dest.writeInt(serviceDetails.size)
        serviceDetails.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeString(reportedBy)

        dest.writeLong(callReceivedOn)

        dest.writeLong(problemOccurredOn)

        dest.writeString(alternateCallbackNumber)

        // Non-null writes a 1 and then the value. Null falls through the elvis to a single 0, so
        // the reader never reads a second Int.
        callbackRequested?.let {
            dest.writeInt(1)
            dest.writeInt(if (it) 1 else 0)
        } ?: dest.writeInt(0)

        dest.writeInt (if (createMultiple) 1 else 0)

        // The comments are written after the createMultiple flag, matching the read sequence in
        // createFromParcel.
        dest.writeInt(comments.size)
        comments.forEach {
            it.writeToParcel(dest, flags)
        }

        dest.writeString(status)
    }

}
