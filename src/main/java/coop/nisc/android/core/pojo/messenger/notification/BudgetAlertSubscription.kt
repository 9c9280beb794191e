/*
 * Holds one contact's budget alert settings and turns them into and out of an Android Parcel.
 * writeToParcel writes the fields in a fixed order, and the private constructor reads them back in
 * that same order, so the two must change together. The wrapped EventSubscription goes first,
 * through its own writeToParcel and CREATOR. Each nullable enum is written as an int flag (0 for
 * absent, 1 for present), and its name follows only when the flag is 1.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransportType
import coop.nisc.android.core.pojo.reading.Industry

class BudgetAlertSubscription(
    val currentSubscription: EventSubscription,
    val contactId: String,
    var fuelType: Industry? = null,
    val accountNumbers: MutableList<String> = mutableListOf(),
    var transportType: MessengerTransportType? = null,
    var budgetCost: String? = null,
    var acceptAllNode: Boolean = false
): Parcelable {
    /**
     * Each argument consumes the parcel in writeToParcel's order. A null contactId or account list
     * from the parcel throws here, and an enum name that the enum does not define makes valueOf
     * throw.
     */
    @SuppressLint("ParcelClassLoader")
    private constructor(parcel: Parcel): this(
        EventSubscription.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        if (parcel.readInt() == 0) {
            null
        } else {
            Industry.valueOf(parcel.readString()!!)
        },
        parcel.createStringArrayList()!!,
        if (parcel.readInt() == 0)
            null
        else
            MessengerTransportType.valueOf(parcel.readString()!!),
        parcel.readString(),
        parcel.readInt() != 0
    )

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        currentSubscription.writeToParcel(parcel, flags)
        parcel.writeString(contactId)
        // The local copy lets the compiler smart-cast the mutable property to non-null inside the
        // else branch.
        val fuelType = this.fuelType
        if (fuelType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(fuelType.name)
        }
        parcel.writeStringList(accountNumbers)
        val transportType = this.transportType
        if (transportType == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeString(transportType.name)
        }
        parcel.writeString(budgetCost)
        // The boolean is stored as 1 or 0, and the constructor treats any nonzero value as true.
        parcel.writeInt(if (acceptAllNode) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<BudgetAlertSubscription> {
        override fun createFromParcel(parcel: Parcel): BudgetAlertSubscription {
            return BudgetAlertSubscription(parcel)
        }

        override fun newArray(size: Int): Array<BudgetAlertSubscription?> {
            return arrayOfNulls(size)
        }
    }
}
