/*
 * Groups outages into pending, recent and past lists and passes them through a Parcel as one
 * object. Each list is written as its size followed by each outage's own parcel form.
 * createFromParcel reads the three blocks back in the same pending, recent, past order, so
 * reordering either side would put outages in the wrong list.
 */
package coop.nisc.android.core.pojo.outage

import android.os.Parcel
import android.os.Parcelable

class OutageContainer(
    val pendingOutages: ArrayList<PowerOutage>,
    val recentOutages: ArrayList<PowerOutage>,
    val pastOutages: ArrayList<PowerOutage>,
) : Parcelable {
    /**
     * Each outage is written inline through PowerOutage.writeToParcel instead of writeParcelable,
     * so no class name is stored and the reader must know the element type.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(pendingOutages.size)
        pendingOutages.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(recentOutages.size)
        recentOutages.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(pastOutages.size)
        pastOutages.forEach { it.writeToParcel(dest, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<OutageContainer> {
        override fun createFromParcel(parcel: Parcel): OutageContainer {
            val pendCount: Int = parcel.readInt()
            // The count read just before sets the list's initial capacity. An empty list writes 0
            // and reads back as an empty list without reading any outage.
            val pend: ArrayList<PowerOutage> = ArrayList(pendCount)
            repeat(pendCount) {
                pend.add(PowerOutage.CREATOR.createFromParcel(parcel))
            }
            val recCount = parcel.readInt()
            val rec: ArrayList<PowerOutage> = ArrayList(recCount)
            repeat(recCount) {
                rec.add(PowerOutage.CREATOR.createFromParcel(parcel))
            }
            val pastCount = parcel.readInt()
            val past: ArrayList<PowerOutage> = ArrayList(pastCount)
            repeat(pastCount) {
                past.add(PowerOutage.CREATOR.createFromParcel(parcel))
            }

            return OutageContainer(pend, rec, past)
        }

        override fun newArray(size: Int): Array<OutageContainer?> {
            return arrayOfNulls(size)
        }

    }
}
