/*
 * Lets a SparseBooleanArray go into a Parcel or Intent without carrying its contents.
 * writeToParcel writes a single int. createFromParcel reads that int and returns a new, empty
 * array, so any entries set before parcelling are absent on the receiving side.
 */
package coop.nisc.android.core.pojo.utility

import android.os.Parcel
import android.os.Parcelable
import android.util.SparseBooleanArray

/**
 * SparseBooleanArray that can be passed through a Parcel; only a marker is written, not the entries.
 */
class ParcelableSparseBooleanArray : SparseBooleanArray(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ParcelableSparseBooleanArray> = Creator()
    }

    class Creator : Parcelable.Creator<ParcelableSparseBooleanArray> {
        override fun createFromParcel(parcel: Parcel): ParcelableSparseBooleanArray {
            // The marker is consumed so the parcel position stays aligned for whatever is read
            // after this object.
            parcel.readInt()
            return ParcelableSparseBooleanArray()
        }

        override fun newArray(size: Int): Array<ParcelableSparseBooleanArray?> = arrayOfNulls(size)
    }
}
