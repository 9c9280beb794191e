/*
 * Wraps an optional root filter node for transfer through a Parcel. An int flag comes first: 0
 * means there is no root. 1 means the root node, with its whole subtree, follows in the format of
 * EventFilterChildren. The reading constructor checks the same flag before delegating to that
 * class's CREATOR.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable

class EventFilter(
    val rootNode: EventFilterChildren?
) : Parcelable {
    private constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) {
            null
        } else {
            EventFilterChildren.CREATOR.createFromParcel(parcel)
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.run {
            // The flag must be written even when the root is absent, or the reader would consume
            // the wrong value.
            if (rootNode == null) {
                writeInt(0)
            } else {
                writeInt(1)
                rootNode!!.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<EventFilter> {
        override fun createFromParcel(parcel: Parcel): EventFilter {
            return EventFilter(parcel)
        }

        override fun newArray(size: Int): Array<EventFilter?> {
            return arrayOfNulls(size)
        }
    }
}
