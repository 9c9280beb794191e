/*
 * Describes one budget program option as a Parcelable: an enabled flag, a name and description,
 * the program kind and an integer priority. The program kind is nested by calling BudgetProgram's
 * own write and create methods, so its name string sits in the middle of this parcel's field
 * sequence.
 */
package coop.nisc.android.core.pojo.bill

import android.os.Parcel
import android.os.Parcelable

class BudgetType(
    val enabled: Boolean,
    val programName: String,
    val programDescription: String,
    val budgetProgram: BudgetProgram,
    val priority: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (enabled) 1 else 0)
        parcel.writeString(programName)
        parcel.writeString(programDescription)
        // Writes the enum name inline rather than through writeParcelable, so no class name is
        // stored. Reading must therefore call BudgetProgram.createFromParcel at exactly this
        // position.
        budgetProgram.writeToParcel(parcel, flags)
        parcel.writeInt(priority)
    }

    companion object CREATOR : Parcelable.Creator<BudgetType> {
        override fun createFromParcel(parcel: Parcel): BudgetType {
            // The order matches writeToParcel: the int flag, two strings, the program name, then
            // the priority int.
            return BudgetType(
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                BudgetProgram.createFromParcel(parcel),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BudgetType?> {
            return arrayOfNulls(size)
        }
    }
}
