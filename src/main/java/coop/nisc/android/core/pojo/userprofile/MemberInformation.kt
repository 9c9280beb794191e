/*
 * Holds a member id, a provider and a numeric id, and writes them to a Parcel and reads them back
 * in that same order.
 */
package coop.nisc.android.core.pojo.userprofile

import android.os.Parcel
import android.os.Parcelable

class MemberInformation(val memberId: String = "", val provider: String = "", val id: Long = 0L) : Parcelable {
    /**
     * Equality checks memberId and provider only, so two objects that differ only in id are equal.
     */
    override fun equals(obj: Any?): Boolean {
        return obj is MemberInformation
                && obj.memberId == memberId
                && obj.provider == provider
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(memberId)
        dest.writeString(provider)
        // id is written last because createFromParcel reads it third.
        dest.writeLong(id)
    }

    companion object {
        const val TABLE_NAME = "member_information"

        @JvmField
        val CREATOR: Parcelable.Creator<MemberInformation> = object : Parcelable.Creator<MemberInformation> {
            override fun createFromParcel(parcel: Parcel): MemberInformation {
                return MemberInformation(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                )
            }

            override fun newArray(size: Int): Array<MemberInformation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
