/*
 * Carries one customer's annual meeting record (member, account, attendance, membership, district,
 * meeting and voting method) and flattens it into an Android Parcel. writeToParcel and the private
 * Parcel constructor must agree field by field. Strings go in directly, while each nullable Int,
 * Double and VotingMethod is preceded by a 0/1 presence marker. Adding or reordering a field means
 * changing both sides together.
 */
package coop.nisc.android.core.pojo.account

import android.os.Parcel
import android.os.Parcelable

class AnnualMeeting(
    val memberNumber: String,
    val provider: String,
    val accountNumber: String,
    val customerNumber: String,
    val customerName: String,
    val totalAttendees: Int?,
    val customerStatus: String?,
    val membershipAmount: Double?,
    val membershipType: String?,
    val boardDistrict: String?,
    val meetingNumber: String?,
    val meetingName: String?,
    val meetingYear: Int?,
    val votingMethod: VotingMethod?
) : Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, so each marker readInt happens before its
     * value read, and a 0 marker skips the value entirely. The five leading strings use !! and
     * throw if a null was written.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readDouble(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        if (parcel.readInt() == 0) null else VotingMethod.valueOf(parcel.readString()!!))

    override fun writeToParcel(
        parcel: Parcel,
        flags: Int
    ) {
        parcel.writeString(memberNumber)
        parcel.writeString(provider)
        parcel.writeString(accountNumber)
        parcel.writeString(customerNumber)
        parcel.writeString(customerName)
        // With the presence marker, totalAttendees = 12 writes 1 then 12, while null writes only
        // 0. The reader therefore consumes one int instead of two.
        if (totalAttendees == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(totalAttendees)
        }
        parcel.writeString(customerStatus)
        if (membershipAmount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeDouble(membershipAmount)
        }
        parcel.writeString(membershipType)
        parcel.writeString(boardDistrict)
        parcel.writeString(meetingNumber)
        parcel.writeString(meetingName)
        if (meetingYear == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(meetingYear)
        }
        // The enum travels by its name and is rebuilt with VotingMethod.valueOf, which throws if
        // the name matches no constant.
        if (votingMethod == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(votingMethod.name)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AnnualMeeting> {
            override fun createFromParcel(parcel: Parcel): AnnualMeeting {
                return AnnualMeeting(parcel)
            }

            override fun newArray(size: Int): Array<AnnualMeeting?> {
                return arrayOfNulls(size)
            }
        }
    }

}
