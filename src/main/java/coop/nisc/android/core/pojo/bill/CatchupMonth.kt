/*
 * Lists catch-up month choices: none, two non-calendar options and the twelve calendar months.
 * Each is parcelled by its constant name rather than its ordinal.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable

enum class CatchupMonth : Parcelable {
    NONE,
    CYCLE_CONTROL,
    PREVIOUS_REVENUE,
    JANUARY,
    FEBRUARY,
    MARCH,
    APRIL,
    MAY,
    JUNE,
    JULY,
    AUGUST,
    SEPTEMBER,
    OCTOBER,
    NOVEMBER,
    DECEMBER;

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writing the name means that reordering or inserting constants does not change how
        // existing values read back.
        dest.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<CatchupMonth> {
        override fun createFromParcel(parcel: Parcel): CatchupMonth {
            // A null or unmatched name throws rather than falling back to NONE.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<CatchupMonth?> {
            return arrayOfNulls(size)
        }
    }
}
