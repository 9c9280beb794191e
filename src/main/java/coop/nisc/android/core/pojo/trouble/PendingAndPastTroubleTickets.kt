/*
 * Bundles pending and past TroubleTicket lists and parcels each as a count followed by that many
 * elements. The count must come before its elements because createFromParcel reads it first to
 * know how many entries to pull, and the pending list is written and read before the past list.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class PendingAndPastTroubleTickets(val pendList: ArrayList<TroubleTicket>,
                                   val pastList: ArrayList<TroubleTicket>): Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pendList.size)
        for (i in pendList) {
            // writeParcelable stores each element together with its class name, so readParcelable
            // can rebuild it without the concrete type.
            dest.writeParcelable(i, flags)
        }

        dest.writeInt(pastList.size)
        for (i in pastList) {
            dest.writeParcelable(i, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR: Parcelable.Creator<PendingAndPastTroubleTickets> {
        override fun createFromParcel(parcel: Parcel): PendingAndPastTroubleTickets {
            val pendList = arrayListOf<TroubleTicket>()
            val pendSize = parcel.readInt()
            for (i in 0 until pendSize) {
                // Elements load through this class's class loader and a null entry fails !!; a
                // pending list of two and an empty past list reads as 2, two tickets, 0.
                pendList.add(parcel.readParcelable(PendingAndPastTroubleTickets::class.java.classLoader)!!)
            }
            val pastList = arrayListOf<TroubleTicket>()
            val pastSize = parcel.readInt()
            for (i in 0 until pastSize) {
                pastList.add(parcel.readParcelable(PendingAndPastTroubleTickets::class.java.classLoader)!!)
            }

            return PendingAndPastTroubleTickets(pendList, pastList)
        }

        override fun newArray(size: Int): Array<PendingAndPastTroubleTickets?>{
            return arrayOfNulls(size)
        }
    }
}
