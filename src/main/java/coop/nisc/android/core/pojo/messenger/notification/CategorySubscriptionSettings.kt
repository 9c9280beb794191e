/*
 * Records whether a category needs at least one subscription and which subscription type applies
 * to each transport, and carries both across a Parcel. The flag is written as an int first. The
 * map follows as its size and then the key and value enum names of each entry in turn. The reading
 * constructor rebuilds the map in that same order.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class CategorySubscriptionSettings(
    val oneSubscriptionRequired: Boolean,
    val transportTypeToSubscriptionType: Map<MessengerTransportType, SubscriptionType>,
): Parcelable {
    @SuppressLint("ParcelClassLoader")
    private constructor(parcel: Parcel) : this(
        parcel.readInt() != 0,
        parcel.run {
            // For a two-entry map the parcel holds 2, key1, value1, key2, value2. A size of zero
            // yields an empty map, not null.
            val size = parcel.readInt()
            val map = mutableMapOf<MessengerTransportType, SubscriptionType>()
            for (i in 0 until size) {
                // valueOf throws if the stored name is not a constant of the enum, so renaming an
                // enum constant breaks parcels written earlier.
                val key = MessengerTransportType.valueOf(parcel.readString()!!)
                val value = SubscriptionType.valueOf(parcel.readString()!!)
                map[key] = value
            }
            map
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (oneSubscriptionRequired) 1 else 0)
        parcel.run {
            writeInt(transportTypeToSubscriptionType.size)
            for (item in transportTypeToSubscriptionType) {
                writeString(item.key.name)
                writeString(item.value.name)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<CategorySubscriptionSettings> {
        override fun createFromParcel(parcel: Parcel): CategorySubscriptionSettings {
            return CategorySubscriptionSettings(parcel)
        }

        override fun newArray(size: Int): Array<CategorySubscriptionSettings?> {
            return arrayOfNulls(size)
        }
    }
}
