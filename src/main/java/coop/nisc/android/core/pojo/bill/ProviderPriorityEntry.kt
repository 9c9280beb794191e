/*
 * Pairs a provider name with an integer priority as a Parcelable data class. Both fields are
 * mutable and both feed the generated equals and hashCode, so changing either one after using the
 * entry as a hash key makes it unfindable.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable

/**
 * Wraps a single provider name with its priority.
 */
data class ProviderPriorityEntry(
    var provider: String,
    var priority: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(provider)
        parcel.writeInt(priority)
    }

    companion object CREATOR : Parcelable.Creator<ProviderPriorityEntry> {
        override fun createFromParcel(parcel: Parcel): ProviderPriorityEntry {
            // Reads the string, then the int, matching writeToParcel. A null provider throws at
            // the non-null assertion.
            return ProviderPriorityEntry(
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ProviderPriorityEntry?> {
            return arrayOfNulls(size)
        }
    }
}
