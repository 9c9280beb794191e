/*
 * Holds a paper-bills flag and a list of MemberInformation records. It is parcelled as the flag,
 * then the list size, then each record inline.
 */
package coop.nisc.android.core.pojo.userprofile

import android.os.Parcel
import android.os.Parcelable

class UserDetails(val paperBills: Boolean = false, val memberInformation: MutableList<MemberInformation> = mutableListOf()) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (paperBills) 1 else 0)
        val memberInfoArr = memberInformation
        // The size is written before the items so the reader knows how many records to read. For
        // two members the order is the flag as 1 or 0, then 2, then two records.
        dest.writeInt(memberInfoArr.size)
        for (memInf in memberInfoArr) {
            // Each record is written without its class name, so createFromParcel must read it
            // through MemberInformation.CREATOR.
            memInf.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserDetails> = object : Parcelable.Creator<UserDetails> {
            override fun createFromParcel(parcel: Parcel): UserDetails {
                val paperBills = parcel.readInt() != 0
                val memberInformationLength = parcel.readInt()
                // The list is sized to the stored count. A negative count makes the ArrayList
                // constructor throw IllegalArgumentException.
                val tempMemberInformation = ArrayList<MemberInformation>(memberInformationLength)
                for (i in 0 until memberInformationLength) {
                    tempMemberInformation.add(MemberInformation.CREATOR.createFromParcel(parcel))
                }

                return UserDetails(paperBills, tempMemberInformation)
            }

            override fun newArray(size: Int): Array<UserDetails?> {
                return arrayOfNulls(size)
            }
        }
    }
}
