/*
 * Pairs a member id with a member name and sends them through a Parcel, id first and name second.
 */
package coop.nisc.android.core.pojo.userprofile

import android.os.Parcel
import android.os.Parcelable

class MemberNameAndId(val memberId: String, val memberName: String) : Parcelable {
    /**
     * The two values are joined with one space, so id "A1" and name "North" print as "A1 North".
     */
    override fun toString() = "$memberId $memberName"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(memberId)
        dest.writeString(memberName)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MemberNameAndId> = object : Parcelable.Creator<MemberNameAndId> {
            override fun createFromParcel(parcel: Parcel): MemberNameAndId {
                // Both strings are read in the order they were written, and a null in the parcel
                // throws at !!.
                return MemberNameAndId(parcel.readString()!!, parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<MemberNameAndId?> {
                return arrayOfNulls(size)
            }
        }
    }
}
