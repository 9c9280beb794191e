/*
 * Maps consumer class kinds to single-letter codes, with REGULAR holding an empty code, and
 * parcels each kind by its constant name.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable

/**
 * classCode is a var on a process-wide enum constant. Assigning it changes the value for every
 * user of that constant.
 */
enum class ClassCode(var classCode: String) : Parcelable {
    BUDGET("B"), ANNUAL_SEASONAL("A"), PREPAID("P"), REGULAR("");

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<ClassCode> {
        override fun createFromParcel(parcel: Parcel): ClassCode {
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<ClassCode?> {
            return arrayOfNulls(size)
        }
    }
}
