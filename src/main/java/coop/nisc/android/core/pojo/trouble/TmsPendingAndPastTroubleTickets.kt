/*
 * Bundles pending and past TmsTroubleTicket lists and parcels each as a count followed by its
 * elements written inline. Pending comes first in both writeToParcel and the Parcel constructor,
 * and both sides must keep that order.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TmsPendingAndPastTroubleTickets(
    val pendList: ArrayList<TmsTroubleTicket>,
    val pastList: ArrayList<TmsTroubleTicket>): Parcelable {

    /**
     * Elements are read straight through TmsTroubleTicket.createFromParcel with no class name
     * stored, so each entry must be written by TmsTroubleTicket's own writeToParcel, as done
     * below; a count of zero yields an empty list.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<TmsTroubleTicket>().apply {
            val size = parcel.readInt()
            repeat(size) { add(TmsTroubleTicket.createFromParcel(parcel)) }
        },
        ArrayList<TmsTroubleTicket>().apply {
            val size = parcel.readInt()
            repeat(size) { add(TmsTroubleTicket.createFromParcel(parcel)) }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pendList.size)
        pendList.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(pastList.size)
        pastList.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<TmsPendingAndPastTroubleTickets> {
        override fun createFromParcel(parcel: Parcel): TmsPendingAndPastTroubleTickets {
            return TmsPendingAndPastTroubleTickets(parcel)
        }

        override fun newArray(size: Int): Array<TmsPendingAndPastTroubleTickets?> {
            return arrayOfNulls(size)
        }
    }
}
