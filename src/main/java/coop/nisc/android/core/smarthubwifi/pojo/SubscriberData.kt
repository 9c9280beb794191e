/*
 * Wraps a list of ObjectDataInformation and parcels it as an item count followed by each item's
 * own data.
 */
package coop.nisc.android.core.smarthubwifi.pojo

import android.os.Parcel
import android.os.Parcelable

class SubscriberData(
    val data: List<ObjectDataInformation>
) : Parcelable {

    /**
     * Reads the count, then calls the item creator that many times, so items come back in their
     * written order. A count of zero gives an empty list. The rebuilt list is a MutableList
     * exposed as List.
     */
    constructor(parcel: Parcel) : this(
        mutableListOf<ObjectDataInformation>().apply {
            repeat(parcel.readInt()) {
                add(ObjectDataInformation.CREATOR.createFromParcel(parcel))
            }
        }
    )

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Item count followed by each item's own parcel data
        dest.writeInt(data.size)
        for (information in data) {
            information.writeToParcel(dest, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscriberData> {
            override fun createFromParcel(parcel: Parcel): SubscriberData {
                return SubscriberData(parcel)
            }

            override fun newArray(size: Int): Array<SubscriberData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
