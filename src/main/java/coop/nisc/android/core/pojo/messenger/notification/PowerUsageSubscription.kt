/*
 * Carries a contact's power-usage alert settings (its subscription, account and meter ids,
 * transport, and hourly and daily thresholds) through an Android Parcel. The Parcel constructor
 * and writeToParcel must use the same field order, so a new field has to be added to both at the
 * same position.
 */
package coop.nisc.android.core.pojo.messenger.notification

import android.os.Parcel
import android.os.Parcelable
import coop.nisc.android.core.pojo.messenger.MessengerTransportType

class PowerUsageSubscription(
    val currentSubscription : EventSubscription,
    val contactId : String,
    val accountNumbers : MutableList<String> = mutableListOf(),
    val meterBaseIds : MutableList<String> = mutableListOf(),
    var transportType: MessengerTransportType? = null,
    var hourlyHighThreshold : String? = null,
    var hourlyLowThreshold: String? = null,
    var dailyHighThreshold: String? = null,
    var dailyLowThreshold: String? = null,
    var acceptAllNode: Boolean = false
): Parcelable {
    /**
     * Reads each value in exactly the order writeToParcel writes it. A null contact id or list
     * here throws, because each is asserted non-null.
     */
    constructor(parcel: Parcel) : this(
        EventSubscription.CREATOR.createFromParcel(parcel),
        parcel.readString()!!,
        parcel.createStringArrayList()!!,
        parcel.createStringArrayList()!!,
        if (parcel.readInt() == 0) { null }
        else {
            // A flag of 0 means no transport. Otherwise the enum name follows, and valueOf throws
            // if that name is not one of its constants.
            MessengerTransportType.valueOf(parcel.readString()!!)
        },
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readInt() != 0
    ) {}

    override fun writeToParcel(dest: Parcel, flags: Int) {
        currentSubscription.writeToParcel(dest, flags)
        dest.writeString(contactId)
        dest.writeStringList(accountNumbers)
        dest.writeStringList(meterBaseIds)

        if (transportType == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeString(transportType!!.name)
        }
        dest.writeString(hourlyHighThreshold)
        dest.writeString(hourlyLowThreshold)
        dest.writeString(dailyHighThreshold)
        dest.writeString(dailyLowThreshold)
        // The boolean is stored as an int, 1 for true, and read back as true for any non-zero
        // value.
        dest.writeInt(if (acceptAllNode) {1} else {0})
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Exposes CREATOR as a static field, which Parcelable lookup needs.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<PowerUsageSubscription> = object : Parcelable.Creator<PowerUsageSubscription> {
            override fun createFromParcel(parcel: Parcel): PowerUsageSubscription {
                return PowerUsageSubscription(parcel)
            }

            override fun newArray(size: Int): Array<PowerUsageSubscription?> {
                return arrayOfNulls(size)
            }
        }
    }
}
