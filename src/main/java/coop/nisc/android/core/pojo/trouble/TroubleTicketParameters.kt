/*
 * Parcels a set of account strings plus an open Boolean, using a count-prefixed string sequence.
 * createFromParcel reads the count, collects that many strings, and then reads the flag.
 */
package coop.nisc.android.core.pojo.trouble

import android.os.Parcel
import android.os.Parcelable

class TroubleTicketParameters(val accounts: HashSet<String>, val open: Boolean): Parcelable {
    companion object CREATOR : Parcelable.Creator<TroubleTicketParameters> {
        override fun createFromParcel(parcel: Parcel): TroubleTicketParameters {
            // The count tells the loop how many strings to read before the open flag. A count of 0
            // gives an empty set.
            val dataSize = parcel.readInt()
            val data = HashSet<String>(dataSize).also {
                for (i in 0 until dataSize) {
                    it.add(parcel.readString())
                }
            }

            val open = parcel.readInt() != 0
            return TroubleTicketParameters(data, open)
        }

        override fun newArray(size: Int): Array<TroubleTicketParameters?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(accounts.size)
        // HashSet iteration order is unspecified, but the reader rebuilds a set, so the order of
        // the strings does not matter.
        for (data in accounts)
            dest.writeString(data)

        // The flag is written after all the strings, where the reader expects it.
        dest.writeInt(if (open) 1 else 0)
    }

}
