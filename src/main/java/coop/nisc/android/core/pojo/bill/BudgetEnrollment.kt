/*
 * Holds one account's budget enrollment status and its two eligibility flags as a Parcelable, so
 * it can be carried in Android Bundles and Intents. The account string is written first, then the
 * three booleans, each stored as an int of 1 or 0.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable

class BudgetEnrollment(
    val account: String,
    val currentlyEnrolled: Boolean,
    val eligibleForEnrollment: Boolean,
    val eligibleForUnenrollment: Boolean
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(account)
        parcel.writeInt(if (currentlyEnrolled) 1 else 0)
        parcel.writeInt(if (eligibleForEnrollment) 1 else 0)
        parcel.writeInt(if (eligibleForUnenrollment) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BudgetEnrollment> {
        override fun createFromParcel(parcel: Parcel): BudgetEnrollment {
            // Reads must follow the write order exactly. Any nonzero int becomes true, and a null
            // account string throws at the non-null assertion.
            return BudgetEnrollment(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<BudgetEnrollment?> {
            return arrayOfNulls(size)
        }
    }
}
