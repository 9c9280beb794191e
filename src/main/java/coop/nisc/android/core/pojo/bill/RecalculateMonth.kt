/*
 * Enumerates three revenue-month choices, previous, current and next, and parcels each by its
 * constant name.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable

enum class RecalculateMonth : Parcelable {
    PREVIOUS_REVENUE,
    CURRENT_REVENUE,
    NEXT_REVENUE;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<RecalculateMonth> {
        override fun createFromParcel(parcel: Parcel): RecalculateMonth {
            // valueOf throws IllegalArgumentException for a name that matches no constant, and the
            // non-null assertion throws on a null string.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<RecalculateMonth?> {
            return arrayOfNulls(size)
        }
    }
}
