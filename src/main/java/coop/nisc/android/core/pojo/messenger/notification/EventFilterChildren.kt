/*
 * Models one node in a filter condition tree, which holds child nodes of the same type, and passes
 * it through a Parcel recursively. writeToParcel writes this node's condition type, then its
 * children, then its comparison, action, key and value strings, then the tri-state ignored flag.
 * Each child is written in full in place, so the parcel holds a depth-first layout. The private
 * constructor reads the same order and calls itself for every child. Because the children sit in a
 * Set, the parcel order follows the set's iteration order.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

class EventFilterChildren(
    val conditionType: String? = null,
    val children: Set<EventFilterChildren>? = null,
    val comparisonType: String? = null,
    val multipleValuesAction: String? = null,
    val key: String? = null,
    val value: String? = null,
    val ignored: Boolean? = null
) : Parcelable {
    @SuppressLint("ParcelClassLoader")
    private constructor(parcel: Parcel) : this(
        parcel.readString(),
        if (parcel.readInt() == 0) {
            null
        } else {
            val size = parcel.readInt()
            val ret = mutableSetOf<EventFilterChildren>()
            for (i in 0 until size) {
                // Each child reads its own complete subtree before the next sibling, which mirrors
                // the depth-first writes below.
                ret.add(EventFilterChildren(parcel))
            }
            ret
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) {
            // ignored takes two ints: a presence flag, then 1 or 0. That keeps null apart from
            // false, and so (0) gives null while (1, 0) gives false.
            null
        } else {
            parcel.readInt() != 0
        }
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(conditionType)
        parcel.run {
            if (children == null) {
                writeInt(0)
            } else {
                writeInt(1)
                // The count written here tells the reader how many recursive reads to make. A node
                // with an empty set writes 1 then 0.
                writeInt(children.size)
                for (item in children) {
                    item.writeToParcel(this, flags)
                }
            }
        }
        parcel.writeString(comparisonType)
        parcel.writeString(multipleValuesAction)
        parcel.writeString(key)
        parcel.writeString(value)
        if (ignored == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(if (ignored) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<EventFilterChildren> {
        override fun createFromParcel(parcel: Parcel): EventFilterChildren {
            return EventFilterChildren(parcel)
        }

        override fun newArray(size: Int): Array<EventFilterChildren?> {
            return arrayOfNulls(size)
        }
    }
}
