/*
 * Describes an event category and passes it through a Parcel. CREATOR calls the public constructor
 * directly, reading the three strings in the order writeToParcel writes them. The id and display
 * strings are required, so a null for either throws in createFromParcel. The description may stay
 * null.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable

class EventCategory(
    var id: String, // Required
    var display: String, // Required
    var description: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(display)
        parcel.writeString(description)
    }

    companion object CREATOR : Parcelable.Creator<EventCategory> {
        override fun createFromParcel(parcel: Parcel): EventCategory {
            return EventCategory(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<EventCategory?> {
            return arrayOfNulls(size)
        }
    }
}
